/*
 * Attribute id array for LoadingProgressView, with the index of each attribute in it as read
 * through TypedArray.
 */
package com.evrario.lib_ui_view_loadingprogress;

public final class LoadingProgressStyleable {
    public static final int[] LoadingProgressView = {2130903249, 2130903382};
    public static final int LoadingProgressView_clockwise = 0;
    public static final int LoadingProgressView_drawable = 1;
}
