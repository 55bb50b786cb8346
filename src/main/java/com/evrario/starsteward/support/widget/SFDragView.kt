/*
 * A RelativeLayout whose last child can be dragged by finger inside the parent, kept within the
 * recorded margins, and slid to the left or right edge on release. ViewDragHelper callbacks clamp
 * each move and write the new position into the child's leftMargin and topMargin, so later layout
 * passes keep it there. onFinishInflate calls initDragView, which after a post moves the child to
 * the bottom-right corner using absolute margins, and onMeasure moves it back there whenever it no
 * longer fits. Touches are intercepted only for gestures that start on the child, and
 * computeScroll drives the settle animation.
 */
package com.evrario.starsteward.support.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.customview.widget.ViewDragHelper
import com.evrario.starsteward.support.util.ViewTouchUtil

/**
 * The XML must declare at least one child, because initDragView runs from onFinishInflate and
 * throws when there are none.
 */
class SFDragView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RelativeLayout(context, attrs, defStyle) {

    /****** 变量 *******/
    private lateinit var dragView: View

    /**
     * 记录初始边界
     */
    private var leftMargin: Int = 0
    /**
     * These bounds are stored only when the child's leftMargin and topMargin are both 0, so
     * leftMargin and topMargin stay 0 and the left and top clamps fall on the parent edge.
     */
    private var topMargin: Int = 0
    private var rightMargin: Int = 0
    private var bottomMargin: Int = 0
    /**
     * The child's measured size, taken once in initDragView and used by onMeasure to test whether
     * the child still fits.
     */
    private var dragViewWidth: Int = 0
    private var dragViewHeight: Int = 0

    /**
     * onInterceptTouchEvent: true 是否在dragView内就拦截事件
     */
    private var touchInDragView = false

    /**
     * 拖动状态的监听
     */
    var dragStateListener: ((DragState) -> Unit)? = null

    /**
     * 当前拖动的状态
     */
    enum class DragState {
        Drag,
        Release
    }
    /****** 变量 *******/

    /****** ViewDragHelper方法 ******/
    /**
     * 创建ViewDragHelper
     */
    private val dragHelper: ViewDragHelper = ViewDragHelper.create(this, 2.0f, object : ViewDragHelper.Callback() {


        /**
         * 判断拖动的是哪个子view，在这里我们只让最后的子view可以拖动
         */
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            // Only the last child is captured. The parent is asked not to intercept so that a
            // scrolling container cannot take over the drag, and listeners get Drag.
            if (getChildAt(childCount - 1) == child) {
                requestDisallowInterceptTouchEvent(true)
                dragStateListener?.invoke(DragState.Drag)
            }
            return getChildAt(childCount - 1) == child
        }


        /**
         * 对left位置做约束，实现横向拖动效果
         */
        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            return when {
                left < leftMargin -> leftMargin
                // Example: width 1080, child 200, rightMargin 30 gives a maximum left of 850, so a
                // left of 900 becomes 850.
                left > width - child.measuredWidth - rightMargin -> width - child.measuredWidth - rightMargin
                else -> left
            }
        }


        /**
         * 对top位置做约束，实现垂直拖动效果
         */
        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            return when {
                top < topMargin -> topMargin
                // The same bound on the vertical axis: height minus child height minus
                // bottomMargin.
                top > height - child.measuredHeight - bottomMargin -> height - child.measuredHeight - bottomMargin
                else -> top
            }
        }

        /**
         * 获取手指拖动中view的水平拖动范围
         */
        override fun getViewHorizontalDragRange(child: View): Int {
            // A range above zero lets ViewDragHelper apply touch slop and accept drags on this
            // axis. A child as wide as the parent returns 0.
            return measuredWidth - child.measuredWidth
        }


        /**
         * 获取手指拖动中view的垂直拖动范围
         */
        override fun getViewVerticalDragRange(child: View): Int {
            return measuredHeight - child.measuredHeight
        }

        /**
         * 当子view位置变化之后回调，一般用于修改LayoutParams
         */
        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            // RelativeLayout would move the child back to its params on the next layout, so the
            // dragged position is saved as margins. The cast assumes RelativeLayout.LayoutParams.
            val params = changedView.layoutParams as LayoutParams
            params.leftMargin = left
            params.topMargin = top
            changedView.layoutParams = params
        }


        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            requestDisallowInterceptTouchEvent(false)
            // 抬手的时候可以做自己的处理,这里我们让其回到放手时，离边界的位置（左右两边）
            if (releasedChild.left >= this@SFDragView.width / 2) { // 左右对齐
                dragHelper.settleCapturedViewAt(width - releasedChild.width - rightMargin, releasedChild.top)
            } else {
                dragHelper.settleCapturedViewAt(leftMargin, releasedChild.top)
            }
            dragStateListener?.invoke(DragState.Release)
            // Invalidating starts the computeScroll loop that animates the settle.
            invalidate() // 刷新界面
        }
    })
    /****** ViewDragHelper方法 ******/

    /****** View生命周期 ******/
    /**
     * 初始化拖动View的变量
     */
    fun initDragView() {
        if (childCount == 0) {
            throw IllegalStateException("add child view!")
        }
        dragView = getChildAt(childCount - 1)
        // Posting delays the work until the child and this view have been measured, so width,
        // height and measuredWidth are real values.
        dragView.post(object : Runnable {
            override fun run() {
                var params = dragView.layoutParams as LayoutParams
                // 仅在leftMargin和topMargin都是0时初始化
                if (params.leftMargin == 0 && params.topMargin == 0) {
                    leftMargin = params.leftMargin
                    topMargin = params.topMargin
                    rightMargin = params.rightMargin
                    bottomMargin = params.bottomMargin
                    dragViewWidth = dragView.measuredWidth
                    dragViewHeight = dragView.measuredHeight
                    // 清除其他方向的显示依赖
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0)
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0)
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
                    // 设置显示在右下角
                    params.leftMargin = width - dragView.measuredWidth - params.rightMargin
                    params.topMargin = height - dragView.measuredHeight - params.bottomMargin
                    // Right and bottom margins are now included in left and top, so they are
                    // zeroed to avoid counting them twice.
                    params.rightMargin = 0
                    params.bottomMargin = 0
                    dragView.layoutParams = params
                }

            }
        })
    }

    override fun computeScroll() {
        // continueSettling returns true while the settle animation is still running, and each
        // invalidate schedules one more frame.
        if (dragHelper.continueSettling(true))
            invalidate()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initDragView()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // 判断按下的地方是否在这个view中
                touchInDragView = false
                if (ViewTouchUtil.isTouchPointInView(dragView, ev.x.toInt(), ev.y.toInt())) {
                    touchInDragView = true
                } else {
                    // Downs that ViewTouchUtil.isTouchPointInView rejects are left to other views,
                    // and the helper never sees that gesture.
                    return false
                }
            }
        }
        return dragHelper.shouldInterceptTouchEvent(ev)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Uses the last laid-out position with the stored size and margins. If the parent shrinks,
        // for example on rotation, the child is moved back to the bottom-right.
        if (dragView.left + dragViewWidth + rightMargin > width
            || dragView.top
            + dragViewHeight + bottomMargin > height
        ) {
            // 返回默认位置，右下角
            var params = dragView.layoutParams as LayoutParams
            params.leftMargin = width - dragView.measuredWidth - rightMargin
            params.topMargin = height - dragView.measuredHeight - bottomMargin
            params.rightMargin = 0
            params.bottomMargin = 0
            dragView.layoutParams = params
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 处理拖动
        dragHelper.processTouchEvent(event)
        // Returning true only for gestures that began on the child keeps the rest of that gesture
        // coming to this view.
        return touchInDragView
    }
    /****** View生命周期 ******/
}
