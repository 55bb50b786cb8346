/*
 * Abstract ConstraintLayout base for scanner overlays that fill their parent. The scanner passes
 * itself to the subclass through onScannerAttached.
 */
package com.evrario.scan;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A full-screen overlay that subclasses draw over the scanner.
 */
public abstract class MaskView extends ConstraintLayout {
    /**
     * Lets a subclass keep a reference to the scanner fragment it overlays.
     */
    public abstract void onScannerAttached(ScannerFragment scannerFragment);

    public MaskView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Sets match-parent layout params in the constructor, so the overlay fills its parent even
        // when it is created in code.
        setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
    }
}
