/*
 * Records finger strokes as paths and draws them back on a white background. A touch-down starts a
 * new Path, each move extends the newest one and marks the view edited, which notifies the
 * optional listener. Y coordinates are divided by the ratio of the current height to a reference
 * height captured after the first layout, and onDraw scales the canvas vertically by that same
 * ratio, so strokes stretch with the view's height while x stays unscaled. clear() drops every
 * path and resets the edited flag.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.resources.ResourcesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

public final class SignCanvasView extends View {

    private Paint paint = new Paint();
    /**
     * One Path per touch-down, kept in the order drawn; the last entry is the stroke that move
     * events extend.
     */
    private final ArrayList<Path> paths;
    /**
     * Set once by the runnable posted in the constructor and used as the divisor in both
     * onTouchEvent and onDraw.
     */
    private int canvasHeight;
    private Function1<? super Boolean, Unit> onEditListener;

    @SuppressWarnings("unchecked")
    public final Function1<Boolean, Unit> getOnEditListener() {
        return (Function1<Boolean, Unit>) this.onEditListener;
    }

    public final void setOnEditListener(Function1<? super Boolean, Unit> lVar) {
        this.onEditListener = lVar;
    }

    private boolean edited;

    /**
     * Calls the listener on every invocation, even when the value is unchanged, so it receives
     * true once per move event.
     */
    private final void setEdited(boolean edited) {
        this.edited = edited;
        Function1<? super Boolean, Unit> lVar = this.onEditListener;
        if (lVar != null) {
            lVar.invoke(Boolean.valueOf(edited));
        }
    }

    public final boolean isEdited() {
        return this.edited;
    }

    public final void clear() {
        this.paths.clear();
        setEdited(false);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (canvas != null) {
            // Example: reference height 400 and current height 600 give a scale of 1.5, so a
            // stored y of 200 is drawn at 300.
            canvas.scale(1.0f, ((float) getHeight()) / ((float) this.canvasHeight));
        }
        for (Path path : this.paths) {
            if (canvas != null) {
                canvas.drawPath(path, this.paint);
            }
        }
        super.onDraw(canvas);
        if (canvas != null) {
            canvas.save();
        }
    }

    public SignCanvasView(Context context) {
        this(context, null, 0);
    }

    public SignCanvasView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SignCanvasView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.paths = new ArrayList<>();
        this.paint.setColor(Color.parseColor("#A298AD"));
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(ResourcesKt.dp2px(7.0f));
        setDrawingCacheEnabled(true);
        setBackgroundColor(Color.parseColor("#ffffff"));
        // Deferred with post so the height is read later from the message queue, not in the
        // constructor, where it is still zero.
        post(new Runnable() {
            @Override
            public final void run() {
                // remember the laid-out height as the reference for scaling the strokes
                SignCanvasView.this.canvasHeight = SignCanvasView.this.getHeight();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        int action = motionEvent.getAction();
        // points are stored in reference-height coordinates, onDraw scales them back
        if (action == MotionEvent.ACTION_DOWN) {
            Path path = new Path();
            // Example: height 600 against a reference of 400 gives a ratio of 1.5, so a touch at y
            // 300 is stored as 200.
            path.moveTo(x, y / (((float) getHeight()) / ((float) this.canvasHeight)));
            this.paths.add(path);
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Skips moves that arrive with no stroke started.
            if (this.paths.size() > 0) {
                this.paths.get(this.paths.size() - 1).lineTo(x, y / (((float) getHeight()) / ((float) this.canvasHeight)));
            }
            // Only moves mark the view edited; a touch-down alone adds a path but leaves the flag
            // and listener untouched.
            setEdited(true);
            invalidate();
        }
        // Returns true for every action so the view keeps receiving the move events that follow a
        // touch-down.
        return true;
    }
}
