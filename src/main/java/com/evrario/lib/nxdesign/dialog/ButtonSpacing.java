/*
 * Abstract spacing value whose nested DefaultSpacing singleton returns 6 from getSpacing; the unit
 * is not stated here.
 */
package com.evrario.lib.nxdesign.dialog;

public abstract class ButtonSpacing {
    public abstract int getSpacing();

    private ButtonSpacing() {
    }

    public ButtonSpacing(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this();
    }

    public static final class DefaultSpacing extends ButtonSpacing {
        /**
         * Shared instance; the private constructor keeps it the only one.
         */
        public static final ButtonSpacing.DefaultSpacing INSTANCE = new ButtonSpacing.DefaultSpacing();

        @Override
        public int getSpacing() {
            return 6;
        }

        private DefaultSpacing() {
            super(null);
        }
    }
}
