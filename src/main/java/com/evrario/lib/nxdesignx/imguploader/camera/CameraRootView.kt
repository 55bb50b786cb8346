/*
 * Detects a long press ahead of its children and then turns the gesture into a drag reported to a
 * listener. A down event schedules a check after 300 ms; if the finger is neither lifted nor moved
 * beyond touch slop, LongClickProvider is asked for a view at the down point. When it returns one,
 * later moves and the up are consumed and sent to FingerListener instead of the children. The
 * context must be an Activity.
 */
package com.evrario.lib.nxdesignx.imguploader.camera

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.abs
import com.evrario.lib.nxdesignx.imguploader.UploadLog
import com.evrario.lib.nxdesignx.imguploader.view.SelectableRoundImageView

class CameraRootView : ConstraintLayout {

  /**
   * Set on up or cancel and checked by the delayed runnable, so a check that still runs after
   * release does nothing.
   */
  private var isRelease: Boolean = false
  private var isLongPressing: Boolean = false
  internal lateinit var mActivity: Activity
  internal var mTouchSlop: Int = 0
  private var longClickListener: LongClickProvider? = null
  private var fingerListener: FingerListener? = null
  private var targetView: SelectableRoundImageView? = null

  /**
   * Raw screen coordinates; during a drag they are updated on each move, so they hold the last
   * reported point.
   */
  internal var downX: Int = 0
  internal var downY: Int = 0
  private val longPressRunnable: Runnable =
      LongPressRunnable()

  constructor(context: Context) : super(context) {
    init(context)
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    init(context)
  }

  constructor(
      context: Context,
      attrs: AttributeSet,
      defStyleAttr: Int
  ) : super(context, attrs, defStyleAttr) {
    init(context)
  }

  private fun init(context: Context) {
    // The cast throws if the view is inflated with a context that is not an Activity.
    mActivity = context as Activity
    val configuration = ViewConfiguration.get(mActivity)
    mTouchSlop = configuration.scaledTouchSlop
  }

  fun setFingerListener(finter: FingerListener) {
    fingerListener = finter
  }

  fun setLongClickListener(l: LongClickProvider) {
    longClickListener = l
  }

  private inner class LongPressRunnable : Runnable {
    override fun run() {

      UploadLog.logErrorTrace("isRelease", "get:$isRelease")
      if (isRelease) {
        return
      }

      // postDelayed already runs this on the UI thread, so runOnUiThread executes the action at
      // once.
      mActivity.runOnUiThread(this.LongPressAction())
    }

    private inner class LongPressAction : Runnable {
      override
      fun run() {
        UploadLog.logErrorTrace(TAG, "ONLONGCLICK")
        targetView = longClickListener?.provideTargetView(
            downX,
            downY
        )
        // A null target leaves the touch in normal dispatch; only a found view starts the drag.
        isLongPressing = targetView != null
      }

    }
  }

  override fun dispatchTouchEvent(event: MotionEvent): Boolean {

    when (event.action) {
      MotionEvent.ACTION_DOWN -> {
        removeCallbacks(longPressRunnable)
        downX = event.rawX.toInt()
        downY = event.rawY.toInt()
        isRelease = false
        UploadLog.logErrorTrace("isRelease", "set:false")

        isLongPressing = false
        postDelayed(longPressRunnable, LONG_PRESS_DELAY)
        UploadLog.logErrorTrace(TAG, "ACTION_DOWN")
      }

      MotionEvent.ACTION_MOVE -> {
        // Each move reports the previous point and then stores the new one, and returning true
        // keeps the move from the children.
        if (isLongPressing) {
          UploadLog.logErrorTrace(TAG, "ACTION_MOVE:true")
          fingerListener?.onFingerEvent(
              downX, downY,
              targetView, false
          )
          downX = event.rawX.toInt()
          downY = event.rawY.toInt()
          return true
        } else if (abs(event.rawX.toInt() - downX) > mTouchSlop || abs(event.rawY.toInt() - downY) > mTouchSlop) {
          removeCallbacks(longPressRunnable)
        }
      }

      MotionEvent.ACTION_CANCEL -> {
        removeCallbacks(longPressRunnable)
        isRelease = true
        UploadLog.logErrorTrace("isRelease", "set:true")
      }

      MotionEvent.ACTION_UP -> {
        isRelease = true
        UploadLog.logErrorTrace("isRelease", "set:true")
        // On release the listener gets the last move point, not the up point, with isRelease true,
        // and the children never see the up.
        if (isLongPressing) {
          UploadLog.logErrorTrace(TAG, "ACTION_UP:true")
          isLongPressing = false
          fingerListener?.onFingerEvent(
              downX, downY,
              targetView, true
          )
          return true
        }
      }
    }

    var result = super.dispatchTouchEvent(event)
    // Claiming an unhandled down keeps this view receiving the rest of the gesture, so moves and
    // the up still reach this method.
    if (event.action == MotionEvent.ACTION_DOWN && !result) {
      UploadLog.logErrorTrace(TAG, "ACTION_DOWN:true")
      result = true
    } else {
      UploadLog.logErrorTrace(TAG, event.action.toString() + ":" + result)
    }
    return result
  }

  interface LongClickProvider {
    fun provideTargetView(x: Int, y: Int): SelectableRoundImageView?
  }

  interface FingerListener {
    fun onFingerEvent(
        downX: Int,
        downY: Int,
        targetCameraView:
        SelectableRoundImageView?,
        isRelease: Boolean
    )
  }

  companion object {
    private val TAG = "CameraRootView"
    private const val LONG_PRESS_DELAY: Long = 300
  }
}
