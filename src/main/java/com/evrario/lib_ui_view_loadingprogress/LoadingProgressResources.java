/*
 * Holds the drawable resource id that LoadingProgressView decodes when no drawable attribute is
 * given.
 */
package com.evrario.lib_ui_view_loadingprogress;

public final class LoadingProgressResources {
    public static final int loadingprogress_loading = 2131165803;
}
