/*
 * Scanner overlay that inflates view_scan_mask into itself while it is constructed, so that
 * layout's children become children of this MaskView.
 */
package com.evrario.starsteward.support.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evrario.scan.MaskView;
import com.evrario.scan.ScannerFragment;
import com.evrario.starsteward.R;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BaseScanMaskView extends MaskView {

    /**
     * Does nothing when a scanner attaches.
     */
    @Override
    public void onScannerAttached(ScannerFragment scannerFragment) {
    }

    public BaseScanMaskView(@NotNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_scan_mask, this);
        View coverView = findViewById(R.id.coverView);
    }

    public /* synthetic */ BaseScanMaskView(Context context, AttributeSet attrs, int defStyleAttr, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        // Bits of i2 pick defaults: 2 replaces attrs with null and 4 replaces defStyleAttr with 0,
        // so a mask of 6 calls this(context, null, 0).
        this(context, (i2 & 2) != 0 ? null : attrs, (i2 & 4) != 0 ? 0 : defStyleAttr);
    }
}
