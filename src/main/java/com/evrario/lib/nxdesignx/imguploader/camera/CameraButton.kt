/*
 * Draws a camera shutter button as a rounded outer rectangle with a rounded inner shape, and
 * switches it between a take-picture look and a back-to-camera look. switchToTakePic and
 * switchToBackToCamera each run a 200 ms AnimatorSet that moves the shared fields color, radius,
 * inset, currentVerticalInset and alpha, and onDraw reads those fields on every frame. While a
 * transition runs, the state is ConfirmAction, so clicks and press feedback are ignored until
 * onAnimationEnd sets the final state. The click listener set in init uses that state to choose
 * between the take-picture callback and the back-to-camera path.
 */
package com.evrario.lib.nxdesignx.imguploader.camera

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import com.evrario.starsteward.R.string as StringRes
import com.evrario.lib.nxdesignx.imguploader.ImageUtils
import com.evrario.lib.nxdesignx.imguploader.UploadLog

class CameraButton(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    private var bounds: RectF? = null
    private var innerBounds: RectF? = null
    private var takePicListener: (() -> Unit)? = null
    private var backToCameraListener: (() -> Unit)? = null
    /**
     * Starts as TakePicState, becomes ConfirmAction during a transition, and becomes CancelAction
     * once the back-to-camera animation ends.
     */
    private var state: CameraAction = TakePicState

    fun switchToTakePic() {
        // Only the settled take-picture state returns early; a call made during a running
        // transition, while the state is ConfirmAction, still starts a new animation.
        if (state is TakePicState) return

        val animatorSet = AnimatorSet().apply {
            // Reverses switchToBackToCamera: the horizontal inset grows back to 15 dp, the
            // vertical inset shrinks to 0, the radius returns to 35 dp and the inner shape fades
            // from alpha 0 to 255.
            playTogether(
                animateColor(false),
                animateRadius(minRadius, maxRadius),
                animateInset(ringInset, restInset),
                animateVerticalInset(verticalRestInset, verticalTargetInset),
                animateAlpha(dimAlpha, maxAlpha)
            )
        }.apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    state = TakePicState
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                    // The label is cleared as the animation starts, while the back-to-camera path
                    // sets its label only when its animation ends.
                    state = ConfirmAction.INSTANCE
                    text = ""
                }
            })
        }
        animatorSet.start()
    }

    fun switchToBackToCamera() {
        if (state is CancelAction) return

        val animatorSet = AnimatorSet().apply {
            // Takes the outer shape from a 15 dp horizontal inset to full width and from no
            // vertical inset to 15 dp, shrinks the corner radius to 20 dp, and fades the inner
            // shape out to alpha 0.
            playTogether(
                animateColor(true),
                animateRadius(maxRadius, minRadius),
                animateVerticalInset(verticalTargetInset, verticalRestInset),
                animateInset(restInset, ringInset),
                animateAlpha(maxAlpha, dimAlpha)
            )
        }.apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    state = CancelAction.INSTANCE
                    // The label appears only after the shape has finished changing.
                    text = context.getString(StringRes.keep_taking_pictures)
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                    state = ConfirmAction.INSTANCE
                }
            })
        }
        animatorSet.start()
    }

    override fun onDraw(canvas: Canvas) {
        if (bounds == null) {
            bounds = RectF()
            innerBounds = RectF()
        }

        // Insets are kept in dp and converted on every frame, so an animated value takes effect on
        // the next redraw. Example: if dpToPx(15) is 45 on a view 300 px wide, the outer rectangle
        // runs from x 45 to x 255.
        val left = ImageUtils.dpToPx(context, inset).toFloat()
        val right = width.toFloat() - ImageUtils.dpToPx(context, inset)

        val top = ImageUtils.dpToPx(context, currentVerticalInset).toFloat()
        val bottom = height.toFloat() - ImageUtils.dpToPx(context, currentVerticalInset)

        UploadLog.helper.log("mRectF", "$left,$right,$top,$bottom")
        bounds?.set(
            left,
            top,
            right,
            bottom
        )

        paint.color = color
        paint.alpha = 255
        // The clip is never restored, so it lasts for the rest of onDraw and also cuts the label
        // drawn by super.onDraw to the outer rectangle.
        canvas.clipRect(bounds!!)
        canvas.drawRoundRect(bounds!!, ImageUtils.dpToPx(context, radius).toFloat(), ImageUtils.dpToPx(context, radius).toFloat(), paint)
        // The inner shape is white when taking pictures is enabled and gray when it is not; alpha
        // then applies the fade set by the animations.
        paint.color = Color.parseColor(if (takePicEnabled) "#ffffff" else "#707070")
        paint.alpha = alpha
        // The inner shape shrinks while the button is pressed
        if (!pressed) {
            // The 22.5 offset is added straight to pixel values without dp conversion; with the
            // earlier example, the inner rectangle spans x 67.5 to x 232.5.
            innerBounds?.set(
                left + 22.5f,
                top + 22.5f,
                right - 22.5f,
                bottom - 22.5f
            )
            canvas.drawRoundRect(innerBounds ?: return super.onDraw(canvas), ImageUtils.dpToPx(context, radius - 7.5f).toFloat(), ImageUtils.dpToPx(context, radius - 7.5f).toFloat(), paint)
        } else {
            // While pressed, the offset grows to 30 px and the corner radius drops by 10 dp
            // instead of 7.5 dp, so the inner shape shrinks.
            innerBounds?.set(
                left + 30f,
                top + 30f,
                right - 30f,
                bottom - 30f
            )
            canvas.drawRoundRect(innerBounds ?: return super.onDraw(canvas), ImageUtils.dpToPx(context, radius - 10f).toFloat(), ImageUtils.dpToPx(context, radius - 10f).toFloat(), paint)
        }
        super.onDraw(canvas)
    }

    private var pressed: Boolean = false
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Press feedback happens only in the take-picture state with taking enabled;
                // during a transition or in the cancel state, the shape does not shrink.
                if (state is TakePicState && takePicEnabled) {
                    pressed = true
                    invalidate()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (pressed) {
                    pressed = false
                    invalidate()
                }
            }
        }

        // Returning the superclass result keeps normal click handling, which fires the listener
        // set in init.
        return super.onTouchEvent(event)
    }

    /**
     * animateInset, animateAlpha, animateVerticalInset and animateRadius only store their value;
     * the redraw on each frame comes from the invalidate call in the color animator, which plays
     * alongside them in both AnimatorSets.
     */
    private fun animateInset(start: Float, end: Float): ValueAnimator {
        return ValueAnimator.ofFloat(start, end).apply {
            duration = 200
            addUpdateListener {
                inset = it.animatedValue as Float
            }
        }
    }

    private fun animateAlpha(start: Int, end: Int): ValueAnimator {
        return ValueAnimator.ofInt(start, end).apply {
            duration = 200
            addUpdateListener {
                alpha = it.animatedValue as Int
            }
        }
    }

    /**
     * true fades from the enabled or disabled color to pressedColor for the back-to-camera look;
     * false fades back to the color that matches takePicEnabled at the moment the animator is
     * built.
     */
    private fun animateColor(backToCamera: Boolean): ValueAnimator {
        return if (backToCamera) {
            if (takePicEnabled) {
                ValueAnimator.ofObject(ArgbEvaluator(), enabledColor, pressedColor).apply {
                    duration = 200
                    addUpdateListener {
                        color = it.animatedValue as Int
                        invalidate()
                    }
                }
            } else {
                ValueAnimator.ofObject(ArgbEvaluator(), disabledColor, pressedColor).apply {
                    duration = 200
                    addUpdateListener {
                        color = it.animatedValue as Int
                        invalidate()
                    }
                }
            }
        } else {
            if (takePicEnabled) {
                ValueAnimator.ofObject(ArgbEvaluator(), pressedColor, enabledColor).apply {
                    duration = 200
                    addUpdateListener {
                        color = it.animatedValue as Int
                        invalidate()
                    }
                }
            } else {
                ValueAnimator.ofObject(ArgbEvaluator(), pressedColor, disabledColor).apply {
                    duration = 200
                    addUpdateListener {
                        color = it.animatedValue as Int
                        invalidate()
                    }
                }
            }
        }
    }

    private fun animateVerticalInset(start: Float, end: Float): ValueAnimator {
        return ValueAnimator.ofFloat(start, end).apply {
            duration = 200
            addUpdateListener {
                currentVerticalInset = it.animatedValue as Float
            }
        }
    }

    private fun animateRadius(start: Float, end: Float): ValueAnimator {
        return ValueAnimator.ofFloat(start, end).apply {
            duration = 200
            addUpdateListener {
                radius = it.animatedValue as Float
            }
        }
    }

    fun setBackToCameraClickListener(backToCameraListener: () -> Unit) {
        this.backToCameraListener = backToCameraListener
    }

    fun setTakePicClickListener(takePicClickListener: () -> Unit) {
        this.takePicListener = takePicClickListener
    }

    /**
     * The white or gray inner shape and the gating of touches and clicks follow this flag at once;
     * the outer color field changes only through animateColor.
     */
    fun setTakePicEnable(takePicEnabled: Boolean) {
        this.takePicEnabled = takePicEnabled
        invalidate()
    }

    private var takePicEnabled: Boolean = true
    private val enabledColor = Color.parseColor("#919191")
    private val disabledColor = Color.parseColor("#515151")
    private val pressedColor = Color.parseColor("#666666")
    /**
     * Evaluated once at construction, while takePicEnabled is still true, so it always starts as
     * enabledColor.
     */
    private var color = if (takePicEnabled) enabledColor else disabledColor
    private val maxRadius = 35f
    private val minRadius = 20f
    private var radius = maxRadius
    /**
     * Inner-shape alpha in the back-to-camera look, which is fully transparent.
     */
    private var dimAlpha = 0
    private val restInset = 15f
    private var inset = restInset
    private var ringInset = 0f
    private val verticalRestInset = 15f
    private var verticalTargetInset = 0f
    /**
     * Starts at 0, so the initial take-picture look has a 15 dp horizontal inset and no vertical
     * inset, which matches the end state of switchToTakePic.
     */
    private var currentVerticalInset = verticalTargetInset
    private val maxAlpha = 255
    private var alpha = maxAlpha
    private val paint = Paint().apply {
        isAntiAlias = true
    }

    init {
        setOnClickListener {
            // During ConfirmAction the else branch drops the click, so a tap in the middle of an
            // animation does nothing.
            when (state) {
                is TakePicState -> {
                    if (!takePicEnabled) return@setOnClickListener
                    takePicListener?.invoke() ?: return@setOnClickListener
                }
                is CancelAction -> {
                    // The callback runs right after the animation starts, not after the 200 ms it
                    // takes.
                    switchToTakePic()
                    backToCameraListener?.invoke() ?: return@setOnClickListener
                }
                else -> return@setOnClickListener
            }
        }
        setTextColor(Color.parseColor("#ffffff"))
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        gravity = Gravity.CENTER
    }
}
