/*
 * A RecyclerView that reports whether a pull-to-refresh or pull-to-load gesture may start and lets
 * touch interception be switched off. Each dispatched touch records whether the list can still
 * scroll up or down before normal handling runs. Refresh is allowed only when enabled and at the
 * top, and load only when enabled and at the bottom.
 */
package com.evrario.lib.nxdesignx.recyclerview.pullable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public final class PullableRecyclerView extends RecyclerView implements Pullable, TouchInterceptable {
    /**
     * Both edge flags start true, so before the first touch an enabled refresh or load is reported
     * as possible.
     */
    private boolean atTop = true;
    private boolean atBottom = true;
    private boolean allowRefresh = true;
    private boolean allowLoad = true;

    public final void setAllowRefresh(boolean allowRefresh) {
        this.allowRefresh = allowRefresh;
    }

    public final void setAllowLoad(boolean allowLoad) {
        this.allowLoad = allowLoad;
    }

    @Override
    public boolean canRefresh() {
        return this.allowRefresh && this.atTop;
    }

    @Override
    public boolean canLoad() {
        return this.allowLoad && this.atBottom;
    }

    private boolean interceptTouch = true;

    @Override
    public void setShouldInterceptTouchEvent(boolean value) {
        this.interceptTouch = value;
    }

    @Override
    public boolean getShouldInterceptTouchEvent() {
        return this.interceptTouch;
    }

    public boolean shouldIntercept(MotionEvent e) {
        return TouchInterceptable.TouchHelper.shouldIntercept(this, e);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // When interception is disabled, the && skips the superclass check entirely and the event
        // passes on to children.
        return shouldIntercept(e) && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // canScrollVertically(-1) is false at the top edge and canScrollVertically(1) at the
        // bottom, so an empty or short list counts as both.
        this.atTop = !this.canScrollVertically(-1);
        this.atBottom = !this.canScrollVertically(1);
        return super.dispatchTouchEvent(ev);
    }

    public PullableRecyclerView(Context context) {
        super(context);
    }

    public PullableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
