package com.evrario.facescan.model

import java.io.Serializable

/**
 * Every field is a mutable primitive with a default, so a bare constructor gives a full threshold
 * set, and the object stays serializable without extra work.
 */
data class FaceScanSpanModel(

    var minFaceSize: Int = 200, //最小允许人脸宽度
    var cropHeight: Int = 640, //切割尺寸

    var blurnessValue: Float = 0.3f, //模糊度阈值
    var brightnessValue: Float = 30f, //亮度阈值(最小值)
    var brightnessMaxValue: Float = 240f, //亮度阈值(最大值)

    var occlusionLeftEyeValue: Float = 0.6f, //左眼遮挡阈值
    var occlusionRightEyeValue: Float = 0.6f, //右眼遮挡阈值
    var occlusionNoseValue: Float = 0.6f, //鼻子遮挡阈值
    var occlusionMouthValue: Float = 0.6f, //嘴巴遮挡阈值
    var occlusionLeftContourValue: Float = 0.6f, //左脸遮挡阈值
    var occlusionRightContourValue: Float = 0.6f, //右脸遮挡阈值
    var occlusionChinValue: Float = 0.6f, //下巴遮挡阈值

    var headPitchValue: Int = 30, //上下幅度
    var headYawValue: Int = 18, //左右幅度
    var headRollValue: Int = 30, //倾斜幅度

    var notFaceValue: Float = 0.6f, //异常帧阈值

    var eyeClosedValue: Float = 0.7f, //闭眼帧阈值
    var maskValue: Float = 0.7f //口罩帧阈值

) : Serializable
