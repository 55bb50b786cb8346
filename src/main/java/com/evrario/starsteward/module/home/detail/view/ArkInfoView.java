/*
 * Shows a card of labeled rows built from CommonInfoView children. The constructor inflates the
 * layout, then sets a background drawable and padding, and each setter looks up one row by id and
 * passes it the text. Row lookups go through findCachedViewById, which memoizes findViewById per
 * id. Only the out-time row is hidden when it has nothing to show, and it is shown again when text
 * arrives.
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

public final class ArkInfoView extends ConstraintLayout {
    private HashMap viewCache;

    public ArkInfoView(Context context) {
        // Mask 6 sets bits 2 and 4, so the default-argument constructor replaces attributeSet with
        // null and defStyleAttr with 0.
        this(context, null, 0, 6, null);
    }

    public ArkInfoView(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps the given attributeSet and only defaults defStyleAttr to 0.
        this(context, attributeSet, 0, 4, null);
    }

    public ArkInfoView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        View.inflate(context, R.layout.view_ark_info, this);
        setBackgroundResource(R.drawable.shape_sfff_c10);
        // Padding is converted from dp so it scales with screen density: 16 left and right, 10 top
        // and 16 bottom.
        setPadding(ImageUtils.dpToPx(context, 16.0f), ImageUtils.dpToPx(context, 10.0f), ImageUtils.dpToPx(context, 16.0f), ImageUtils.dpToPx(context, 16.0f));
    }

    public ArkInfoView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Creates the map on first use, then returns the cached view for id. A null lookup result is
     * stored as null and is therefore searched again on the next call.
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

    public final void setChannelText(String text) {
        CommonInfoView commonInfoView = (CommonInfoView) findCachedViewById(ViewIds.arkChannelView);
        if (commonInfoView != null) {
            commonInfoView.setContentText(text);
        }
    }

    public final void setOutTimeText(String text) {
        // Null or empty text hides the row and returns without touching its content, so the
        // earlier text stays in the hidden row.
        if (text == null || text.length() == 0) {
            CommonInfoView commonInfoView = (CommonInfoView) findCachedViewById(ViewIds.arkOutTimeView);
            if (commonInfoView != null) {
                ViewExtKt.gone(commonInfoView);
                return;
            }
            return;
        }
        CommonInfoView commonInfoView2 = (CommonInfoView) findCachedViewById(ViewIds.arkOutTimeView);
        if (commonInfoView2 != null) {
            ViewExtKt.visible(commonInfoView2);
        }
        CommonInfoView commonInfoView3 = (CommonInfoView) findCachedViewById(ViewIds.arkOutTimeView);
        if (commonInfoView3 != null) {
            commonInfoView3.setContentText(text);
        }
    }

    public final void setPersonText(String text) {
        CommonInfoView commonInfoView = (CommonInfoView) findCachedViewById(ViewIds.arkPersonView);
        if (commonInfoView != null) {
            commonInfoView.setContentText(text);
        }
    }

    public final void setTimeText(String text) {
        CommonInfoView commonInfoView = (CommonInfoView) findCachedViewById(ViewIds.arkTimeView);
        if (commonInfoView != null) {
            commonInfoView.setContentText(text);
        }
    }
}
