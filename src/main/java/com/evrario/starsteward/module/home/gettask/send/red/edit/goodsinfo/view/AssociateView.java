/*
 * Shows one suggestion row inflated from view_item_info_associate, tinting the first place where a
 * search text occurs inside the row's text. bindContent looks for the match. It then sets either
 * the plain text or a SpannableString built by highlightSpan. Child views come from a per-instance
 * lookup cache.
 */
package com.evrario.starsteward.module.home.gettask.send.red.edit.goodsinfo.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;
import lib.common.base.util.res.ResUtils;

public final class AssociateView extends ConstraintLayout {
    private HashMap _$_findViewCache;

    public AssociateView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        View.inflate(context, R.layout.view_item_info_associate, this);
    }

    // Default-argument constructor: bit 2 of mask defaults attributeSet, bit 4 defaults defStyleAttr.
    public AssociateView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Same remembered lookup as in the fee row: one findViewById per id, kept for the view's
     * lifetime, with null results searched again on each call.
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

    public final void bindContent(String contentString, String highLightText) {
        // The search is case-sensitive and starts at position 0, so only the first match is
        // tinted. For content "apple juice" and highlight "juice", index is 6 and the span covers
        // 6 to 11. An empty highlight gives index 0 and an empty span, so nothing is tinted.
        int index = StringsKt.indexOf(contentString, highLightText, 0, false);
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.itemNameTv);
        textView.setText(index != -1 ? highlightSpan(contentString, index, highLightText.length() + index) : contentString);
    }

    private final SpannableString highlightSpan(String text, int start, int end) {
        SpannableString spannableString = new SpannableString(text);
        // The end index is exclusive, and ForegroundColorSpan changes only the text colour of that
        // range.
        spannableString.setSpan(new ForegroundColorSpan(ResUtils.getColor(R.color.color_ff5c19)), start, end, 17);
        return spannableString;
    }
}
