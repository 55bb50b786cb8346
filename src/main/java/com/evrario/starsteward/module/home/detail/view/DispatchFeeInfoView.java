/*
 * Fills the fee card of a dispatch order. The three-argument constructor, which the other two
 * reach with null and 0, inflates the layout into this view and sets its background and padding,
 * so the rows exist before any setter runs. Each row setter looks its row up by id and hands it
 * the text through setRow. The total goes into a plain TextView. The card does no sums or
 * formatting, so callers own the amounts and their format.
 */
package com.evrario.starsteward.module.home.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;

import app.resources.ResourcesKt;

/**
 * Fee card of a dispatch order: pay mode, freight to collect, cash on delivery and tax rows, and the
 * total. The amounts come in already formatted.
 */
public final class DispatchFeeInfoView extends ConstraintLayout {

    public DispatchFeeInfoView(Context context) {
        this(context, null);
    }

    public DispatchFeeInfoView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DispatchFeeInfoView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // The rows are inflated as children of this view, which lets findViewById on this view
        // find them.
        View.inflate(context, R.layout.view_dispatch_fee_info, this);
        setBackgroundResource(R.drawable.shape_sfff_c10);
        setPadding(ResourcesKt.dp2px(16.0f), ResourcesKt.dp2px(10.0f), ResourcesKt.dp2px(16.0f), ResourcesKt.dp2px(16.0f));
    }

    /**
     * Shared by the four row setters. A lookup that returns null, because the id is not in the
     * inflated layout, makes the call do nothing rather than throw.
     */
    private void setRow(int id, String text) {
        CommonInfoView row = findViewById(id);
        if (row != null) {
            row.setContentText(text);
        }
    }

    public final void setPayMode(String text) {
        setRow(ViewIds.payModeView, text);
    }

    public final void setToPay(String text) {
        setRow(ViewIds.toPayView, text);
    }

    public final void setSubstitute(String text) {
        setRow(ViewIds.substituteView, text);
    }

    public final void setTaxFee(String text) {
        setRow(ViewIds.taxFeeView, text);
    }

    /**
     * The total is a TextView rather than a CommonInfoView row, so it is set directly instead of
     * through setRow.
     */
    public final void setTotalFee(String text) {
        TextView totalFeeTv = findViewById(ViewIds.totalFeeTv);
        if (totalFeeTv != null) {
            totalFeeTv.setText(text);
        }
    }
}
