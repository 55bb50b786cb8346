/*
 * ScrollView whose height is capped during measurement while width follows the parent spec
 * unchanged. The three-argument constructor does the work; the shorter ones route through the mask
 * constructor, which substitutes a null attribute set or style 0 for each argument its mask marks.
 */
package com.evrario.lib.nxdesign.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import kotlin.jvm.internal.Intrinsics;

public final class MaxHeightScrollView extends ScrollView {
    public MaxHeightScrollView(Context context) {
        // Mask 6 sets bits 2 and 4, so both attributeSet and defStyleAttr take their defaults.
        this(context, null, 0, 6, (kotlin.jvm.internal.DefaultConstructorMarker)null);
    }

    public MaxHeightScrollView(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps the given attributeSet and defaults only defStyleAttr to 0.
        this(context, attributeSet, 0, 4, (kotlin.jvm.internal.DefaultConstructorMarker)null);
    }

    public MaxHeightScrollView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the parent's height spec with AT_MOST 230 dp. That is 690 px at density 3.0.
        // DialogHelper.init must run first, or dpToPx throws.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(DialogHelper.instance.dpToPx(230.0F), View.MeasureSpec.AT_MOST));
    }

    public MaxHeightScrollView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Bit 2 replaces attributeSet with null and bit 4 replaces defStyleAttr with 0.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}
