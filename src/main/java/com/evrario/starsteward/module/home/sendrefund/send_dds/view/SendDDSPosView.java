/*
 * A list item card for one handover place, showing its code, its address and whether it is
 * selected. The constructor inflates the layout into the view itself and sets background, padding
 * and list layout params. bindPos then fills the child views each time the row is bound, finding
 * them through findCachedView so that repeated binds reuse the same references. A null model or
 * null fields render as the bare labels and an unselected image.
 */
package com.evrario.starsteward.module.home.sendrefund.send_dds.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourcesKt;

import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.home.sendrefund.send_dds.model.SendDDSPosModel;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

public final class SendDDSPosView extends ConstraintLayout {
    private HashMap viewCache;

    public SendDDSPosView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        View.inflate(context, R.layout.view_dds_pos, this);
        setBackgroundResource(R.drawable.shape_sfff_c10);
        // setPadding takes left, top, right, bottom, giving 16dp on the left, top and bottom and
        // 12dp on the right, each converted to pixels by dp2px.
        setPadding(ResourcesKt.dp2px(16.0f), ResourcesKt.dp2px(16.0f), ResourcesKt.dp2px(12.0f), ResourcesKt.dp2px(16.0f));
        // RecyclerView.LayoutParams lets the view sit directly as a RecyclerView item.
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Bits of i pick defaults: bit 2 replaces attr with null and bit 4 replaces defStyle with 0.
     * For example, i = 6 yields (context, null, 0), while i = 0 keeps both values. The marker
     * argument is ignored.
     */
    public SendDDSPosView(Context context, AttributeSet attr, int defStyle, int i, DefaultConstructorMarker marker) {
        this(context, (i & 2) != 0 ? (AttributeSet) null : attr, (i & 4) != 0 ? 0 : defStyle);
    }

    /**
     * Creates the map on first use and keys each lookup by id. A null result from findViewById is
     * stored as well, but get then returns null again, so the lookup is repeated on the next call
     * and only views that were found are really reused.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @SuppressLint("SetTextI18n")
    public final void bindPos(SendDDSPosModel sendDDSPosModel) {
        // Each view is null-checked because findCachedView returns null when the inflated layout
        // has no view with that id.
        TextView textView = (TextView) findCachedView(ViewIds.posCodeTv);
        if (textView != null) {
            StringBuilder sb = new StringBuilder();
            // The text is the label resource followed directly by the org code. With a null model
            // or null code, only the label is shown.
            sb.append(ResourcesKt.getString(R.string.dds_pos_code));
            String str;
            if (sendDDSPosModel == null || (str = sendDDSPosModel.getOrgCode()) == null) {
                str = "";
            }

            sb.append(str);
            textView.setText(sb.toString());
        }
        TextView textView2 = (TextView) findCachedView(ViewIds.posAddTv);
        if (textView2 != null) {
            StringBuilder sb2 = new StringBuilder();
            // Same pattern for the address: the label followed by the address, or the label alone
            // when the address is missing.
            sb2.append(ResourcesKt.getString(R.string.address_comma));
            String address;
            if (sendDDSPosModel == null || (address = sendDDSPosModel.getAddress()) == null) {
                address = "";
            }
            sb2.append(address);
            textView2.setText(sb2.toString());
        }
        ImageView imageView = (ImageView) findCachedView(ViewIds.posSelCb);
        if (imageView != null) {
            boolean selected = false;
            // The image's selected state mirrors getSelect and stays false for a null model, so a
            // recycled row never keeps a stale selection.
            if (sendDDSPosModel != null && sendDDSPosModel.getSelect()) {
                selected = true;
            }
            imageView.setSelected(selected);
        }
    }
}
