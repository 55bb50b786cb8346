/*
 * Inflates the history footer layout into this LinearLayout and lets child views be looked up by
 * id. The three-argument constructor does the inflation; the other two forward to it, and the
 * masked one substitutes null attributes when bit 2 is set and style 0 when bit 4 is set.
 */
package com.evrario.starsteward.module.usercentre.history.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evrario.starsteward.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class HistoryFootersView extends LinearLayout {
    private HashMap _$_findViewCache;

    public HistoryFootersView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        View.inflate(context, R.layout.view_history_footers, this);
    }

    public HistoryFootersView(Context context) {
        this(context, null, 0);
    }

    public HistoryFootersView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker marker) {
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    /**
     * Memoizes findViewById in a map created on first use. A hit returns the stored view, but a
     * stored null is indistinguishable from a miss, so an absent id is looked up again on every
     * call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(i);
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
