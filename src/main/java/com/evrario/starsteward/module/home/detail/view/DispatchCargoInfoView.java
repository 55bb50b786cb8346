/*
 * Shows a cargo card with name, weight and volume rows, each a CommonInfoView. The constructor
 * inflates the layout and applies a background drawable and dp padding. bindCargo then hides the
 * volume row and fills the other two, looking rows up through the cached findViewById map.
 */
package com.evrario.starsteward.module.home.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evrario.lib.nxdesignx.imguploader.ImageUtils;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.util.ViewExtKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class DispatchCargoInfoView extends ConstraintLayout {
    private HashMap viewCache;

    public DispatchCargoInfoView(Context context) {
        // Mask 6 makes the defaulting constructor pass a null attributeSet and a defStyleAttr of
        // 0.
        this(context, null, 0, 6, null);
    }

    public DispatchCargoInfoView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public DispatchCargoInfoView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        View.inflate(context, R.layout.view_cargo_info, this);
        setBackgroundResource(R.drawable.shape_sfff_c10);
        setPadding(ImageUtils.dpToPx(context, 16.0f), ImageUtils.dpToPx(context, 10.0f), ImageUtils.dpToPx(context, 16.0f), ImageUtils.dpToPx(context, 16.0f));
    }

    public DispatchCargoInfoView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * The map is created lazily; a found view is reused on later calls, while a null result is
     * looked up again.
     */
    public View findCachedViewById(int id) {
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

    public final void bindCargo(String name, Integer weight) {
        CommonInfoView commonInfoView = (CommonInfoView) findCachedViewById(ViewIds.cargoVolumeView);
        if (commonInfoView != null) {
            // The volume row is hidden on every bind, whatever the arguments.
            ViewExtKt.gone(commonInfoView);
        }
        CommonInfoView commonInfoView2 = (CommonInfoView) findCachedViewById(ViewIds.cargoNameView);
        if (commonInfoView2 != null) {
            // A null name is shown as empty text.
            if (name == null) {
                name = "";
            }
            commonInfoView2.setContentText(name);
        }
        CommonInfoView commonInfoView3 = (CommonInfoView) findCachedViewById(ViewIds.cargoWeightView);
        // Weight is divided by 1000 as a float and suffixed with kg: 2500 shows 2.5kg, 1000 shows
        // 1.0kg, and a null weight shows 0.0kg.
        if (commonInfoView3 != null) {
            // weight is given in grams
            commonInfoView3.setContentText(new StringBuilder().append(((float) (weight != null ? weight.intValue() : 0)) / 1000.0f).append("kg").toString());
        }
    }
}
