package com.evrario.scan;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A full-screen overlay that subclasses draw over the scanner. -1 is MATCH_PARENT for both
 * dimensions.
 */
public abstract class MaskView extends ConstraintLayout {
    public abstract void onScannerAttached(ScannerFragment scannerFragment);

    public MaskView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setLayoutParams(new ConstraintLayout.LayoutParams(-1, -1));
    }
}
