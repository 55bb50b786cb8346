/*
 * A view that draws one bitmap spinning about its own centre, moving 8 degrees on each draw and
 * invalidating itself from onDraw so frames keep coming while showing is true. The bitmap comes
 * from the drawable attribute when one is set, otherwise from the bundled default resource. Its
 * size fixes the measured size and the pivot. setShow(false) stops drawing the bitmap at all, and
 * setShow(true) starts again from angle zero.
 */
package com.evrario.lib_ui_view_loadingprogress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class LoadingProgressView extends View {
    Matrix matrix;

    Bitmap bitmap;
    private Paint paint;
    private int bitmapWidth;
    private int bitmapHeight;

    private float rotationAngle = 0f;
    private boolean clockwise = true;
    Drawable drawable;

    private boolean showing = true;

    public LoadingProgressView(Context context) {
        this(context, null);
    }

    public LoadingProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, LoadingProgressStyleable.LoadingProgressView, defStyleAttr, 0);
            drawable = typedArray.getDrawable(LoadingProgressStyleable.LoadingProgressView_drawable);
            clockwise = typedArray.getBoolean(LoadingProgressStyleable.LoadingProgressView_clockwise, true);

            // A drawable given through the attribute must be a BitmapDrawable, because this cast
            // throws for any other drawable type.
            bitmap = (drawable == null)
                    ? BitmapFactory.decodeResource(getResources(), LoadingProgressResources.loadingprogress_loading)
                    : ((BitmapDrawable) drawable).getBitmap();
            typedArray.recycle();
        } else {
            bitmap = BitmapFactory.decodeResource(getResources(), LoadingProgressResources.loadingprogress_loading);
        }
        init();
    }

    private void init() {
        matrix = new Matrix();
        float density = getResources().getDisplayMetrics().density;
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        // The size is read once here, and both onMeasure and the rotation pivot rely on it.
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showing) {
            if (clockwise) {
                // The angle wraps to 0 once it reaches 360 and then steps by 8, so it cycles
                // through 8, 16 and on to 360. The counter-clockwise branch mirrors this with
                // negative values.
                if (rotationAngle >= 360) {
                    rotationAngle = 0;
                }
                rotationAngle += 8;
            } else {
                if (rotationAngle <= -360) {
                    rotationAngle = 0;
                }
                rotationAngle -= 8;
            }
            // The pivot is the bitmap centre, found by integer division (a 25-pixel width pivots
            // at 12). The rotated image is then shifted by the left and top padding.
            matrix.setRotate(rotationAngle, bitmapWidth / 2, bitmapHeight / 2);
            matrix.postTranslate(getPaddingLeft(), getPaddingTop());
            canvas.drawBitmap(bitmap, matrix, paint);
            // Invalidating from inside onDraw schedules the next frame, which keeps the spin going
            // without a separate timer.
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so the view is always the bitmap size plus padding,
        // whatever the parent offers.
        setMeasuredDimension(getPaddingLeft() + getPaddingRight() + bitmapWidth, getPaddingTop() + getPaddingBottom() + bitmapHeight);
    }

    public void setShow(boolean flag) {
        showing = flag;
        if (flag) {
            rotationAngle = 0;
        }
        invalidate();
    }
}
