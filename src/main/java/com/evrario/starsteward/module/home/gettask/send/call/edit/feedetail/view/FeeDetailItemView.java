/*
 * A fee row that shows a title on the left and an amount on the right, inflated from
 * view_send_fee_detail into this ConstraintLayout. The constructors fill both texts from XML
 * attributes, and setFeeDetail later replaces them with a label, a formatted amount with a
 * currency unit, a red or dark color and a divider visibility. Child lookups go through
 * _$_findCachedViewById, which keeps found views in viewCache so repeated updates skip the tree
 * search. The three-argument constructor must finish inflating before any lookup can find the
 * children.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.feedetail.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evrario.starsteward.R;
import com.evrario.starsteward.StyleableIds;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.util.FormatUtilsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.resources.ResourcesKt;

import java.util.HashMap;

public final class FeeDetailItemView extends ConstraintLayout {
    /**
     * Maps a view id, boxed as an Integer, to its child view; it is created lazily on the first
     * lookup.
     */
    private HashMap viewCache;

    // Default-argument bridge: bit 2 drops the attribute set, bit 4 the style attribute.
    public FeeDetailItemView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // For example, mask 6 sets both bits, so the call becomes this(context, null, 0).
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        // A missing id stores null, which reads back as absent, so such an id is searched again on
        // every call.
        View findViewById = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    public FeeDetailItemView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FeeDetailItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        View.inflate(context, R.layout.view_send_fee_detail, this);
        // Index 0 of the FeeDetailItemView styleable feeds the title and index 1 the value; an
        // attribute left unset yields null text. The array is recycled only after both reads.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableIds.FeeDetailItemView);
        Intrinsics.checkExpressionValueIsNotNull(obtainStyledAttributes, "context.obtainStyledAttr…leable.FeeDetailItemView)");
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.feeTitleTv);
        Intrinsics.checkExpressionValueIsNotNull(textView, "feeTitleTv");
        textView.setText(obtainStyledAttributes.getString(0));
        TextView textView2 = (TextView) _$_findCachedViewById(ViewIds.feeValueTv);
        Intrinsics.checkExpressionValueIsNotNull(textView2, "feeValueTv");
        textView2.setText(obtainStyledAttributes.getString(1));
        obtainStyledAttributes.recycle();
    }

    @SuppressLint({"SetTextI18n"})
    public final void setFeeDetail(String contentString, int amount, boolean showGapLine) {
        Intrinsics.checkParameterIsNotNull(contentString, "contentString");
        // Monthly-pay and to-pay entries are shown as negative amounts in red
        boolean isNegative = Intrinsics.areEqual((Object) contentString, (Object) ResourcesKt.getString(R.string.send_month_pay)) || Intrinsics.areEqual((Object) contentString, (Object) ResourcesKt.getString(R.string.to_pay));
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.feeTitleTv);
        Intrinsics.checkExpressionValueIsNotNull(textView, "feeTitleTv");
        textView.setText(contentString);
        TextView textView2 = (TextView) _$_findCachedViewById(ViewIds.feeValueTv);
        Intrinsics.checkExpressionValueIsNotNull(textView2, "feeValueTv");
        // The minus is only a text prefix; the amount itself is passed unchanged to formatMoney,
        // and the currency unit string is appended after it.
        textView2.setText((isNegative ? "-" : "") + FormatUtilsKt.formatMoney(Integer.valueOf(amount)) + ResourcesKt.getString(R.string.rmb_unit_chinese));
        View gapLineView = _$_findCachedViewById(ViewIds.gapLineView);
        Intrinsics.checkExpressionValueIsNotNull(gapLineView, "gapLineView");
        // A hidden (GONE) line takes up no space.
        gapLineView.setVisibility(showGapLine ? View.VISIBLE : View.GONE);
        ((TextView) _$_findCachedViewById(ViewIds.feeTitleTv)).setTextColor(isNegative ? ResourcesKt.getColor(R.color.color_ff4d41) : ResourcesKt.getColor(R.color.color_333333));
        ((TextView) _$_findCachedViewById(ViewIds.feeValueTv)).setTextColor(isNegative ? ResourcesKt.getColor(R.color.color_ff4d41) : ResourcesKt.getColor(R.color.color_333333));
    }
}
