/*
 * Draws one dashed line through the center of the view: horizontal when orientation is 0, vertical
 * otherwise. The stroke is as thick as the view's cross dimension. The constructor reads the dash,
 * gap, color, orientation and gradient attributes and configures the paint once. When both
 * gradient colors were given, onSizeChanged builds a gradient shader spanning the view's current
 * size. onDraw rebuilds the path on every draw from the current width and height.
 */
package com.evrario.starsteward.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import app.ext.ContextExtKt;

import com.evrario.starsteward.StyleableIds;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DashLineView extends View {
    static {
        new Companion(null);
    }

    /**
     * -1 marks "not set". A set value holds the attribute converted to dp, and it is converted
     * back to pixels when the dash effect is built.
     */
    private float dashLength = -1.0f;
    private float gapLength = -1.0f;
    private LinearGradient gradient;
    private int lineColor = getResources().getColor(17170445);
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG.
     */
    private final Paint paint = new Paint(1);
    private final Path path = new Path();
    /**
     * Set only during construction; the gradient colors are copied out before it is recycled.
     */
    private TypedArray typedArray;
    private int orientation;
    private boolean hasGradientStart;
    private boolean hasGradientEnd;
    /**
     * Integer.MIN_VALUE is the "missing color" sentinel. Whether a gradient is drawn, however, is
     * decided by the hasGradient flags.
     */
    private int gradientStartColor = Integer.MIN_VALUE;
    private int gradientEndColor = Integer.MIN_VALUE;

    public DashLineView(Context context) {
        // Mask 6 sets bits 2 and 4, so both attributeSet and defStyleAttr take their defaults.
        this(context, null, 0, 6, null);
    }

    public DashLineView(Context context, AttributeSet attributeSet) {
        // Mask 4 defaults only defStyleAttr.
        this(context, attributeSet, 0, 4, null);
    }

    public DashLineView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        if (attributeSet != null) {
            TypedArray attributes = context.obtainStyledAttributes(attributeSet, StyleableIds.DashLineView, defStyleAttr, 0);
            this.typedArray = attributes;
            TypedArray typedArray = this.typedArray;
            // dash length
            float dimension = typedArray.getDimension(2, Float.MIN_VALUE);
            if (dimension != Float.MIN_VALUE) {
                this.dashLength = ContextExtKt.pxToDp(ContextExtKt.wrap(context), Integer.valueOf((int) dimension));
            }
            // gap length
            dimension = typedArray.getDimension(1, Float.MIN_VALUE);
            if (dimension != Float.MIN_VALUE) {
                this.gapLength = ContextExtKt.pxToDp(ContextExtKt.wrap(context), Integer.valueOf((int) dimension));
            }
            // line color
            int color = typedArray.getColor(0, Integer.MIN_VALUE);
            if (color != Integer.MIN_VALUE) {
                this.lineColor = color;
            }
            this.orientation = typedArray.getInt(5, 0);
            // hasValue tells an absent gradient color apart from one that happens to equal the
            // sentinel.
            this.hasGradientStart = typedArray.hasValue(4);
            this.hasGradientEnd = typedArray.hasValue(3);
            this.gradientStartColor = typedArray.getColor(4, Integer.MIN_VALUE);
            this.gradientEndColor = typedArray.getColor(3, Integer.MIN_VALUE);
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setColor(this.lineColor);
            // The intervals are {dash, gap} in pixels, starting at phase 0. The paint gets stroke
            // style, color and dashes only when attributes were supplied.
            this.paint.setPathEffect(new DashPathEffect(new float[]{
                    ContextExtKt.dpToPx(ContextExtKt.wrap(context), Float.valueOf(this.dashLength)),
                    ContextExtKt.dpToPx(ContextExtKt.wrap(context), Float.valueOf(this.gapLength))}, 0.0f));
            // Every attribute read must come before this point. The field is cleared so the
            // recycled array is never reached again.
            typedArray.recycle();
            this.typedArray = null;
        }
    }

    // Substitutes the defaults for the arguments whose bits are set in mask.
    public DashLineView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public static void getOrientation$annotations() {
    }

    public final int getOrientation() {
        return this.orientation;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.path.reset();
        if (this.orientation == 0) {
            // The path runs along the vertical center, so a stroke as wide as the height covers
            // the full height. With height 4, the line sits at y=2 and spans y=0..4.
            this.paint.setStrokeWidth((float) getHeight());
            this.path.moveTo(0.0f, ((float) getHeight()) * 0.5f);
            this.path.lineTo((float) getWidth(), ((float) getHeight()) * 0.5f);
        } else {
            this.paint.setStrokeWidth((float) getWidth());
            this.path.moveTo(((float) getWidth()) * 0.5f, 0.0f);
            this.path.lineTo(((float) getWidth()) * 0.5f, (float) getHeight());
        }
        canvas.drawPath(this.path, this.paint);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // A gradient is drawn only when both gradient colors are given.
        if (this.hasGradientStart) {
            if (this.hasGradientEnd) {
                int startColor = this.gradientStartColor;
                int endColor = this.gradientEndColor;
                if (this.orientation == 0) {
                    // Both ends share the same y, so the colors change only along x, from 0 to
                    // width. CLAMP holds the end colors past those points.
                    this.gradient = new LinearGradient(0.0f, (float) height, (float) width, (float) height, startColor, endColor, Shader.TileMode.CLAMP);
                } else {
                    this.gradient = new LinearGradient((float) width, 0.0f, (float) width, (float) height, startColor, endColor, Shader.TileMode.CLAMP);
                }
                // Once a shader is set, it supplies the drawn colors instead of the paint color.
                this.paint.setShader(this.gradient);
            }
        }
    }

    /**
     * Triggers no redraw or gradient rebuild. The gradient keeps the direction of the orientation
     * in force at the last size change.
     */
    public final void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
