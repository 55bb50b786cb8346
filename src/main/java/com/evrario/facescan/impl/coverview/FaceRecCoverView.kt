/*
 * Draws a face-scan overlay by inflating a cover layout into itself and driving its child views,
 * which are looked up by id on every call. drawRect places the oval and ring around the face
 * rectangle, applies text styles from the style object and moves the tip block below the oval.
 * onRefreshView and onSuccess then change the ring status and tip text for each scan state.
 */
package com.evrario.facescan.impl.coverview

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.evrario.facescan.R
import com.evrario.facescan.helper.dp2px
import com.evrario.facescan.helper.margin
import com.evrario.facescan.model.FaceScanStyle
import com.evrario.facescan.model.FaceScanTip

/**
 * 人脸识别覆盖的view界面
 */
class FaceRecCoverView @JvmOverloads constructor(
        context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle) {

    init {
        inflate(context, R.layout.lib_facescan_view_cover, this)
    }

    /**
     * 绑定该status的操作文案和错误文案
     *
     * @param faceStatus 当前状态的视图状态bean
     * @param isRefreshSuccess 是否是refresh成功的提示
     */
    private fun bindTip(faceStatus: FaceScanTip = FaceScanTip.Action(), isRefreshSuccess: Boolean = false) {
        // Clearing the error line first keeps a message from an earlier Error from lingering once
        // an Action or NoFace tip arrives.
        findViewById<TextView>(R.id.errorTipTv).text = ""
        if (isRefreshSuccess) {
            findViewById<TextView>(R.id.actionTipTv).text = context.getString(R.string.lib_facescan_face_detect_success)
            // INVISIBLE hides the error line but keeps its space, so the action text does not
            // move.
            findViewById<TextView>(R.id.errorTipTv).visibility = View.INVISIBLE
            return
        }
        // The error line is shown again because an earlier success may have hidden it.
        findViewById<TextView>(R.id.errorTipTv).visibility = View.VISIBLE
        when (faceStatus) {
            is FaceScanTip.Action -> {
                findViewById<TextView>(R.id.actionTipTv).text = faceStatus.message
            }
            is FaceScanTip.NoFace -> {
                findViewById<TextView>(R.id.actionTipTv).text = faceStatus.message
            }
            is FaceScanTip.Error -> {
                // An Error changes only the error line, so the action line keeps its last text.
                findViewById<TextView>(R.id.errorTipTv).text = faceStatus.message
            }
        }
    }

    /**
     * 绘制圆形矩形范围，包括周围活体圈
     *
     * @param rectF 当前位置的rectF
     */
    fun drawRect(rectF: RectF, style: FaceScanStyle) {

        findViewById<FaceScanAlphaView>(R.id.alphaView)?.apply {
            // The alpha view gets a list with just one oval, built from the same rectangle the
            // ring uses.
            drawShapes(arrayListOf(FaceScanAlphaView.AlphaShapeType.AlphaOval(rectF)))
        }

        findViewById<FaceRecCircleView>(R.id.circleView)?.apply {
            this.rectF = rectF
            this.style = style
        }

        findViewById<TextView>(R.id.actionTipTv)?.apply {
            setTextAppearance(context, style.coverViewActionTextStyle)
        }

        findViewById<TextView>(R.id.errorTipTv)?.apply {
            setTextAppearance(context, style.coverViewErrorTextStyle)
        }

        findViewById<LinearLayout>(R.id.tipLayout)?.apply {
            // The top margin is the oval's bottom edge plus 54 dp from dp2px, so a top of 200 and
            // a height of 400 place the tips at 600 px plus that offset.
            margin(topMargin = (rectF.top + rectF.height() + dp2px(context, 54f)).toInt())
        }
    }

    /**
     * 刷新页面状态提示
     */
    fun onRefreshView(faceStatus: FaceScanTip) {
        if (faceStatus is FaceScanTip.Action) {
            bindTip(faceStatus, false)
            findViewById<FaceRecCircleView>(R.id.circleView)?.status = FaceRecCircleView.StatusEnum.Process
        } else if (faceStatus is FaceScanTip.NoFace) {
            // A null status leaves the ring with no status while no face is seen.
            findViewById<FaceRecCircleView>(R.id.circleView)?.status = null
            bindTip(faceStatus, false)
        } else if (faceStatus is FaceScanTip.Error) {
            findViewById<FaceRecCircleView>(R.id.circleView)?.status = FaceRecCircleView.StatusEnum.Start
            bindTip(faceStatus, false)
        }
    }

    /**
     * 最终识别成功的提示</br>
     * 1.绑定成功的文案,
     * 2.圆圈切换为完成状态
     */
    fun onSuccess() {
        // The default Action tip is never read here, because the success branch returns before the
        // when block.
        bindTip(isRefreshSuccess = true)
        findViewById<FaceRecCircleView>(R.id.circleView)?.status = FaceRecCircleView.StatusEnum.Completed
    }
}
