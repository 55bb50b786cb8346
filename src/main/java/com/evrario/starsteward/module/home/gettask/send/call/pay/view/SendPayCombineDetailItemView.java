/*
 * Shows one fee line, a title and an amount, inside the combined pay detail. bindFee writes the
 * title, formats the amount with formatMoney plus the currency unit, and colours both texts by
 * whether the fee is a deduction. Child views are found through findChildView, which keeps each
 * looked-up view in a map keyed by id.
 */
package com.evrario.starsteward.module.home.gettask.send.call.pay.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.util.FormatUtilsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

import app.resources.ResourcesKt;

public final class SendPayCombineDetailItemView extends ConstraintLayout {
    /**
     * Created on the first lookup, not in the constructor.
     */
    private HashMap viewCache;

    public SendPayCombineDetailItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Inflates the fee layout into this view, so the title and value ids are found among its
        // own children.
        View.inflate(context, R.layout.view_send_combine_fee_detail, this);
    }

    public SendPayCombineDetailItemView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker marker) {
        // Bit 2 of i2 nulls the attribute set and bit 4 zeroes the style attribute; the detail
        // view passes 6 to get a plain view from a context.
        this(context, (i2 & 2) != 0 ? (AttributeSet) null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    /**
     * A hit returns the stored view; a null result is stored too, but reads as a miss, so
     * findViewById runs again on the next call for that id.
     */
    public View findChildView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @SuppressLint({"SetTextI18n"})
    public final void bindFee(String contentString, int i, boolean z) {
        String amountText;
        TextView textView = (TextView) findChildView(ViewIds.feeTitleTv);
        if (textView != null) {
            textView.setText(contentString);
        }
        TextView textView2 = (TextView) findChildView(ViewIds.feeValueTv);
        if (textView2 != null) {
            // For example, amount i with z true shows "-" + formatMoney(i) + unit; the same amount
            // with z false has no sign.
            if (z) {
                StringBuilder sb = new StringBuilder();
                sb.append('-');
                sb.append(FormatUtilsKt.formatMoney(Integer.valueOf(i)));
                amountText = sb.toString();
            } else {
                amountText = FormatUtilsKt.formatMoney(Integer.valueOf(i));
            }
            textView2.setText(amountText + ResourcesKt.getString(R.string.rmb_unit_chinese));
        }
        // Title and value follow one colour rule, so both turn orange for a deduction and grey
        // otherwise.
        TextView textView3 = (TextView) findChildView(ViewIds.feeTitleTv);
        if (textView3 != null) {
            textView3.setTextColor(z ? ResourcesKt.getColor(R.color.color_ff5c19) : ResourcesKt.getColor(R.color.color_666666));
        }
        TextView textView4 = (TextView) findChildView(ViewIds.feeValueTv);
        if (textView4 != null) {
            textView4.setTextColor(z ? ResourcesKt.getColor(R.color.color_ff5c19) : ResourcesKt.getColor(R.color.color_666666));
        }
    }
}
