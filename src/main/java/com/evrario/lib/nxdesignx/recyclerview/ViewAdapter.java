/*
 * Contract for an adapter that creates and binds plain views rather than view holders. The item
 * view type, span size and removal callback have defaults that delegate to the static Defaults
 * class, so implementers need only supply the count, creation and binding.
 */
package com.evrario.lib.nxdesignx.recyclerview;

import android.view.View;
import android.view.ViewGroup;

public interface ViewAdapter<ViewType extends View> {
    int getItemCount();

    default int getItemViewType(int position) {
        return Defaults.getItemViewType(this, position);
    }

    void bindView(ViewType view, int position);

    ViewType createView(int viewType, ViewGroup viewGroup);

    /**
     * Called when the item at position is tapped.
     */
    default void notifyItemRemoved(int position) {
        Defaults.notifyItemRemoved(this, position);
    }

    default int getSpanSize(int position, int spanCount) {
        return Defaults.getSpanSize(this, position, spanCount);
    }

    // Default implementations of the interface methods above
    final class Defaults {
        public static <ViewType extends View> int getItemViewType(ViewAdapter<ViewType> viewAdapter, int position) {
            // Returning 0 for every position puts all items under one view type.
            return 0;
        }

        public static <ViewType extends View> int getSpanSize(ViewAdapter<ViewType> viewAdapter, int position, int spanCount) {
            // Each item takes one span, e.g. with spanCount 3 a grid row holds three items.
            return 1;
        }

        /**
         * Does nothing by default, so removal handling is opt-in.
         */
        public static <ViewType extends View> void notifyItemRemoved(ViewAdapter<ViewType> viewAdapter, int position) {
        }
    }
}
