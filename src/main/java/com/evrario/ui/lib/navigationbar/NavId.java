/*
 * Exposes the bar's view ids from R under one static-only class, so other code can refer to them
 * without naming R; each name matches its R id.
 */
package com.evrario.ui.lib.navigationbar;

/** View ids inside layout_common_navigation and layout_custom_titlecontent. */
public final class NavId {
    public static final int navBottomLine = R.id.navBottomLine;
    public static final int navTitleLl = R.id.navTitleLl;
    public static final int navMainTitleTv = R.id.navMainTitleTv;
    public static final int navSubTitleTv = R.id.navSubTitleTv;
    public static final int customContainer = R.id.customContainer;
    public static final int navLeftLl = R.id.navLeftLl;
    public static final int navLeftMainTcv = R.id.navLeftMainTcv;
    public static final int navLeftSubTcv = R.id.navLeftSubTcv;
    public static final int navLeftContainer = R.id.navLeftContainer;
    public static final int navRightLl = R.id.navRightLl;
    public static final int navRightMainTcv = R.id.navRightMainTcv;
    public static final int navRightSubTcv = R.id.navRightSubTcv;
    public static final int titleContentIv = R.id.titleContentIv;
    public static final int titleContentTv = R.id.titleContentTv;

    /**
     * The private constructor leaves the class with only its static ids and no instances.
     */
    private NavId() {
    }
}
