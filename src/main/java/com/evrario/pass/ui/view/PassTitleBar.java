/*
 * A title bar that inflates its own layout and offers setters for the title text, the left
 * button's background and click listener, and the right button's text, color and listener. Each
 * setter finds its TextView through a per-instance view cache. If an id is missing from the
 * inflated layout, that setter throws a NullPointerException.
 */
package com.evrario.pass.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrario.pass.ui.LayoutIds;
import com.evrario.pass.ui.ViewIds;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class PassTitleBar extends RelativeLayout {
    /**
     * Maps a view id to its found view and is created on first lookup.
     */
    private HashMap _$_findViewCache;

    public PassTitleBar(Context context) {
        // Mask 6 gives null attributes and style 0.
        this(context, null, 0, 6, null);
    }

    public PassTitleBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public PassTitleBar(Context context, AttributeSet attributeSet, int n) {
        super(context, attributeSet, n);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflating in the constructor means the child views exist before any setter runs.
        inflateLayout(context);
    }

    public PassTitleBar(Context context, AttributeSet attributeSet, int n, int n2, DefaultConstructorMarker marker) {
        // Bit 2 drops the attributes and bit 4 drops the style.
        this(context, (n2 & 2) != 0 ? null : attributeSet, (n2 & 4) != 0 ? 0 : n);
    }

    private final void inflateLayout(Context context) {
        View.inflate(context, LayoutIds.lib_pass_widget_title_bar, this);
    }

    /**
     * A null result is stored as null, so a missing id triggers findViewById again on each call.
     */
    public View findCachedView(int id) {
        if (this._$_findViewCache == null) this._$_findViewCache = new HashMap();


        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    /**
     * resId is a drawable resource, and it replaces the left button's whole background.
     */
    public final void setLeftDrawable(int resId) {
        ((TextView) findCachedView(ViewIds.lib_pass_btn_left)).setBackgroundResource(resId);
    }

    public final void setLeftOnClickListener(View.OnClickListener onClickListener) {
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        ((TextView) findCachedView(ViewIds.lib_pass_btn_left)).setOnClickListener(onClickListener);
    }

    public final void setOnRightClickListener(View.OnClickListener onClickListener) {
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        ((TextView) findCachedView(ViewIds.pass_btn_right)).setOnClickListener(onClickListener);
    }

    /**
     * color is a packed ARGB value passed to setTextColor, not a color resource id.
     */
    public final void setRightButton(String t, int color) {
        Intrinsics.checkNotNullParameter(t, "rightText");
        TextView rightButton = (TextView) findCachedView(ViewIds.pass_btn_right);
        Intrinsics.checkNotNullExpressionValue(rightButton, "pass_btn_right");
        rightButton.setText(t);
        ((TextView) findCachedView(ViewIds.pass_btn_right)).setTextColor(color);
    }

    public final void setTitleContent(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        TextView titleView = (TextView) findCachedView(ViewIds.passTitleTv);
        Intrinsics.checkNotNullExpressionValue(titleView, "passTitleTv");
        titleView.setText(title);
    }
}
