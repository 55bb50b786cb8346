/*
 * Holds the display options for the face-scan screen as a serializable object whose properties are
 * read-only from outside and change only through its own setter methods. Each setter returns the
 * same instance, so calls can be chained, such as
 * FaceScanStyle().setPreviewRadio(0.75f).showVolumeBtn(false). The color properties hold color
 * resource IDs and the text-style properties hold style resource IDs, not resolved colors or
 * styles. Unless a setter is called, each property keeps the default written in its declaration.
 */
package com.evrario.facescan.model

import android.graphics.Paint
import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import com.evrario.facescan.R
import java.io.Serializable

/**
 * 人脸扫描参数
 */
class FaceScanStyle : Serializable {
    /**
     * 是否显示关闭按钮
     */
    var showCloseBtn: Boolean = true
        /**
         * The private setter makes the fluent methods below the only way for other code to change
         * the value; the same pattern applies to every property in this class.
         */
        private set

    /**
     * 关闭按钮点击事件
     */
    lateinit var closeBtnOnClick: () -> Unit
        /**
         * Declared lateinit with no default, so it is assigned only by showCloseBtn; reading it
         * before that call throws UninitializedPropertyAccessException, even while showCloseBtn is
         * still true.
         */
        private set

    /**
     * 是否显示音量控制按钮
     */
    var showVolumeBtn: Boolean = true
        private set

    /**
     * 预览View宽高比例 宽/高
     */
    var previewRadio: Float = 0.75f
        /**
         * The value is width divided by height, so the default 0.75 corresponds to a 3:4
         * width-to-height shape.
         */
        private set

    /**
     * 是否显示覆盖图层 用于人脸引导界面及背景图片
     */
    var showCoverView: Boolean = true
        private set

    /**
     * 人脸识别框相对于宽度的比例
     */
    var coverViewDetectRadio: Float = 0.75f
        private set

    /**
     * 圆周上刻度条个数
     */
    var coverViewDegreeCount: Int = 60
        private set

    /**
     * 圆周上刻度条未完成阶段的背景颜色
     */
    @ColorRes
    var coverViewDegreeColor: Int = R.color.lib_facescan_color_degreeColor
        private set

    /**
     * 圆周上刻度条已完成复核阶段的背景颜色
     */
    @ColorRes
    var coverViewDegreeProcessColor: Int = R.color.lib_facescan_color_degreeProcessColor
        private set

    /**
     * 圆周上刻度条的宽度
     */
    var coverViewDegreeWidthDp: Float = 4.22f
        private set

    /**
     * 圆周上刻度条的高度
     */
    var coverViewDegreeHeightDp: Float = 5f
        private set

    /**
     * 圆周上刻度条的样式 圆角/平角
     */
    var coverViewDegreeStyle: Paint.Cap = Paint.Cap.ROUND
        private set

    /**
     * 屏幕亮度环宽度
     */
    var coverViewCircleWidthDp: Float = 5f
        private set

    /**
     * 屏幕亮度环颜色
     */
    @ColorRes
    var coverViewCircleColor: Int = R.color.lib_facescan_color_circleColor
        private set

    /**
     * 屏幕完成亮度环颜色
     */
    @ColorRes
    var coverViewCircleDoneColor: Int = R.color.lib_facescan_color_circleDoneColor
        private set

    /**
     * 动作提示字体样式
     */
    var coverViewActionTextStyle: Int = R.style.lib_facescan_action_tip_style
        private set

    /**
     * 错误提示提示字体样式
     */
    var coverViewErrorTextStyle: Int = R.style.lib_facescan_error_tip_style
        private set

    /**
     * @param coverViewDetectRadio Float 人脸识别框相对于宽度的比例
     * @param coverViewDegreeCount Int 圆周上刻度条个数
     * @param coverViewDegreeColor Int 圆周上刻度条未完成阶段的背景颜色
     * @param coverViewDegreeProcessColor Int 圆周上刻度条已完成复核阶段的背景颜色
     * @param coverViewDegreeWidthDp Float 圆周上刻度条的宽度
     * @param coverViewDegreeHeightDp Float 圆周上刻度条的高度
     * @param degreeStyle Cap 圆周上刻度条的样式 圆角/平角
     * @param coverViewCircleWidthDp Float 屏幕亮度环宽度
     * @param coverViewCircleColor Int 屏幕亮度环颜色
     * @param coverViewCircleDoneColor Int 屏幕完成亮度环颜色
     * @param coverViewActionTextStyle Int 动作提示字体样式
     * @param coverViewErrorTextStyle Int 错误提示提示字体样式
     */
    fun setCoverView(
        coverViewDetectRadio: Float = 0.75f,
        coverViewDegreeCount: Int = 60,
        @ColorRes coverViewDegreeColor: Int = R.color.lib_facescan_color_degreeColor,
        @ColorRes coverViewDegreeProcessColor: Int = R.color.lib_facescan_color_degreeProcessColor,
        coverViewDegreeWidthDp: Float = 4.22f,
        coverViewDegreeHeightDp: Float = 5f,
        degreeStyle: Paint.Cap = Paint.Cap.ROUND,
        coverViewCircleWidthDp: Float = 5f,
        @ColorRes coverViewCircleColor: Int = R.color.lib_facescan_color_circleColor,
        @ColorRes coverViewCircleDoneColor: Int = R.color.lib_facescan_color_circleDoneColor,
        @StyleRes coverViewActionTextStyle: Int = R.style.lib_facescan_action_tip_style,
        @StyleRes coverViewErrorTextStyle: Int = R.style.lib_facescan_error_tip_style
    ): FaceScanStyle {
        // All twelve assignments run on every call, so calling setCoverView with only
        // coverViewDegreeCount = 30 also resets every other cover-view setting to its default, not
        // to its earlier value.
        this.coverViewDetectRadio = coverViewDetectRadio
        this.coverViewDegreeCount = coverViewDegreeCount
        this.coverViewDegreeColor = coverViewDegreeColor
        this.coverViewDegreeProcessColor = coverViewDegreeProcessColor
        this.coverViewDegreeWidthDp = coverViewDegreeWidthDp
        this.coverViewDegreeHeightDp = coverViewDegreeHeightDp
        // The parameter is named degreeStyle, unlike the others, but it fills
        // coverViewDegreeStyle.
        this.coverViewDegreeStyle = degreeStyle
        this.coverViewCircleWidthDp = coverViewCircleWidthDp
        this.coverViewCircleColor = coverViewCircleColor
        this.coverViewCircleDoneColor = coverViewCircleDoneColor
        this.coverViewActionTextStyle = coverViewActionTextStyle
        this.coverViewErrorTextStyle = coverViewErrorTextStyle
        return this
    }

    /**
     * 预览View宽高比例 宽/高
     */
    fun setPreviewRadio(previewRadio: Float): FaceScanStyle {
        // The value is stored without a range check, so zero or a negative ratio is kept as given.
        this.previewRadio = previewRadio;return this
    }

    /**
     * 是否显示/设置关闭按钮
     */
    fun showCloseBtn(showCloseBtn: Boolean, onClick: () -> Unit): FaceScanStyle {
        // A callback must be supplied even when passing false, and it is stored either way, so it
        // also initializes closeBtnOnClick.
        this.showCloseBtn = showCloseBtn
        this.closeBtnOnClick = onClick
        return this
    }

    /**
     * 是否显示覆盖图层
     */
    fun showCoverView(showCoverView: Boolean): FaceScanStyle {
        // Only this flag changes; the cover-view settings from setCoverView are kept, so they
        // still apply if the layer is shown again.
        this.showCoverView = showCoverView;return this
    }

    /**
     * 是否显示音量控制按钮
     */
    fun showVolumeBtn(showVolumeBtn: Boolean): FaceScanStyle {
        this.showVolumeBtn = showVolumeBtn;return this
    }
}
