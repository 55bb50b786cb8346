/*
 * Provides one row of the SMS recharge history list. The row view inflates its own layout into
 * itself and sizes itself as a full-width list child. bindRecord fills three text fields from a
 * history record: the paid amount in yuan with a currency unit, the number of messages bought with
 * an SMS unit, and the finish time. Child views are looked up through a lazily built id-to-view
 * cache, so repeated binds in a recycled row skip findViewById.
 */
package com.evrario.starsteward.module.usercentre.sms.recharge.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourcesKt;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.usercentre.sms.recharge.model.RechargeHistoryListModel;
import com.evrario.starsteward.util.FormatUtilsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class SMSRechargeHistoryCardView extends ConstraintLayout {
    /**
     * Created on first lookup; maps a view id to the child view found for it.
     */
    private HashMap viewCache;

    public SMSRechargeHistoryCardView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // The layout is inflated directly into this ConstraintLayout, which becomes the parent of
        // its children.
        View.inflate(context, R.layout.view_recharge_record, this);
        // The row fills the list's width and is as tall as its content. RecyclerView.LayoutParams
        // is the type the list expects for its children.
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    // Bits 2 and 4 of mask select the defaults for attributeSet and defStyleAttr
    public SMSRechargeHistoryCardView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Returns the cached child for id i, or looks it up with findViewById and stores it. An id
     * that is not in the layout stores null, which reads as a miss, so that id is searched again
     * on every call.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }

    @SuppressLint("SetTextI18n")
    public final void bindRecord(RechargeHistoryListModel model) {
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.payMoneyTv);
        // The amount goes through formatYuan and then gets the currency unit string appended;
        // stringPlus concatenates the two.
        textView.setText(Intrinsics.stringPlus(FormatUtilsKt.formatYuan(model.getPayAmount()), (Object) ResourcesKt.getString(R.string.rmb_unit_chinese)));
        TextView textView2 = (TextView) _$_findCachedViewById(ViewIds.countTv);
        // The count is concatenated as a number followed by the SMS unit string, for example 100
        // then the unit.
        textView2.setText(model.getPaySmsCount() + ResourcesKt.getString(R.string.sms_unit));
        TextView textView3 = (TextView) _$_findCachedViewById(ViewIds.timeTv);
        String finishTime = model.getFinishTime();
        // A missing finish time shows as an empty field instead of the text "null".
        textView3.setText(finishTime != null ? finishTime : "");
    }
}
