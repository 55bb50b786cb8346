/*
 * Short aliases for the library's colour resource ids; MidNavType uses text_default as its default
 * title and subtitle colour.
 */
package com.evrario.ui.lib.navigationbar;

/** Colour resources of the navigation bar. */
public final class NavColor {
    public static final int default_bg = R.color.lib_nav_default_bg;
    public static final int text_default = R.color.lib_nav_text_default;
    public static final int bottom_line_default = R.color.lib_nav_bottom_line_default;

    private NavColor() {
    }
}
