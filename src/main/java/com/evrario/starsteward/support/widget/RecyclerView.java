/*
 * Extends NXRecyclerView so that both the pull-to-refresh header and the load-more footer are
 * RefreshLoadingView instances. The class has the same simple name as the androidx RecyclerView,
 * so code that uses both must write one of them with its full name.
 */
package com.evrario.starsteward.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.evrario.lib.nxdesignx.recyclerview.NXRecyclerView;
import com.evrario.lib.nxdesignx.recyclerview.refresh.LoadingIndicator;
import com.evrario.starsteward.support.base.view.RefreshLoadingView;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RecyclerView extends NXRecyclerView {
    @Override
    public LoadingIndicator createHeaderView() {
        Context context = this.getContext();
        return new RefreshLoadingView(context, null, 0, 6, null);
    }

    @Override
    public LoadingIndicator createFooterView() {
        Context context = this.getContext();
        return new RefreshLoadingView(context, null, 0, 6, null);
    }

    public RecyclerView(Context context) {
        // Mask 6 defaults both attrs and defStyleAttr.
        this(context, null, 0, 6, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        // Mask 4 defaults only defStyleAttr to 0.
        this(context, attrs, 0, 4, null);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Default-argument constructor: bits 2 and 4 of mask select the defaults for attrs and defStyleAttr
    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}
