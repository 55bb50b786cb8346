/*
 * A list item card for one pending handover task, showing the express id, a combined address line,
 * the phone and name, and a selected marker. The constructor matches SendDDSPosView's but inflates
 * a different layout. bindTask fills the child views through findCachedView and replaces a null
 * model or any null field with an empty string, so rebinding always overwrites the previous row's
 * text.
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
import com.evrario.starsteward.module.home.sendrefund.send_dds.model.SendDDSTaskModel;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

public final class SendDDSTaskView extends ConstraintLayout {
    private HashMap viewCache;

    public SendDDSTaskView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        View.inflate(context, R.layout.view_dds_express, this);
        setBackgroundResource(R.drawable.shape_sfff_c10);
        // Padding order is left, top, right, bottom, giving 16dp on three sides and 12dp on the
        // right.
        setPadding(ResourcesKt.dp2px(16.0f), ResourcesKt.dp2px(16.0f), ResourcesKt.dp2px(12.0f), ResourcesKt.dp2px(16.0f));
        // The card spans the list's full width and is only as tall as its content.
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    public SendDDSTaskView(Context context, AttributeSet attr, int defStyle, int i, DefaultConstructorMarker marker) {
        // Bit 2 of i swaps attr for null and bit 4 swaps defStyle for 0. For example, i = 4 yields
        // (context, attr, 0). The marker is not used.
        this(context, (i & 2) != 0 ? (AttributeSet) null : attr, (i & 4) != 0 ? 0 : defStyle);
    }

    /**
     * Lazily creates the id-to-view map. Views that are found are returned from the map
     * afterwards. A stored null misses in the same way as an absent key, so missing ids are looked
     * up again on each call.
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
    public final void bindTask(SendDDSTaskModel sendDDSTaskModel) {
        TextView textView = (TextView) findCachedView(ViewIds.expressIdTv);
        if (textView != null) {
            String str;
            // The express id is shown as-is, with no label, and is empty when missing.
            if (sendDDSTaskModel == null || (str = sendDDSTaskModel.getExpressId()) == null) {
                str = "";
            }
            textView.setText(str);
        }
        TextView textView2 = (TextView) findCachedView(ViewIds.addressTv);
        if (textView2 != null) {
            // Province, city, county and address are appended with no separator. For example,
            // parts "A", "B", null and "D" give "ABD": a missing part simply drops out, and all
            // four missing leaves the view empty.
            StringBuilder sb = new StringBuilder();
            String province;
            if (sendDDSTaskModel == null || (province = sendDDSTaskModel.getProvince()) == null) {
                province = "";
            }
            sb.append(province);
            String city;
            if (sendDDSTaskModel == null || (city = sendDDSTaskModel.getCity()) == null) {
                city = "";
            }
            sb.append(city);
            String county;
            if (sendDDSTaskModel == null || (county = sendDDSTaskModel.getCounty()) == null) {
                county = "";
            }
            sb.append(county);
            String address;
            if (sendDDSTaskModel == null || (address = sendDDSTaskModel.getAddress()) == null) {
                address = "";
            }
            sb.append(address);
            textView2.setText(sb.toString());
        }
        TextView textView3 = (TextView) findCachedView(ViewIds.phoneNameTv);
        if (textView3 != null) {
            StringBuilder sb2 = new StringBuilder();
            String phone;
            if (sendDDSTaskModel == null || (phone = sendDDSTaskModel.getPhone()) == null) {
                phone = "";
            }
            sb2.append(phone);
            // Two spaces separate phone and name. When the phone is missing the text starts with
            // those two spaces; when both are missing it is just the two spaces.
            sb2.append("  ");
            String name;
            if (sendDDSTaskModel == null || (name = sendDDSTaskModel.getName()) == null) {
                name = "";
            }
            sb2.append(name);
            textView3.setText(sb2.toString());
        }
        ImageView imageView = (ImageView) findCachedView(ViewIds.expressSelCb);
        if (imageView != null) {
            boolean selected = false;
            // Selection follows getSelect and is false for a null model, resetting any state left
            // from a previously bound item.
            if (sendDDSTaskModel != null && sendDDSTaskModel.getSelect()) {
                selected = true;
            }
            imageView.setSelected(selected);
        }
    }
}
