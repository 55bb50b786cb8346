/*
 * Cuts transparent holes in its own content by painting each listed rectangle, rounded rectangle
 * or oval with a CLEAR transfer mode, which erases those areas of the view's layer. Callers hand a
 * new shape list to the public drawShapes, which swaps it into shapeList on the UI thread and
 * requests a redraw. onDraw then switches the shared paint to CLEAR, paints every shape and
 * switches the mode off again.
 */
package com.evrario.facescan.impl.coverview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class FaceScanAlphaView extends View {
    private final Paint paint;
    private final PorterDuffXfermode xMode;
    private final ArrayList<AlphaShapeType> shapeList;

    public FaceScanAlphaView(Context context) {
        // Mask 6 sets both bit 2 and bit 4, so attributeSet becomes null and defStyle becomes 0.
        this(context, null, 0, 6, null);
    }

    public FaceScanAlphaView(Context context, AttributeSet attributeSet) {
        // Mask 4 sets only bit 4, so the given attributeSet is kept and defStyle becomes 0.
        this(context, attributeSet, 0, 4, null);
    }

    public FaceScanAlphaView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        xMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        shapeList = new ArrayList<>();
        Intrinsics.checkParameterIsNotNull(context, "context");
        // A software layer renders the view into its own offscreen bitmap, so the CLEAR shapes
        // erase pixels within this view's layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    // Default-argument bridge: bit 2 defaults attributeSet to null, bit 4 defaults defStyle to 0.
    public FaceScanAlphaView(Context context, AttributeSet attributeSet, int defStyle, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyle);
    }

    /**
     * Picks the draw call from each shape's runtime subtype and uses the stored rectangle as its
     * bounds.
     */
    private final void drawShapes(Canvas canvas) {
        for (AlphaShapeType shapeType : shapeList) {
            if (shapeType instanceof AlphaShapeType.AlphaRect) {
                canvas.drawRect(shapeType.getRectF(), paint);
            } else if (shapeType instanceof AlphaShapeType.AlphaRoundRect) {
                // The single corner value serves as both the x and the y radius, which gives
                // circular corners.
                canvas.drawRoundRect(shapeType.getRectF(), ((AlphaShapeType.AlphaRoundRect) shapeType).getCorner(), ((AlphaShapeType.AlphaRoundRect) shapeType).getCorner(), paint);
            } else if (shapeType instanceof AlphaShapeType.AlphaOval) {
                canvas.drawOval(shapeType.getRectF(), paint);
            }
        }
    }

    public final void drawShapes(List<? extends AlphaShapeType> shapeTypeList) {
        Intrinsics.checkParameterIsNotNull(shapeTypeList, "shapeTypeList");
        // The caller's list is read only when the posted runnable runs on the UI thread, not at
        // call time; its elements replace the old ones before invalidate schedules onDraw.
        post(new Runnable() {
            @Override
            public final void run() {
                shapeList.clear();
                shapeList.addAll(shapeTypeList);
                invalidate();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Returns when no shapes are held; otherwise a redraw is posted so that shapes already
        // held are painted once the view is attached.
        if (!(!shapeList.isEmpty())) return;
        post(new Runnable() {
            @Override
            public final void run() {
                invalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) {
            return;
        }
        // The mode is set only around the shape loop and reset to null afterwards, so the shared
        // paint carries no CLEAR mode outside this step.
        paint.setXfermode(xMode);
        drawShapes(canvas);
        paint.setXfermode(null);
    }

    /**
     * Base of the three shape kinds, holding the bounding rectangle that every draw call uses; the
     * nested subclasses reach its private constructor through the public marker constructor.
     */
    public static abstract class AlphaShapeType {
        private final RectF rectF;

        public static final class AlphaOval extends AlphaShapeType {
            public AlphaOval(RectF rectF) {
                super(rectF, null);
                Intrinsics.checkParameterIsNotNull(rectF, "rectF");
            }
        }

        public static final class AlphaRect extends AlphaShapeType {
            public AlphaRect(RectF rectF) {
                super(rectF, null);
                Intrinsics.checkParameterIsNotNull(rectF, "rectF");
            }
        }

        public static final class AlphaRoundRect extends AlphaShapeType {
            private final float corner;

            public AlphaRoundRect(float corner, RectF rectF) {
                super(rectF, null);
                Intrinsics.checkParameterIsNotNull(rectF, "rectF");
                this.corner = corner;
            }

            public final float getCorner() {
                return this.corner;
            }
        }

        private AlphaShapeType(RectF rectF) {
            this.rectF = rectF;
        }

        public AlphaShapeType(RectF rectF, DefaultConstructorMarker marker) {
            this(rectF);
        }

        public final RectF getRectF() {
            return this.rectF;
        }
    }
}
