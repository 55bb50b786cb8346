/*
 * Draws its image clipped to a rounded rectangle covering the whole view, with a fixed corner
 * radius of 10 pixels, by clipping the canvas before the normal image drawing. The usual view
 * constructors all end in the three-argument one, which sets that radius.
 */
package com.evrario.lib.nxdesignx.imguploader.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RoundImageView extends AppCompatImageView {
    /**
     * In raw pixels, not converted from dp, so the corners look smaller on dense screens.
     */
    private final int radius;

    public RoundImageView(Context context) {
        this(context, null, 0, 6, null);
    }

    public RoundImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public RoundImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.radius = 10;
    }

    /**
     * Bit 2 of mask drops the attribute set and bit 4 drops the style, giving the defaults for the
     * shorter constructors.
     */
    public RoundImageView(Context context, AttributeSet attributeSet, int i, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : i);
    }

    @SuppressLint({"DrawAllocation"})
    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt from the current size on every draw so it follows resizes. That
        // allocation is why DrawAllocation is suppressed.
        Path path = new Path();
        float zero = (float) 0;
        path.addRoundRect(new RectF(zero, zero, (float) getWidth(), (float) getHeight()), (float) this.radius, (float) this.radius, Path.Direction.CW);
        Intrinsics.checkNotNull(canvas);
        // Clipping before super.onDraw makes the image itself lose its corners. A null canvas
        // fails the check just above.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
