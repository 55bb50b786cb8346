/*
 * Frame layout that clips its own drawing to a rectangle with rounded top corners. The radius is
 * fixed at construction from 10 dp through ImageUtils.dpToPx. onDraw rebuilds the clip path from
 * the current width and height on every pass.
 */
package com.evrario.starsteward.support.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.evrario.lib.nxdesignx.imguploader.ImageUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RoundContainerView extends FrameLayout {
    /**
     * Corner radius in pixels, set once in the three-argument constructor that the other
     * constructors chain to.
     */
    private final int cornerRadius;

    // Clips the content to a path with rounded top corners only
    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(@Nullable Canvas canvas) {
        // Building the path on each draw lets the clip follow size changes.
        Path corRectPath = new Path();

        // The radii array holds x/y pairs for top-left, top-right, bottom-right and bottom-left;
        // the first four entries curve both top corners and the trailing zeros keep the bottom
        // square, so a 300 by 200 view clips to the rect 0,0 to 300,200 with only its upper edge
        // rounded.
        corRectPath.addRoundRect(
                new RectF(0.0F, 0.0F, (float) this.getWidth(), (float) this.getHeight()),
                new float[]{(float) this.cornerRadius, (float) this.cornerRadius, (float) this.cornerRadius,
                        (float) this.cornerRadius,
                        0.0F, 0.0F, 0.0F, 0.0F},
                Path.Direction.CCW);
        // Without a canvas there is nothing to clip, but super.onDraw still runs.
        if (canvas != null)
            canvas.clipPath(corRectPath);
        super.onDraw(canvas);
    }

    public RoundContainerView(@NotNull Context context) {
        this(context, null);
    }

    public RoundContainerView(@NotNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundContainerView(@NotNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs, defStyleAttr);
        this.cornerRadius = ImageUtils.dpToPx(context, 10.0F);
    }

    public /* synthetic */ RoundContainerView(Context context, AttributeSet attrs, int defStyleAttr, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 2 of i replaces attrs with null and bit 4 replaces defStyleAttr with 0; a mask of 2
        // keeps the given style and passes no attributes.
        this(context, (i & 2) != 0 ? null : attrs, (i & 4) != 0 ? 0 : defStyleAttr);
    }
}
