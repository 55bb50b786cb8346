/*
 * Displays a summary card for SMS recharge, showing a message count and a money amount. The card
 * inflates its own layout into itself and sizes itself as a full-width list child. showSummary
 * writes both values into text views. Those views are found once and then reused from an
 * id-to-view cache.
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
import com.evrario.starsteward.util.FormatUtilsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class SmsRechargeView extends ConstraintLayout {
    /**
     * Created lazily on first lookup; maps view ids to child views.
     */
    private HashMap viewCache;

    public SmsRechargeView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        View.inflate(context, R.layout.view_short_message_set, this);
        // Full width, height of the content.
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    // Bits 2 and 4 of mask select the defaults for attributeSet and defStyleAttr
    public SmsRechargeView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Cache lookup with findViewById as the fallback; a null result is stored but still counts as
     * a miss next time.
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

    @SuppressLint({"SetTextI18n"})
    public final void showSummary(int count, int amount) {
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.countTv);
        // The count is shown as the bare number, with no unit.
        textView.setText(String.valueOf(count));
        TextView textView2 = (TextView) _$_findCachedViewById(ViewIds.moneyTv);
        // The int amount is boxed to Integer because formatYuan takes that type, then the currency
        // unit string is appended.
        textView2.setText(Intrinsics.stringPlus(FormatUtilsKt.formatYuan(Integer.valueOf(amount)), (Object) ResourcesKt.getString(R.string.rmb_unit_chinese)));
    }
}
