/*
 * A card-style layout showing refund details: the refund time, an optional operator row and a
 * refund image. Construction inflates the layout and styles the card. bindRefundInfo then fetches
 * children through the id cache and chooses between a placeholder image and a remote load.
 */
package com.evrario.starsteward.module.usercentre.history.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewKt;

import com.evrario.lib.nxdesignx.imguploader.ImageUtils;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.module.home.detail.view.CommonInfoView;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.image.ImageLoader;

import java.util.HashMap;

public final class HistorySendRefundInfoView extends ConstraintLayout {

    private HashMap viewCache;

    /**
     * Same lazy id cache as the other history cards: the first call creates the map, and each view
     * that is found is reused on later calls.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        view = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), view);
        return view;
    }

    public HistorySendRefundInfoView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        View.inflate(context, R.layout.view_send_refund_info, this);
        setBackgroundResource(R.drawable.shape_sfff_c10);
        setPadding(ImageUtils.dpToPx(context, 16.0f), ImageUtils.dpToPx(context, 10.0f), ImageUtils.dpToPx(context, 16.0f), ImageUtils.dpToPx(context, 16.0f));
    }

    // Substitutes the default value for each argument whose bit is set in defaultsMask.
    public HistorySendRefundInfoView(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 2 nulls the attribute set and bit 4 zeroes defStyleAttr. The two-argument
        // constructor passes 4 and the one-argument constructor passes 6.
        this(context, (defaultsMask & 2) != 0 ? null : attributeSet, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public HistorySendRefundInfoView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public HistorySendRefundInfoView(Context context) {
        this(context, null, 0, 6, null);
    }

    public final void bindRefundInfo(String refundTime, String refundImageUrl, String operator) {
        CommonInfoView commonInfoView = (CommonInfoView) findCachedView(ViewIds.operatorView);
        boolean imageEmpty = false;
        if (commonInfoView != null) {
            // The operator row is hidden when operator is null or has length zero, and shown
            // otherwise. Its text is still set on the next line either way.
            ViewKt.setVisible(commonInfoView, !(operator == null || operator.length() == 0));
        }
        ((CommonInfoView) findCachedView(ViewIds.operatorView)).setContentText(operator);
        ((CommonInfoView) findCachedView(ViewIds.sendRefundTimeView)).setContentText(refundTime);
        if (refundImageUrl == null || refundImageUrl.length() == 0) {
            imageEmpty = true;
        }
        // A null or zero-length URL shows the image_empty drawable instead of calling the loader.
        // Any other URL goes to ImageLoader.load together with the cached refundIv view and 10.0f.
        if (imageEmpty) {
            ImageView imageView = (ImageView) findCachedView(ViewIds.refundIv);
            if (imageView != null) {
                imageView.setImageResource(R.drawable.image_empty);
            }
        } else {
            ImageLoader.load((ImageView) findCachedView(ViewIds.refundIv), refundImageUrl, 10.0f);
        }
    }
}
