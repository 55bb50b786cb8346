/*
 * Draws one to-pay order as a rounded, padded card that fills a RecyclerView row: express id,
 * address, phone and name, goods with an optional sub category, date, fee and a selection mark.
 * bindPayInfo reads every field from a SendToPayModel and falls back to empty text when the model
 * or a field is null. Its boolean flag is passed to setHidden for the fee block.
 * bindPayInfo$default forces that flag to false when bit 2 of its mask is set. Children are found
 * through findChildView, which keeps each looked-up view in a map keyed by id.
 */
package com.evrario.starsteward.module.home.gettask.send.call.pay.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.util.FormatUtilsKt;
import com.evrario.starsteward.util.ViewExtKt;
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallCargoInfoModel;
import com.evrario.starsteward.module.home.gettask.send.call.pay.mdoel.SendToPayModel;
import com.evrario.starsteward.support.util.TimeUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

import app.resources.ResourcesKt;

public final class SendPayCombineView extends ConstraintLayout {
    /**
     * Maps view ids to found children; created on the first lookup.
     */
    private HashMap viewCache;

    public SendPayCombineView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        View.inflate(context, R.layout.view_combine_pay, this);
        setBackgroundResource(R.drawable.shape_sfff_c10);
        // 12 dp is converted to pixels for each of the four sides.
        setPadding(ResourcesKt.dp2px(12.0f), ResourcesKt.dp2px(12.0f), ResourcesKt.dp2px(12.0f), ResourcesKt.dp2px(12.0f));
        // The card fills a RecyclerView row.
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    public SendPayCombineView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker marker) {
        // Bit 2 of i2 nulls the attribute set and bit 4 zeroes the style attribute.
        this(context, (i2 & 2) != 0 ? (AttributeSet) null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    /**
     * With bit 2 of i set, z is replaced by false before the real bind; the obj argument is never
     * read.
     */
    public static void bindPayInfo$default(SendPayCombineView sendPayCombineView, SendToPayModel sendToPayModel, boolean z, int i, Object obj) {
        if ((i & 2) != 0) {
            z = false;
        }
        sendPayCombineView.bindPayInfo(sendToPayModel, z);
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
    public final void bindPayInfo(SendToPayModel sendToPayModel, boolean z) {
        SendCallCargoInfoModel cargoInfo;
        TextView textView = (TextView) findChildView(ViewIds.expressIdTv);
        // Fallback for the goods name; stays empty when the model, its cargo info or the name is
        // null.
        String str = "";
        if (textView != null) {
            String expressId = sendToPayModel != null ? sendToPayModel.getExpressId() : null;
            textView.setText(expressId != null ? expressId : "");
        }
        TextView textView2 = (TextView) findChildView(ViewIds.addressTv);
        if (textView2 != null) {
            String address = sendToPayModel != null ? sendToPayModel.getAddress() : null;
            textView2.setText(address != null ? address : "");
        }
        TextView textView3 = (TextView) findChildView(ViewIds.phoneNameTv);
        if (textView3 != null) {
            StringBuilder sb = new StringBuilder();
            String phone = sendToPayModel != null ? sendToPayModel.getPhone() : null;
            sb.append(phone != null ? phone : "");
            // Phone and name are joined by two spaces; with both missing the text is just those
            // two spaces.
            sb.append("  ");
            String personName = sendToPayModel != null ? sendToPayModel.getName() : null;
            sb.append(personName != null ? personName : "");
            textView3.setText(sb.toString());
        }
        // Starts true and is cleared further down unless the model exists and is selected.
        boolean selected = true;
        String secondCategory = (sendToPayModel == null || (cargoInfo = sendToPayModel.getCargoInfo()) == null) ? null : cargoInfo.getSecondCategory();
        // Sub category is shown in brackets after the goods name, if present
        String categorySuffix;
        // Null and "" both give no suffix; for example, sub category "Books" becomes "(Books)".
        if (secondCategory == null || secondCategory.length() == 0) {
            categorySuffix = "";
        } else {
            categorySuffix = "(" + secondCategory + ")";
        }
        TextView textView4 = (TextView) findChildView(ViewIds.goodsNameTv);
        if (textView4 != null) {
            StringBuilder goodsBuilder = new StringBuilder();
            goodsBuilder.append(ResourcesKt.getString(R.string.goods));
            // A full-width colon follows the goods label.
            goodsBuilder.append('：');
            // The cargo info is read again here, since the earlier read was only for the sub
            // category.
            String name = (sendToPayModel == null || (cargoInfo = sendToPayModel.getCargoInfo()) == null) ? null : cargoInfo.getName();
            if (name != null) {
                str = name;
            }
            goodsBuilder.append(str);
            goodsBuilder.append(categorySuffix);
            textView4.setText(goodsBuilder.toString());
        }
        TextView textView5 = (TextView) findChildView(ViewIds.dateTv);
        if (textView5 != null) {
            Long date = sendToPayModel != null ? sendToPayModel.getDate() : null;
            // The stored date is multiplied by 1000 before formatting, so a value of 60 is passed
            // as 60000; a null date is passed as 0.
            textView5.setText(TimeUtil.INSTANCE.formatTimeWith("MM-dd HH:mm", 1000L * (date != null ? date.longValue() : 0L)));
        }
        TextView textView6 = (TextView) findChildView(ViewIds.feeTv);
        if (textView6 != null) {
            Integer actualFee = sendToPayModel != null ? sendToPayModel.getActualFee() : null;
            // A null fee sets null text, which a TextView shows as empty.
            textView6.setText(actualFee != null ? FormatUtilsKt.formatYuan(actualFee) : null);
        }
        View gapView = findChildView(ViewIds.gapView);
        if (gapView != null) {
            // The same flag z goes to setHidden for the gap, the should-fee label, the fee icon
            // and the fee text.
            ViewExtKt.setHidden(gapView, z);
        }
        TextView textView7 = (TextView) findChildView(ViewIds.shouldFeeTv);
        if (textView7 != null) {
            ViewExtKt.setHidden(textView7, z);
        }
        TextView textView8 = (TextView) findChildView(ViewIds.feeIconTv);
        if (textView8 != null) {
            ViewExtKt.setHidden(textView8, z);
        }
        TextView textView9 = (TextView) findChildView(ViewIds.feeTv);
        if (textView9 != null) {
            ViewExtKt.setHidden(textView9, z);
        }
        TextView textView10 = (TextView) findChildView(ViewIds.feeTv);
        if (textView10 != null) {
            ViewExtKt.setHidden(textView10, z);
        }
        // The selection mark uses the view's selected state, true only when the model is non-null
        // and getSelect returns true.
        ImageView imageView = (ImageView) findChildView(ViewIds.expressSelCb);
        if (imageView != null) {
            if (sendToPayModel == null || !sendToPayModel.getSelect()) {
                selected = false;
            }
            imageView.setSelected(selected);
        }
    }
}
