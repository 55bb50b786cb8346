/*
 * Contract for an adapter that carries header and footer views, a header visibility flag, a slide
 * animation direction, and adjustable margins before the first and after the last item.
 */
package com.evrario.lib.nxdesignx.recyclerview.adapter;

import android.view.View;

import java.util.ArrayList;

public interface HeaderFooterAdapter {
    int getItemCount();

    View getHeaderView();

    boolean isHeaderVisible();

    ArrayList<View> getHeaderViews();

    SlideDirection getAnimationDirection();

    ArrayList<View> getFooterViews();

    int getFirstItemMargin();

    int getLastItemMargin();

    void setFirstItemMargin(int margin);

    void setLastItemMargin(int margin);
}
