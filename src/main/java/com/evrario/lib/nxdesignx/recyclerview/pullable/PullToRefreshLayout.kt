package com.evrario.lib.nxdesignx.recyclerview.pullable

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.evrario.lib.nxdesignx.recyclerview.refresh.LoadingIndicator

/**
 * Holds a scrolling view (pullableView, a Pullable) with a header above it and a footer below it.
 * Pulling down at the top shows the header; released past its height, the layout stays open, the
 * header starts and onPullRefresh is called. Pulling up at the bottom does the same with the footer
 * and onPullLoadMore. resetPullState() closes it again.
 */
open class PullToRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** The scrolling content; it decides through Pullable when a pull may start. */
    var pullableView: View? = null

    /** How far a finger must move before the move counts as a pull, in px. */
    var scrollRecognizeSlop: Float = 0f

    var pullingHeaderView: LoadingIndicator? = null
    var pullingFooterView: LoadingIndicator? = null

    private var state = STATE_IDLE
    private var offset = 0f
    private var lastY = 0f
    private var downY = 0f
    private var pulling = false

    open fun onPullRefresh(pullToRefreshLayout: PullToRefreshLayout) {}

    open fun onPullLoadMore(pullToRefreshLayout: PullToRefreshLayout) {}

    /** Ends a refresh or load: the header/footer stop and the content goes back in place. */
    fun resetPullState() {
        pullingHeaderView?.clear()
        pullingFooterView?.clear()
        state = STATE_IDLE
        moveTo(0f)
    }

    private val headerHeight get() = (pullingHeaderView as? View)?.let { ((it.parent as? View)?.takeIf { p -> p !== this } ?: it).height } ?: 0
    private val footerHeight get() = (pullingFooterView as? View)?.let { ((it.parent as? View)?.takeIf { p -> p !== this } ?: it).height } ?: 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Header and footer sit outside the visible area: a wrapping height follows the content only.
        val content = pullableView ?: return
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(measuredWidth, content.measuredHeight + paddingTop + paddingBottom)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val content = pullableView ?: return
        val height = bottom - top
        val pull = offset.toInt()
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            when {
                child === content -> child.layout(child.left, paddingTop + pull, child.right, paddingTop + pull + child.measuredHeight)
                child.isAncestorOf(pullingHeaderView) -> child.layout(child.left, pull - child.measuredHeight, child.right, pull)
                child.isAncestorOf(pullingFooterView) -> child.layout(child.left, height + pull, child.right, height + pull + child.measuredHeight)
            }
        }
    }

    private fun View.isAncestorOf(indicator: LoadingIndicator?): Boolean {
        var view = indicator as? View
        while (view != null) {
            if (view === this) return true
            view = view.parent as? View
        }
        return false
    }

    private fun moveTo(value: Float) {
        offset = value
        requestLayout()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = ev.y
                lastY = ev.y
                pulling = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (state == STATE_IDLE && Math.abs(ev.y - downY) > scrollRecognizeSlop) {
                    val pullable = pullableView as? Pullable
                    val down = ev.y > downY
                    if (pullable != null && ((down && pullable.canRefresh()) || (!down && pullable.canLoad()))) {
                        pulling = true
                        lastY = ev.y
                        return true
                    }
                }
            }
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!pulling) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // Half the finger's travel, so the pull feels heavier than a scroll.
                val pulled = offset + (event.y - lastY) / 2
                lastY = event.y
                val pullable = pullableView as? Pullable
                moveTo(when {
                    pulled > 0 && pullable?.canRefresh() == true -> pulled
                    pulled < 0 && pullable?.canLoad() == true -> pulled
                    else -> 0f
                })
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                pulling = false
                when {
                    event.actionMasked == MotionEvent.ACTION_UP && headerHeight > 0 && offset >= headerHeight -> {
                        state = STATE_REFRESHING
                        moveTo(headerHeight.toFloat())
                        pullingHeaderView?.start()
                        onPullRefresh(this)
                    }
                    event.actionMasked == MotionEvent.ACTION_UP && footerHeight > 0 && offset <= -footerHeight -> {
                        state = STATE_LOADING
                        moveTo(-footerHeight.toFloat())
                        pullingFooterView?.start()
                        onPullLoadMore(this)
                    }
                    else -> moveTo(0f)
                }
            }
        }
        return true
    }

    companion object {
        private const val STATE_IDLE = 0
        private const val STATE_REFRESHING = 1
        private const val STATE_LOADING = 2
    }
}
