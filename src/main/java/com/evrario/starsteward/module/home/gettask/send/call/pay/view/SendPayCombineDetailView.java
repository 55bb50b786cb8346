/*
 * Renders one order's pay detail as a RecyclerView row: the express id, the amount due, and one
 * SendPayCombineDetailItemView per fee line. bindModel fills the texts from a SendToPayModel, then
 * clears the fee container and rebuilds it from the model's detail list, so binding again replaces
 * the rows instead of adding to them. A null model gives an empty express id, a money text with
 * the label and unit but no number, and no fee rows. Children are found through findChildView's
 * id-keyed map.
 */
package com.evrario.starsteward.module.home.gettask.send.call.pay.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.util.FormatUtilsKt;
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.model.SendCallFeeModel;
import com.evrario.starsteward.module.home.gettask.send.call.pay.mdoel.SendToPayModel;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

import app.resources.ResourcesKt;

public final class SendPayCombineDetailView extends ConstraintLayout {
    /**
     * Maps view ids to found children; created on the first lookup.
     */
    private HashMap viewCache;

    public SendPayCombineDetailView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        View.inflate(context, R.layout.view_send_combine_detail, this);
        // The view fills a RecyclerView row.
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    public SendPayCombineDetailView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker marker) {
        // Bit 2 of i2 nulls the attribute set and bit 4 zeroes the style attribute.
        this(context, (i2 & 2) != 0 ? (AttributeSet) null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    /**
     * A hit returns the stored view; a null result is stored but reads as a miss, so findViewById
     * runs again next time.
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
    public final void bindModel(SendToPayModel sendToPayModel) {
        TextView textView = (TextView) findChildView(ViewIds.expressIdTv);
        if (textView != null) {
            String expressId = sendToPayModel != null ? sendToPayModel.getExpressId() : null;
            textView.setText(expressId != null ? expressId : "");
        }
        TextView textView2 = (TextView) findChildView(ViewIds.moneyTv);
        if (textView2 != null) {
            Integer actualFee = sendToPayModel != null ? sendToPayModel.getActualFee() : null;
            // Reads as the need-pay label, a space, the fee via formatYuan, then the unit; with a
            // null fee the number is left out but label and unit remain.
            textView2.setText(ResourcesKt.getString(R.string.need_pay) + ' ' + (actualFee != null ? FormatUtilsKt.formatYuan(actualFee) : "") + ResourcesKt.getString(R.string.rmb_unit_chinese));
        }
        LinearLayout linearLayout = (LinearLayout) findChildView(ViewIds.feeItemLl);
        if (linearLayout != null) {
            // Each bind adds one row per fee, so without this clear a second bind would stack the
            // new rows under the old ones.
            linearLayout.removeAllViews();
        }
        if (sendToPayModel != null) {
            Iterable<SendCallFeeModel> detail = sendToPayModel.getDetail();
            if (detail != null) {
                for (SendCallFeeModel sendCallFeeModel : detail) {
                    // The container is looked up once per fee, which after the first lookup is
                    // just a map read.
                    LinearLayout linearLayout2 = (LinearLayout) findChildView(ViewIds.feeItemLl);
                    if (linearLayout2 != null) {
                        Context context = getContext();
                        // Flags 6 set bits 2 and 4, so the row gets no attribute set and style
                        // attribute 0.
                        SendPayCombineDetailItemView sendPayCombineDetailItemView = new SendPayCombineDetailItemView(context, null, 0, 6, null);
                        String feeName = sendCallFeeModel.getFeeName();
                        // A missing name becomes empty text and a missing amount becomes 0, so a
                        // fee with no data still adds a row, formatted from 0.
                        if (feeName == null) {
                            feeName = "";
                        }
                        Integer amt = sendCallFeeModel.getAmt();
                        // isMinusFee decides the minus sign and the orange colour in the row.
                        sendPayCombineDetailItemView.bindFee(feeName, amt != null ? amt.intValue() : 0, sendCallFeeModel.isMinusFee());
                        linearLayout2.addView(sendPayCombineDetailItemView);
                    }
                }
            }
        }
    }
}
