package com.evrario.ui.lib.navigationbar;

/** Layouts of the navigation bar and of its TitleContentView cells. */
public final class NavLayout {
    public static final int layout_common_navigation = R.layout.layout_common_navigation;
    public static final int layout_custom_titlecontent = R.layout.layout_custom_titlecontent;

    private NavLayout() {
    }
}
