/*
 * An image view built in code that clips its image to corners of radius 12 and, while selected,
 * strokes a border in the given colour over it. Selection is set through setSelectedAndRedraw,
 * which also invalidates, or through setMIsSelect, which does not. tobeRemove is only stored for
 * callers. The paint, path and rect are fields reused on every draw instead of being allocated in
 * onDraw.
 */
package com.evrario.lib.nxdesignx.imguploader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

public final class SelectableRoundImageView extends ImageView {
    private boolean mIsSelect;
    private final Paint paint = new Paint();
    private final Path path = new Path();
    private final float r = 12.0f;
    /**
     * Eight entries give the x and y radius of each of the four corners, in the order
     * Path.addRoundRect(float[]) expects.
     */
    private final float[] radiusArray = {r, r, r, r, r, r, r, r};
    private final RectF rectF = new RectF();
    /**
     * Colour of the selection border, fixed at construction.
     */
    private final int strokeColor;
    private boolean tobeRemove;

    public SelectableRoundImageView(Context context, int strokeColor) {
        super(context);
        this.strokeColor = strokeColor;
        // Built without XML, so each instance gets a freshly generated id that does not clash with
        // other ids.
        setId(View.generateViewId());
    }

    public final void setSelectedAndRedraw(boolean selected) {
        this.mIsSelect = selected;
        invalidate();
    }

    public final boolean getMIsSelect() {
        return this.mIsSelect;
    }

    /**
     * Returns the corner radius r, 12 pixels.
     */
    public final float getP() {
        return this.r;
    }

    public final Paint getPaint() {
        return this.paint;
    }

    public final Path getPath() {
        return this.path;
    }

    public final float[] getRadiusArray() {
        return this.radiusArray;
    }

    public final RectF getRectF() {
        return this.rectF;
    }

    /**
     * Same value as getMIsSelect.
     */
    public final boolean getSelected() {
        return this.mIsSelect;
    }

    public final boolean getTobeRemove() {
        return this.tobeRemove;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");
        // Colour 0 is fully transparent, clearing the canvas before the clip.
        canvas.drawColor(0);
        canvas.save();
        this.rectF.set(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
        this.path.reset();
        this.path.addRoundRect(this.rectF, this.radiusArray, Path.Direction.CW);
        canvas.clipPath(this.path);
        canvas.save();
        super.onDraw(canvas);
        if (this.mIsSelect) {
            // Draw the selection border on top of the image.
            this.paint.setColor(this.strokeColor);
            this.paint.setAntiAlias(true);
            this.paint.setStyle(Paint.Style.STROKE);
            // The 8-pixel stroke is centred on the view's edge, so the outer half falls outside
            // the rounded clip and about 4 pixels show.
            this.paint.setStrokeWidth(8.0f);
            this.rectF.set(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
            canvas.drawRoundRect(this.rectF, this.r, this.r, this.paint);
            canvas.save();
        } else {
            canvas.restore();
        }
    }

    /**
     * Unlike setSelectedAndRedraw this does not invalidate, so the border changes only on the next
     * redraw.
     */
    public final void setMIsSelect(boolean selected) {
        this.mIsSelect = selected;
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        super.setOnLongClickListener(onLongClickListener);
    }

    public final void setTobeRemove(boolean tobeRemove) {
        this.tobeRemove = tobeRemove;
    }
}
