package com.evrario.lib.nxdesignx.recyclerview;

import android.view.View;
import android.view.ViewGroup;

public interface ViewAdapter<ViewType extends View> {
    int getItemCount();

    int getItemViewType(int position);

    void bindView(ViewType view, int position);

    ViewType createView(int viewType, ViewGroup viewGroup);

    void notifyItemRemoved(int position);

    /**
     * How many of spanCount columns the item at position occupies.
     */
    int getSpanSize(int position, int spanCount);

    // Default implementations of the interface methods above
    final class Defaults {
        public static <ViewType extends View> int getItemViewType(ViewAdapter<ViewType> viewAdapter, int position) {
            return 0;
        }

        public static <ViewType extends View> int getSpanSize(ViewAdapter<ViewType> viewAdapter, int position, int spanCount) {
            return 1;
        }

        public static <ViewType extends View> void notifyItemRemoved(ViewAdapter<ViewType> viewAdapter, int position) {
        }
    }
}
