/*
 * Displays one fee row made of a title, a value and a gap line, inflated from view_send_fee_detail
 * into this layout. The constructor can fill the title and value from XML attributes.
 * bindFeeDetail later overwrites both from code, adds a unit string to the value and shows or
 * hides the gap line. Child views are found through _$_findCachedViewById, which remembers each
 * id's lookup in a per-instance map.
 */
package com.evrario.starsteward.module.home.gettask.send.red.edit.feedetail.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evrario.starsteward.R;
import com.evrario.starsteward.Styleables;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.common.util.EmptyChecks;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import lib.common.base.util.res.ResUtils;

public final class FeeDetailItemView extends ConstraintLayout {
    private HashMap _$_findViewCache;

    public FeeDetailItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Inflation must come first, because the title and value TextViews looked up next exist
        // only once the layout is attached to this view.
        View.inflate(context, R.layout.view_send_fee_detail, this);
        // Index 0 of the returned array feeds the title and index 1 feeds the value. An attribute
        // not set in XML yields null, which leaves that TextView empty.
        TypedArray styledAttributes = context.obtainStyledAttributes(attributeSet, Styleables.FeeDetailItemView);
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.feeTitleTv);
        textView.setText(styledAttributes.getString(0));
        TextView textView2 = (TextView) _$_findCachedViewById(ViewIds.feeValueTv);
        textView2.setText(styledAttributes.getString(1));
        // The TypedArray goes back to the pool here and must not be read after this call.
        styledAttributes.recycle();
    }

    public FeeDetailItemView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    // Default-argument constructor: bit 2 of mask defaults attributeSet, bit 4 defaults defStyleAttr.
    public FeeDetailItemView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Looks each id up once and reuses the result for the view's lifetime. A null result is stored
     * too, but get returns null for it, so that search repeats on the next call.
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

    // Default-argument variant: bit 4 of mask defaults showGapLine to false.
    public static void bindFeeDetail$default(FeeDetailItemView feeDetailItemView, String contentString, int fee, boolean showGapLine, int mask, Object marker) {
        if ((mask & 4) != 0) {
            showGapLine = false;
        }
        feeDetailItemView.bindFeeDetail(contentString, fee, showGapLine);
    }

    @SuppressLint({"SetTextI18n"})
    public final void bindFeeDetail(String contentString, int fee, boolean showGapLine) {
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.feeTitleTv);
        textView.setText(contentString);
        TextView textView2 = (TextView) _$_findCachedViewById(ViewIds.feeValueTv);
        // The fee is passed through EmptyChecks.formatNumber, and the rmb_unit_chinese string is
        // appended directly after the formatted number.
        textView2.setText(EmptyChecks.formatNumber(Integer.valueOf(fee)) + ResUtils.getString(R.string.rmb_unit_chinese));
        View _$_findCachedViewById = _$_findCachedViewById(ViewIds.gapLineView);
        // 0 is View.VISIBLE and 8 is View.GONE, so a hidden gap line also gives up its layout
        // space.
        _$_findCachedViewById.setVisibility(showGapLine ? 0 : 8);
    }
}
