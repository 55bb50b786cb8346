/*
 * Draws a ring of tick marks around a target rectangle and, in later stages, a circle hugging that
 * rectangle, switching between them through a small status state machine. Setting status to Start
 * loops a tick-highlight pulse, Process hands off through a sweep that lights every tick to a
 * looping circle-thickness pulse, Completed thickens the circle once in the done color, and null
 * stops everything. The animators chain to one another from their update listeners by reading
 * status, and they share colorCount and circleStrokeWidth, which onDraw reads. Nothing is drawn
 * until rectF is set.
 */
package com.evrario.facescan.impl.coverview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import com.evrario.facescan.R
import com.evrario.facescan.helper.dp2px
import com.evrario.facescan.model.FaceScanStyle

/**
 * 人脸识别圈与 刻度线
 */
class FaceRecCircleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    /**
     * Target area: its center is the pivot for ticks and circle, its width/2 the circle's inner
     * radius and its top the tick baseline.
     */
    var rectF: RectF? = null
        set(value) {
            field = value
            invalidate()
        }
    private var degreeStyle = Paint.Cap.ROUND
    private var degreeCount = 68 // 默认68个刻度线
    private var degreePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var circlePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var isDrawDegree = false
    private var isDrawCircle = false
    private var degreeColor = R.color.lib_facescan_color_degreeColor
    private var degreeProcessColor = R.color.lib_facescan_color_degreeProcessColor
    private var circleColor = R.color.lib_facescan_color_circleColor
    private var circleDoneColor = R.color.lib_facescan_color_circleDoneColor
    private var degreeWidthDp: Float = 4.22f
    private var degreeHeightDp: Float = 5f
    private var circleWidthDp: Float = 5f
    /**
     * Number of highlighted ticks, growing symmetrically from the bottom tick; a value equal to
     * degreeCount lights every tick.
     */
    private var colorCount: Int = 0
    /**
     * End stroke width, in pixels, of the completion animation.
     */
    private var circleStroke: Float = 0f
    /**
     * Current animated stroke width; drawCircle also pushes the circle outward by half of it.
     */
    private var circleStrokeWidth: Float = 0f
    var style: FaceScanStyle? = null
        set(value) {
            field = value
            // The !! makes assigning null throw. Animators already built keep the end values they
            // captured, so a style set after the first animation does not change their ranges.
            value!!.apply {
                this@FaceRecCircleView.degreeCount = this.coverViewDegreeCount
                this@FaceRecCircleView.degreeColor = this.coverViewDegreeColor
                this@FaceRecCircleView.degreeProcessColor = this.coverViewDegreeProcessColor
                this@FaceRecCircleView.circleColor = this.coverViewCircleColor
                this@FaceRecCircleView.circleDoneColor = this.coverViewCircleDoneColor
                this@FaceRecCircleView.degreeWidthDp = this.coverViewDegreeWidthDp
                this@FaceRecCircleView.degreeHeightDp = this.coverViewDegreeHeightDp
                this@FaceRecCircleView.setDegreeStyle(this.coverViewDegreeStyle)
                this@FaceRecCircleView.circleWidthDp = this.coverViewCircleWidthDp
                this@FaceRecCircleView.circleStroke = dp2px(context, this.coverViewCircleWidthDp)
            }
            invalidate()
        }


    /**
     * Previous status, used to tell a real state change from setting the same status again.
     */
    private var lastStatusEnum: StatusEnum? = null

    @Volatile
    var status: StatusEnum? = null
        set(value) {
            field = value
            if (value == null) {
                isDrawDegree = false
                isDrawCircle = false
                degreeRepeatAnim?.cancel()
                circleProcessAnim?.cancel()
                degreeAccelerateAnim?.cancel()
                circleCompleteAnim?.cancel()
                invalidate()
                lastStatusEnum = value
                return
            }
            when (value) {
                FaceRecCircleView.StatusEnum.Start -> {
                    // 正在识别动画情况
                    isDrawDegree = true
                    isDrawCircle = false
                    circleStrokeWidth = 0f
                    // Only a change into Start resets the highlight; setting Start again keeps the
                    // current band.
                    if (lastStatusEnum != value) {
                        colorCount = 0
                    }
                    circleProcessAnim?.cancel()
                    degreeAccelerateAnim?.cancel()
                    circleCompleteAnim?.cancel()
                    // A running pulse is left alone, so repeated Start calls do not restart it.
                    if (degreeRepeatAnim?.isRunning == true) {
                        lastStatusEnum = value
                        return
                    }
                    // The pulse counts within 0..degreeCount/2, so a larger leftover value is
                    // reset first.
                    if (colorCount > degreeCount / 2) {
                        colorCount = 0
                    }
                    degreeRepeatAnim()
                }
                FaceRecCircleView.StatusEnum.Process -> {
                    // The color is applied on every call, even when the status is unchanged.
                    circlePaint.color = resources.getColor(circleColor)
                    if (lastStatusEnum != value) {
                        circleStrokeWidth = 0f
                        // While tick animators run, nothing starts here: the pulse listener sees
                        // Process and hands off to the sweep, which starts circleProcessAnim when
                        // it ends. Only when no tick or circle animator runs does the circle pulse
                        // start directly.
                        if (degreeRepeatAnim?.isRunning == true) {
                        } else if (degreeAccelerateAnim?.isRunning == true) {
                        } else if (circleProcessAnim?.isRunning == true) {
                        } else {
                            isDrawDegree = false
                            isDrawCircle = true
                            circleProcessAnim()
                        }
                    }
                }
                FaceRecCircleView.StatusEnum.Completed -> {
                    // 识别完成变成圆圈情况
                    isDrawCircle = true
                    circlePaint.color = resources.getColor(circleDoneColor)
                    circleStrokeWidth = 0f
                    degreeRepeatAnim?.cancel()
                    circleProcessAnim?.cancel()
                    degreeAccelerateAnim?.cancel()
                    circleCompleteAnim?.cancel()
                    circleCompleteAnim()
                    invalidate()
                }
            }
            lastStatusEnum = value
        }
    private var degreeRepeatAnim: ValueAnimator? = null
    private var circleProcessAnim: ValueAnimator? = null
    private var degreeAccelerateAnim: ValueAnimator? = null
    private var circleCompleteAnim: ValueAnimator? = null

    /**
     *  圈圈完成动画（加粗线条）
     */
    private fun circleCompleteAnim() {
        circleCompleteAnim?.cancel()
        if (circleCompleteAnim == null) {
            // Runs once, with no repeat, from 0 to circleStroke.
            val valueAnimator = ValueAnimator.ofFloat(0f, circleStroke)
            valueAnimator.interpolator = AccelerateInterpolator()
            valueAnimator.duration = 600
            valueAnimator.addUpdateListener {
                this.circleStrokeWidth = it.animatedValue as Float
                circlePaint.strokeWidth = circleStrokeWidth
                invalidate()
            }
            circleCompleteAnim = valueAnimator
        }
        circleCompleteAnim?.start()
    }

    /**
     * 圈圈激活动画（线条加粗）
     */
    private fun circleProcessAnim() {
        isDrawDegree = false
        colorCount = 0
        circleProcessAnim?.cancel()
        if (circleProcessAnim == null) {
            // Pulses the stroke from 0 to circleWidthDp and back, with no end.
            val valueAnimator = ValueAnimator.ofFloat(0f, dp2px(context, circleWidthDp))
            valueAnimator.interpolator = AccelerateDecelerateInterpolator()
            valueAnimator.duration = 800
            valueAnimator.addUpdateListener {
                this.circleStrokeWidth = it.animatedValue as Float
                circlePaint.strokeWidth = circleStrokeWidth
                invalidate()
                // Hand-off to completion; the Completed branch of the status setter also cancels
                // this animator directly.
                if (status == StatusEnum.Completed) {
                    valueAnimator.cancel()
                    circleCompleteAnim()
                }
            }
            valueAnimator.repeatCount = ValueAnimator.INFINITE
            valueAnimator.repeatMode = ValueAnimator.REVERSE
            circleProcessAnim = valueAnimator
        }
        circleProcessAnim?.start()
    }

    private fun degreeAccelerateAnim(fommer: Int) {
        degreeAccelerateAnim?.cancel()
        // Counts from the current highlight past degreeCount. The +8 overshoot makes a frame with
        // colorCount > degreeCount arrive, which clamps to all ticks lit and switches to the
        // circle pulse.
        val valueAnimator = ValueAnimator.ofInt(fommer, degreeCount + 8)
        valueAnimator.addUpdateListener {
            this.colorCount = it.animatedValue as Int
            invalidate()
            if (this.colorCount > degreeCount) {
                this.colorCount = degreeCount
                valueAnimator.cancel()
                isDrawDegree = false
                isDrawCircle = true
                circleProcessAnim()
            }
        }
        valueAnimator.interpolator = LinearInterpolator()
        // colorCount equals fommer here. With degreeCount 68 and colorCount 21, 47 ticks remain,
        // which is more than 34, so the sweep takes 800 ms; at colorCount 35 only 33 remain, so it
        // takes 500 ms.
        valueAnimator.duration = if (degreeCount - colorCount > degreeCount / 2) 800 else 500
        valueAnimator.start()
        degreeAccelerateAnim = valueAnimator
    }

    private fun degreeRepeatAnim() {
        degreeRepeatAnim?.cancel()
        if (degreeRepeatAnim == null) {
            // The end value is fixed at degreeCount/2 when the animator is first built.
            val valueAnimator = ValueAnimator.ofInt(0, degreeCount / 2)
            valueAnimator.addUpdateListener {
                this.colorCount = it.animatedValue as Int
                // An odd count keeps the band centered on tick degreeCount/2 when degreeCount is
                // even. With 68 ticks, 5 lights ticks 32..36, but 4 would light 33..36.
                if (this.colorCount % 2 == 0) {
                    this.colorCount += 1
                }
                invalidate()
                // Switch to the sweep from the highlight reached so far, so the transition has no
                // jump.
                if (status == StatusEnum.Process) {
                    valueAnimator.cancel()
                    degreeAccelerateAnim(colorCount)
                }
            }
            valueAnimator.interpolator = AccelerateInterpolator()
            valueAnimator.duration = 500
            valueAnimator.repeatCount = ValueAnimator.INFINITE
            valueAnimator.repeatMode = ValueAnimator.REVERSE
            degreeRepeatAnim = valueAnimator
        }
        degreeRepeatAnim?.start()
    }


    init {
        circleStroke = dp2px(context, 5f)
        degreePaint.style = Paint.Style.FILL_AND_STROKE
        degreePaint.color = resources.getColor(degreeColor)
        degreePaint.strokeCap = degreeStyle
        degreePaint.strokeWidth = dp2px(context, degreeWidthDp)
        circlePaint.style = Paint.Style.STROKE
        circlePaint.color = resources.getColor(degreeProcessColor)
        circlePaint.strokeWidth = dp2px(context, 10f)
        setWillNotCacheDrawing(false)
        // Makes sure onDraw is called for this View.
        setWillNotDraw(false)
    }

    /**
     * Stops the animators so their listeners no longer change state or invalidate after detach.
     */
    override fun onDetachedFromWindow() {
        circleCompleteAnim?.cancel()
        circleProcessAnim?.cancel()
        degreeAccelerateAnim?.cancel()
        degreeRepeatAnim?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Both flags can be true at once; the circle is then drawn over the ticks.
        if (isDrawDegree) drawDegree(canvas)
        if (isDrawCircle) drawCircle(canvas)
    }


    private fun drawCircle(canvas: Canvas?) {
        val rectF = this.rectF
        if (rectF != null && canvas != null) {
            // The radius adds half the stroke, so the stroke's inner edge stays on the rectangle's
            // edge and thickening grows outward.
            canvas.drawCircle(rectF.centerX(), rectF.centerY(), rectF.width() / 2 + this.circleStrokeWidth / 2, circlePaint)
        }
    }

    private fun drawDegree(canvas: Canvas?) {
        val rectF = this.rectF
        if (rectF != null) {
            val count = degreeCount
            // Each step rotates the canvas by 360/degreeCount around the center, so tick i sits i
            // steps clockwise from the top and the full loop returns the canvas to its start.
            for (i in 0 until count) {
                degreePaint.strokeWidth = dp2px(context, degreeWidthDp)
                // Integer division sets the band. With 68 ticks and colorCount 5, (63)/2 = 31 and
                // (73)/2 = 36, so ticks 32..36 around the bottom tick 34 are lit.
                if (colorCount > 0 && i > (count - colorCount) / 2 && i <= (count + colorCount) / 2) {
                    degreePaint.color = resources.getColor(degreeProcessColor)
                } else {
                    // When colorCount equals the count, the band test gives 0 < i <= 68 and misses
                    // tick 0, so this branch lights it.
                    if (colorCount == count) {
                        degreePaint.color = resources.getColor(degreeProcessColor)
                    } else {
                        degreePaint.color = resources.getColor(degreeColor)
                    }
                }
                // Each tick is a vertical line degreeHeightDp long, starting 11 dp above
                // rectF.top.
                canvas?.drawLine(
                    rectF.centerX(),
                    rectF.top - dp2px(context, degreeHeightDp + 11f),
                    rectF.centerX(),
                    rectF.top - dp2px(context, 11f),
                    degreePaint)
                canvas?.rotate(360f / degreeCount, rectF.centerX(), rectF.centerY())
            }
        }
    }

    /**
     * Updates the paint's cap at once, because init only applied the default cap.
     */
    private fun setDegreeStyle(degreeStyle: Paint.Cap) {
        this.degreeStyle = degreeStyle
        degreePaint.strokeCap = degreeStyle
        invalidate()
    }

    enum class StatusEnum {
        Start, // 开始评测
        Process, // 评测中
        Completed, // 评测完成
    }
}
