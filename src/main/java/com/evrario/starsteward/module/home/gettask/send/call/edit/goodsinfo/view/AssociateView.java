/*
 * Shows one associated item line inflated from view_item_info_associate, coloring the first
 * matching part of its text. setHighlightedContent finds the match, highlightText wraps that range
 * in a colored span, and findCachedView supplies the name TextView. Looked-up children are kept in
 * a map so later calls skip findViewById.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.goodsinfo.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourcesKt;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import java.util.HashMap;

public final class AssociateView extends ConstraintLayout {
    /**
     * Created on the first lookup and maps view ids to children. A null result is stored but still
     * treated as a miss, so an absent id is searched again on each call.
     */
    private HashMap cachedViews;

    public AssociateView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        View.inflate(context, R.layout.view_item_info_associate, this);
    }

    // Fills in defaults for the arguments whose bit is set in mask.
    public AssociateView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Mask bit 2 replaces the attribute set with null and bit 4 replaces the style with 0.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    private final SpannableString highlightText(String text, int start, int end) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(ResourcesKt.getColor(R.color.color_ff5c19)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    // Looks up a child view by id and caches the result.
    public View findCachedView(int id) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this.cachedViews.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    public final void setHighlightedContent(String contentString, String highLightText) {
        // Case-sensitive search for the first occurrence only; for "fresh fruit" and "fruit" the
        // start is 6 and the colored span ends at 11.
        int highlightStart = StringsKt.indexOf(contentString, highLightText, 0, false);
        TextView textView = (TextView) findCachedView(ViewIds.itemNameTv);
        CharSequence text = contentString;
        if (highlightStart != -1) {
            text = highlightText(contentString, highlightStart, highLightText.length() + highlightStart);
        }
        textView.setText(text);
    }
}
