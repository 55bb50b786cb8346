/*
 * Lets the ViewPager child be dragged vertically with ViewDragHelper, fading the whole layout as
 * the child moves from its start. On release it either snaps the child back or slides it fully out
 * above or below. onLayout records the child's start and end points once. The drag callbacks
 * update oldTop and alpha, onViewReleased picks a target, and computeScroll steps the settle each
 * frame. When the helper goes idle, alpha is restored or delegateOnViewVanished runs. Touches
 * reach the helper through both onInterceptTouchEvent and onTouchEvent.
 */
package com.evrario.lib.nxdesignx.imguploader.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.customview.widget.ViewDragHelper;
import androidx.viewpager.widget.ViewPager;

import com.evrario.lib.nxdesignx.imguploader.UploadLog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class VerticalSwipeOutLayout extends RelativeLayout {
    /**
     * First child, recorded on the first layout that has children.
     */
    private View captureView;
    private boolean firstLayout = true;
    /**
     * Child's left and bottom at first layout, used as the slide-out target.
     */
    private Point mChildEntPoint = new Point();
    /**
     * Child's left and top at first layout, used as the snap-back target and as the base for alpha
     * and offset.
     */
    private Point mChildStartPoint = new Point();
    private float mAlpha = 1.0f;
    private Function0<Unit> delegateOnViewVanished;
    /**
     * Decided in onViewReleased and read once the drag returns to idle.
     */
    private boolean resultIsStay = true;
    /**
     * Latest top of the dragged child, written by both clampViewPositionVertical and
     * onViewPositionChanged.
     */
    private int oldTop;
    /**
     * Sensitivity 1.0 keeps ViewDragHelper's default touch slop.
     */
    private ViewDragHelper viewDragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            Intrinsics.checkParameterIsNotNull(child, "child");
            VerticalSwipeOutLayout.this.setOldTop(top);
            return top;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // Using the layout height as the range lets the helper treat vertical motion as
            // draggable and scale settle times to it.
            Intrinsics.checkParameterIsNotNull(child, "child");
            return VerticalSwipeOutLayout.this.getMeasuredHeight();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // State 0 is ViewDragHelper.STATE_IDLE, reached after a release has finished settling.
            if (state == 0) {
                if (VerticalSwipeOutLayout.this.getResultIsStay()) {
                    VerticalSwipeOutLayout.this.setAlpha(1.0f);
                    return;
                }
                Function0<Unit> delegate = VerticalSwipeOutLayout.this.getDelegateOnViewVanished();
                if (delegate == null) {
                    return;
                }
                delegate.invoke();
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            Intrinsics.checkParameterIsNotNull(changedView, "changedView");
            // Alpha is 1 minus the distance from the start top as a fraction of the layout height.
            // For example, start 0, oldTop 300 and height 1200 give 0.75. While dragging, oldTop
            // already holds the new top from the clamp callback; while settling it holds the
            // previous frame's top.
            VerticalSwipeOutLayout.this.setMAlpha(1.0f - Math.max(0.0f, ((float) Math.abs(VerticalSwipeOutLayout.this.getMChildStartPoint().y - VerticalSwipeOutLayout.this.getOldTop())) / ((float) VerticalSwipeOutLayout.this.getMeasuredHeight())));
            VerticalSwipeOutLayout.this.setAlpha(VerticalSwipeOutLayout.this.getMAlpha());
            UploadLog.helper.debug("alpha", "" + VerticalSwipeOutLayout.this.getMAlpha());
            VerticalSwipeOutLayout.this.setOldTop(top);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            ViewDragHelper viewDragHelper;
            int x;
            int y;
            Intrinsics.checkParameterIsNotNull(releasedChild, "releasedChild");
            // Dragged past a quarter of the height: slide out, otherwise snap back.
            if (Math.abs(VerticalSwipeOutLayout.this.offset(VerticalSwipeOutLayout.this.getOldTop(), VerticalSwipeOutLayout.this.getMChildStartPoint().y)) > VerticalSwipeOutLayout.this.getMeasuredHeight() / 4) {
                VerticalSwipeOutLayout.this.setResultIsStay(false);
                // A positive offset means the child moved down, so it settles with its top at its
                // original bottom, fully below. Otherwise it settles with its top at minus that
                // bottom, fully above.
                if (VerticalSwipeOutLayout.this.offset(VerticalSwipeOutLayout.this.getOldTop(), VerticalSwipeOutLayout.this.getMChildStartPoint().y) > 0) {
                    viewDragHelper = VerticalSwipeOutLayout.this.getViewDragHelper();
                    if (viewDragHelper != null) {
                        x = VerticalSwipeOutLayout.this.getMChildEntPoint().x;
                        y = VerticalSwipeOutLayout.this.getMChildEntPoint().y;
                        viewDragHelper.settleCapturedViewAt(x, y);
                    }
                } else {
                    viewDragHelper = VerticalSwipeOutLayout.this.getViewDragHelper();
                    if (viewDragHelper != null) {
                        x = VerticalSwipeOutLayout.this.getMChildEntPoint().x;
                        y = -VerticalSwipeOutLayout.this.getMChildEntPoint().y;
                        viewDragHelper.settleCapturedViewAt(x, y);
                    }
                }
            } else {
                VerticalSwipeOutLayout.this.setResultIsStay(true);
                viewDragHelper = VerticalSwipeOutLayout.this.getViewDragHelper();
                if (viewDragHelper != null) {
                    x = VerticalSwipeOutLayout.this.getMChildStartPoint().x;
                    y = VerticalSwipeOutLayout.this.getMChildStartPoint().y;
                    viewDragHelper.settleCapturedViewAt(x, y);
                }
            }
            // Starts the redraw cycle in which computeScroll drives the settle started above.
            VerticalSwipeOutLayout.this.invalidate();
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            Intrinsics.checkParameterIsNotNull(child, "child");
            // Only a ViewPager child can be grabbed; touches on any other child start no drag.
            return child instanceof ViewPager;
        }
    });

    public VerticalSwipeOutLayout(Context context) {
        // Mask 6 makes the masked constructor use null attributes and style 0.
        this(context, null, 0, 6, null);
    }

    public VerticalSwipeOutLayout(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps the attributes and forces style 0.
        this(context, attributeSet, 0, 4, null);
    }

    public VerticalSwipeOutLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public VerticalSwipeOutLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Positive when from lies below to, for example oldTop 400 against a start of 100 gives 300.
     */
    public final int offset(int from, int to) {
        return from - to;
    }

    @Override
    public void computeScroll() {
        ViewDragHelper helper = this.viewDragHelper;
        Intrinsics.checkNotNull(helper);
        // Each call moves the child one step toward its settle target, and invalidating asks for
        // another frame until settling ends and the state turns idle.
        if (helper.continueSettling(true)) {
            invalidate();
        }
    }

    public final View getCaptureView() {
        return this.captureView;
    }

    public final Function0<Unit> getDelegateOnViewVanished() {
        return this.delegateOnViewVanished;
    }

    public final float getMAlpha() {
        return this.mAlpha;
    }

    public final Point getMChildEntPoint() {
        return this.mChildEntPoint;
    }

    public final Point getMChildStartPoint() {
        return this.mChildStartPoint;
    }

    public final int getOldTop() {
        return this.oldTop;
    }

    public final boolean getResultIsStay() {
        return this.resultIsStay;
    }

    public final ViewDragHelper getViewDragHelper() {
        return this.viewDragHelper;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkParameterIsNotNull(motionEvent, "ev");
        ViewDragHelper helper = this.viewDragHelper;
        Intrinsics.checkNotNull(helper);
        return helper.shouldInterceptTouchEvent(motionEvent);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs only once, while firstLayout is true and a child exists. Later size changes are not
        // picked up unless setFirstLayout(true) is called before the next layout.
        if (this.firstLayout && getChildCount() > 0) {
            this.captureView = getChildAt(0);
            this.firstLayout = false;
            Point point = this.mChildStartPoint;
            View view2 = this.captureView;
            Intrinsics.checkNotNull(view2);
            point.x = view2.getLeft();
            Point point2 = this.mChildStartPoint;
            View view3 = this.captureView;
            Intrinsics.checkNotNull(view3);
            point2.y = view3.getTop();
            Point point3 = this.mChildEntPoint;
            View view4 = this.captureView;
            Intrinsics.checkNotNull(view4);
            point3.x = view4.getLeft();
            Point point4 = this.mChildEntPoint;
            View view5 = this.captureView;
            Intrinsics.checkNotNull(view5);
            point4.y = view5.getBottom();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkParameterIsNotNull(motionEvent, "ev");
        ViewDragHelper helper = this.viewDragHelper;
        Intrinsics.checkNotNull(helper);
        helper.processTouchEvent(motionEvent);
        // Always true so this layout keeps getting the rest of the gesture after the helper has
        // seen it.
        return true;
    }

    public final void setCaptureView(View view) {
        this.captureView = view;
    }

    public final void setDelegateOnViewVanished(Function0<Unit> delegate) {
        this.delegateOnViewVanished = delegate;
    }

    /**
     * Setting true makes the next layout re-record captureView and both points.
     */
    public final void setFirstLayout(boolean firstLayout) {
        this.firstLayout = firstLayout;
    }

    public final void setMAlpha(float alpha) {
        this.mAlpha = alpha;
    }

    public final void setMChildEntPoint(Point point) {
        Intrinsics.checkParameterIsNotNull(point, "<set-?>");
        this.mChildEntPoint = point;
    }

    public final void setMChildStartPoint(Point point) {
        Intrinsics.checkParameterIsNotNull(point, "<set-?>");
        this.mChildStartPoint = point;
    }

    public final void setOldTop(int oldTop) {
        this.oldTop = oldTop;
    }

    public final void setResultIsStay(boolean resultIsStay) {
        this.resultIsStay = resultIsStay;
    }

    /**
     * Must stay non-null: computeScroll and both touch handlers check it and throw on null.
     */
    public final void setViewDragHelper(ViewDragHelper helper) {
        this.viewDragHelper = helper;
    }
}
