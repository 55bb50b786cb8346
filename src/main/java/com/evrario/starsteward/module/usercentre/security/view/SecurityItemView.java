/*
 * Binds one purchase record to a list row: employee name, settle method, deal date, coverage
 * period, price, policy number and a paid or refunded stamp. Missing text fields become empty
 * strings. The model's needShowNumber flag drives the policy-number rows, the choice of stamp
 * image, and which status decides whether the stamp shows.
 */
package com.evrario.starsteward.module.usercentre.security.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewKt;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourcesKt;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.util.FormatUtilsKt;
import com.evrario.starsteward.module.usercentre.security.model.PayStatus;
import com.evrario.starsteward.module.usercentre.security.model.PayType;
import com.evrario.starsteward.module.usercentre.security.model.SecurityRecordModel;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

public final class SecurityItemView extends ConstraintLayout {
    /**
     * Id-to-view cache. A stored null reads back as null, so an id with no child is searched again
     * on each lookup.
     */
    private HashMap cache;

    public View findCachedViewById(int i) {
        if (this.cache == null) {
            this.cache = new HashMap();
        }
        View view = (View) this.cache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.cache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public SecurityItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        View.inflate(context, R.layout.view_security_item, this);
        // The row spans the full width, with its height following its content, when placed in a
        // RecyclerView.
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    public SecurityItemView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker marker) {
        // Mask bit 2 nulls the attribute set and bit 4 zeroes the style attribute.
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    @SuppressLint({"SetTextI18n"})
    public final void bind(SecurityRecordModel securityRecordModel) {
        TextView textView = (TextView) findCachedViewById(ViewIds.employeeNameTv);
        // Shared empty fallback, used only for the policy number further down.
        String str = "";
        if (textView != null) {
            String realName = securityRecordModel.getRealName();
            if (realName == null) {
                realName = "";
            }
            textView.setText(realName);
        }
        TextView textView2 = (TextView) findCachedViewById(ViewIds.payTypeTv);
        if (textView2 != null) {
            PayType settleMethod = securityRecordModel.getSettleMethod();
            String desc;
            // A null settle method and a null description both fall back to empty text.
            if (settleMethod == null || (desc = settleMethod.getDesc()) == null) {
                desc = "";
            }
            textView2.setText(desc);
        }
        TextView payTypeView = (TextView) findCachedViewById(ViewIds.payTypeTv);
        if (payTypeView != null) {
            // Selected only for the online method; any other value, including null, leaves it
            // unselected.
            payTypeView.setSelected(securityRecordModel.getSettleMethod() == PayType.OnLine);
        }
        TextView textView3 = (TextView) findCachedViewById(ViewIds.buyDateValueTv);
        if (textView3 != null) {
            String dealTime = securityRecordModel.getDealTime();
            textView3.setText(dealTime != null ? dealTime : "");
        }
        TextView textView4 = (TextView) findCachedViewById(ViewIds.packageDateValueTv);
        if (textView4 != null) {
            // Joins the two ends with " - ". With both missing the text is just " - ", and with
            // only a begin time it ends in the separator.
            StringBuilder sb = new StringBuilder();
            String beginTime = securityRecordModel.getBeginTime();
            if (beginTime == null) {
                beginTime = "";
            }
            sb.append(beginTime);
            sb.append(" - ");
            String endTime = securityRecordModel.getEndTime();
            if (endTime == null) {
                endTime = "";
            }
            sb.append(endTime);
            textView4.setText(sb.toString());
        }
        TextView textView5 = (TextView) findCachedViewById(ViewIds.priceTv);
        if (textView5 != null) {
            textView5.setText(FormatUtilsKt.formatYuan(securityRecordModel.getPrice()));
        }
        TextView textView6 = (TextView) findCachedViewById(ViewIds.insureNumTv);
        if (textView6 != null) {
            // The label and the value share the same flag, so they always show or hide together.
            ViewKt.setVisible(textView6, securityRecordModel.getNeedShowNumber());
        }
        TextView textView7 = (TextView) findCachedViewById(ViewIds.insureNumValueTv);
        if (textView7 != null) {
            ViewKt.setVisible(textView7, securityRecordModel.getNeedShowNumber());
        }
        TextView textView8 = (TextView) findCachedViewById(ViewIds.insureNumValueTv);
        if (textView8 != null) {
            // The number is set even when hidden, and a null id becomes empty text so a reused row
            // does not keep the previous number.
            String secureOrderId = securityRecordModel.getSecureOrderId();
            if (secureOrderId != null) {
                str = secureOrderId;
            }
            textView8.setText(str);
        }
        ImageView imageView = (ImageView) findCachedViewById(ViewIds.payIv);
        if (imageView != null) {
            // The flag picks the paid image when true and the refund image when false.
            imageView.setImageDrawable(ResourcesKt.getDrawable(securityRecordModel.getNeedShowNumber() ? R.drawable.icon_insure_paid : R.drawable.icon_insure_refund));
        }
        ImageView imageView2 = (ImageView) findCachedViewById(ViewIds.payIv);
        // The same flag chooses which status is checked. When needShowNumber is true the stamp
        // shows if chargeStatus is Paid; when false it shows if refundStatus is Paid. Any other
        // status, or null, hides it.
        if (imageView2 != null) {
            // the stamp shows only once the charge (or the refund) has gone through
            ViewKt.setVisible(imageView2, securityRecordModel.getNeedShowNumber() ? securityRecordModel.getChargeStatus() == PayStatus.Paid : securityRecordModel.getRefundStatus() == PayStatus.Paid);
        }
    }
}
