/*
 * Title row for search results: a ConstraintLayout that inflates view_search_express_title into
 * itself, fills the width of a RecyclerView, and exposes setTitle to change the text of its
 * titleTv child. Child lookups go through a per-view id cache, so repeated setTitle calls search
 * the view tree only once.
 */
package com.evrario.starsteward.module.home.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class SearchExpressTitleView extends ConstraintLayout {
    private HashMap _$_findViewCache;

    public SearchExpressTitleView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Passing this as root attaches the inflated children to this view, which must happen
        // before setTitle can find titleTv.
        View.inflate(context, R.layout.view_search_express_title, this);
        // RecyclerView.LayoutParams so the view can be a RecyclerView item directly.
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    // Default-argument constructor: each set bit in mask selects that parameter's default.
    public SearchExpressTitleView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 1 is never checked because context has no default and is always passed; bit 2 sets
        // the attribute set to null and bit 4 sets defStyleAttr to 0.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final void setTitle(String title) {
        // Rejects a null title with an exception before touching the view.
        Intrinsics.checkParameterIsNotNull(title, "title");
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.titleTv);
        // Throws here if titleTv is missing from the inflated layout, rather than failing later at
        // setText.
        Intrinsics.checkExpressionValueIsNotNull(textView, "titleTv");
        textView.setText(title);
    }

    /**
     * Creates the map on first use, then returns a cached view or calls findViewById and stores
     * its result. A null result is stored too, but a cached null fails the null check, so that id
     * is searched again on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this._$_findViewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }
}
