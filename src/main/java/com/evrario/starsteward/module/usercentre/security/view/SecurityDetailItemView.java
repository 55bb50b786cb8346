/*
 * Shows one record row inside a day card: the name and type, the start and end times, and the
 * amount, all taken from a SecurityDetailItemListModel.
 */
package com.evrario.starsteward.module.usercentre.security.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evrario.lib.nxdesignx.imguploader.ImageUtils;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.util.FormatUtilsKt;
import com.evrario.starsteward.module.usercentre.security.model.SecurityDetailItemListModel;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

public final class SecurityDetailItemView extends ConstraintLayout {
    /**
     * Same id-to-view cache as the card. An id with no child is looked up again each time, since a
     * stored null reads back as null.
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

    public SecurityDetailItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        View.inflate(context, R.layout.view_security_detail_item, this);
        // Adds 16 dp of bottom padding, converted to pixels for this context, as spacing below
        // each row.
        setPadding(0, 0, 0, ImageUtils.dpToPx(context, 16.0f));
    }

    public SecurityDetailItemView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker marker) {
        // Mask bit 2 nulls the attribute set and bit 4 zeroes the style attribute; the card passes
        // 6, so both apply.
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    @SuppressLint({"SetTextI18n"})
    public final void bind(SecurityDetailItemListModel securityDetailItemListModel) {
        TextView textView = (TextView) findCachedViewById(ViewIds.nameTypeTv);
        if (textView != null) {
            textView.setText((securityDetailItemListModel != null ? securityDetailItemListModel.getName() : null) + " - " + (securityDetailItemListModel != null ? securityDetailItemListModel.getType() : null));
        }
        TextView textView2 = (TextView) findCachedViewById(ViewIds.timeTv);
        if (textView2 != null) {
            textView2.setText((securityDetailItemListModel != null ? securityDetailItemListModel.getEffectTimeStr() : null) + " - " + (securityDetailItemListModel != null ? securityDetailItemListModel.getEndTimeStr() : null));
        }
        TextView textView3 = (TextView) findCachedViewById(ViewIds.priceTv);
        if (textView3 != null) {
            // With no amount, the price text is cleared rather than formatted.
            Integer num = securityDetailItemListModel != null ? securityDetailItemListModel.getAmount() : null;
            textView3.setText(num != null ? FormatUtilsKt.formatMoneyWithSign(num, true) : null);
        }
    }
}
