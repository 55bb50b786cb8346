package com.evrario.lib.nxdesign.dialog;

/**
 * The subclasses are nested singletons, and each passes null to the marker constructor. Every
 * status here reports itself as enabled.
 */
public abstract class ButtonStatus {
    public abstract int getTextColor();

    public abstract boolean isEnabled();

    private ButtonStatus() {
    }

    public ButtonStatus(e.c0.d.h marker) {
        this();
    }

    public static final class BlackStatus extends ButtonStatus {
        public static final ButtonStatus.BlackStatus INSTANCE = new ButtonStatus.BlackStatus();

        @Override
        public int getTextColor() {
            return DialogColorRes.lib_dialog_black;
        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        private BlackStatus() {
            super(null);
        }
    }

    public static final class GreyStatus extends ButtonStatus {
        public static final ButtonStatus.GreyStatus INSTANCE = new ButtonStatus.GreyStatus();

        @Override
        public int getTextColor() {
            return DialogColorRes.lib_dialog_grey4;
        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        private GreyStatus() {
            super(null);
        }
    }

    public static final class ThemeColorStatus extends ButtonStatus {
        public static final ButtonStatus.ThemeColorStatus INSTANCE = new ButtonStatus.ThemeColorStatus();

        @Override
        public int getTextColor() {
            // Read on every call, so this throws until DialogHelper.init has set a nonzero theme
            // color.
            return DialogHelper.instance.getThemeColor();
        }

        @Override
        public boolean isEnabled() {
            return true;
        }

        private ThemeColorStatus() {
            super(null);
        }
    }
}
