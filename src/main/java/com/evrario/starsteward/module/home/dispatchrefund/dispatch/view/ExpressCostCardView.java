package com.evrario.starsteward.module.home.dispatchrefund.dispatch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrario.starsteward.R;
import com.evrario.starsteward.util.FormatUtilsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The fee card of one parcel on the pay page and in the fee popup: its waybill number and one
 * row for each fee it owes (delivery, cash on delivery, tax, return and original-order fees).
 * A fee row shows only when the fee is not zero; in card mode only the delivery fee is shown,
 * since a monthly card pays nothing else.
 */
public final class ExpressCostCardView extends LinearLayout {

    public ExpressCostCardView(Context context) {
        this(context, null, 0);
    }

    public ExpressCostCardView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        View.inflate(context, R.layout.view_express_cost_card, this);
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Bit 2 of mask drops attributeSet and bit 4 sets defStyleAttr to 0.
     */
    public ExpressCostCardView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Bit 64 of mask sets isCard to false.
     */
    public static void setData$default(ExpressCostCardView view, String expressId, Integer deliveryFee, Integer codValue, Integer taxFee,
                                       Integer returnFee, Integer oldFee, boolean isCard, int mask, Object marker) {
        view.setData(expressId, deliveryFee, codValue, taxFee, returnFee, oldFee, (mask & 64) == 0 && isCard);
    }

    public final void setData(String expressId, Integer deliveryFee, Integer codValue, Integer taxFee,
                              Integer returnFee, Integer oldFee, boolean isCard) {
        ((TextView) findViewById(R.id.costExpressIdTv)).setText(expressId);
        bindFee(R.id.costDeliveryTv, R.string.fee_to_pay, deliveryFee, true);
        bindFee(R.id.costCodTv, R.string.tag_dshk, codValue, !isCard);
        bindFee(R.id.costTaxTv, R.string.tax_fee, taxFee, !isCard);
        bindFee(R.id.costReturnTv, R.string.return_fee, returnFee, !isCard);
        bindFee(R.id.costOldTv, R.string.old_order_fee, oldFee, !isCard);
    }

    private void bindFee(int viewId, int titleRes, Integer fee, boolean shown) {
        TextView textView = findViewById(viewId);
        boolean visible = shown && !FormatUtilsKt.isNullOrZero(fee);
        textView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            textView.setText(getContext().getString(titleRes) + "：" + FormatUtilsKt.formatYuan(fee));
        }
    }
}
