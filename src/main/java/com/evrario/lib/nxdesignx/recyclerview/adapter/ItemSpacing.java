/*
 * Supplies per-view spans and per-position spacing, with a clearable cache.
 */
package com.evrario.lib.nxdesignx.recyclerview.adapter;

import android.view.View;

public interface ItemSpacing {
    int getViewSpan(View view);

    void clearCache();

    int getItemSpacing(int position, int itemCount);
}
