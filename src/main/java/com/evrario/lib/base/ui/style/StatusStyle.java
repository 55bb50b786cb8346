/*
 * Defines style variants that each extend StatusStyle through the public constructor taking a
 * DefaultConstructorMarker, which the nested classes call with null. ColorStyle holds a color
 * resource, ColorTitleStyle and DefaultTitleStyle each hold a color resource plus a non-null
 * title, and EmptyStyle is one shared instance carrying no data. The extra constructors of each
 * variant fill in default values chosen by mask bits.
 */
package com.evrario.lib.base.ui.style;

import androidx.annotation.ColorRes;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class StatusStyle {
    private StatusStyle() {
    }

    public StatusStyle(DefaultConstructorMarker marker) {
        this();
    }

    public static final class ColorStyle extends StatusStyle {
        private final int color;

        public ColorStyle(@ColorRes int colorRes) {
            super(null);
            this.color = colorRes;
        }

        /**
         * Bit 1 of mask swaps colorRes for the constant 17170443, the same value the no-argument
         * constructor uses.
         */
        public ColorStyle(int colorRes, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? 17170443 : colorRes);
        }

        public final int getColor() {
            return this.color;
        }

        public ColorStyle() {
            this(17170443);
        }
    }

    public static final class ColorTitleStyle extends StatusStyle {
        private final int color;
        private final String title;

        public ColorTitleStyle(@ColorRes int colorRes, String titleText) {
            super(null);
            // A null titleText throws here, so getTitle never returns null.
            Intrinsics.checkParameterIsNotNull(titleText, "titleText");
            this.color = colorRes;
            this.title = titleText;
        }

        public ColorTitleStyle(int colorRes, String titleText, int mask, DefaultConstructorMarker marker) {
            // Bit 1 selects the color constant 17170443 and bit 2 an empty title; with mask 3 both
            // passed arguments are ignored.
            this((mask & 1) != 0 ? 17170443 : colorRes, (mask & 2) != 0 ? "" : titleText);
        }

        public final int getColor() {
            return this.color;
        }

        public final String getTitle() {
            return this.title;
        }

        public ColorTitleStyle() {
            this(17170443, "");
        }
    }

    public static final class DefaultTitleStyle extends StatusStyle {
        private final int color;
        private final String title;

        public DefaultTitleStyle(@ColorRes int colorRes, String titleText) {
            super(null);
            Intrinsics.checkParameterIsNotNull(titleText, "titleText");
            this.color = colorRes;
            this.title = titleText;
        }

        public DefaultTitleStyle(int colorRes, String titleText, int mask, DefaultConstructorMarker marker) {
            // Same mask rules as ColorTitleStyle, but the default color constant here is 17170445,
            // not 17170443.
            this((mask & 1) != 0 ? 17170445 : colorRes, (mask & 2) != 0 ? "" : titleText);
        }

        public final int getColor() {
            return this.color;
        }

        public final String getTitle() {
            return this.title;
        }

        public DefaultTitleStyle() {
            this(17170445, "");
        }
    }

    public static final class EmptyStyle extends StatusStyle {
        /**
         * Single shared instance; the private constructor stops any other from being created.
         */
        public static final EmptyStyle INSTANCE = new EmptyStyle();

        private EmptyStyle() {
            super(null);
        }
    }
}
