/*
 * Abstract ConstraintLayout base for dispatch recycler rows that holds no state and only routes
 * constructors. Subclasses call either the marker constructor with explicit arguments or the
 * bridge, whose mask picks defaults for attributes and style.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class DispatchRecyclerItemView extends ConstraintLayout {
    /**
     * Private, so subclasses reach it only through the two constructors below.
     */
    private DispatchRecyclerItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    // Default-argument bridge: mask bit 2 defaults attributeSet, bit 4 defaults the style attribute.
    DispatchRecyclerItemView(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker marker) {
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }

    /**
     * The marker argument is ignored and the three view arguments go through unchanged.
     */
    public DispatchRecyclerItemView(Context context, AttributeSet attributeSet, int i, DefaultConstructorMarker marker) {
        this(context, attributeSet, i);
    }
}
