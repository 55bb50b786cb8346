package com.evrario.starsteward.module.identity.face.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.util.substringOrNull

/**
 * @Description:    人脸检测参数
 */
data class SnapFaceModel(

        // 对焦：最小有效人脸
        @SerializedName("minFaceSize")
        val minFaceSize: Int = 200,

        // 防遮挡：人脸上方滤除高度
        @SerializedName("cropHeight")
        val cropHeight: Int = 0,

        // 检测：模糊度
        @SerializedName("blurnessValue")
        val blurnessValue: Float = 0.3F,

        // 检测：暗亮度(最小)
        @SerializedName("brightnessValue")
        val brightnessValue: Float = 30.0F,

        // 检测：暗亮度(最大)
        @SerializedName("brightnessMaxValue")
        val brightnessMaxValue: Float = 240.0F,

        // 检测：遮挡-左眼
        @SerializedName("occlusionLeftEyeValue")
        val occlusionLeftEyeValue: Float = 0.6F,

        // 检测：遮挡-右眼
        @SerializedName("occlusionRightEyeValue")
        val occlusionRightEyeValue: Float = 0.6F,

        // 检测：遮挡-鼻子
        @SerializedName("occlusionNoseValue")
        val occlusionNoseValue: Float = 0.6F,

        // 检测：遮挡-嘴
        @SerializedName("occlusionMouthValue")
        val occlusionMouthValue: Float = 0.6F,

        // 检测：遮挡-左脸轮廓
        @SerializedName("occlusionLeftContourValue")
        val occlusionLeftContourValue: Float = 0.6F,

        // 检测：遮挡-右脸轮廓
        @SerializedName("occlusionRightContourValue")
        val occlusionRightContourValue: Float = 0.6F,

        // 检测：遮挡-下巴
        @SerializedName("occlusionChinValue")
        val occlusionChinValue: Float = 0.6F,

        // 检测：人脸角度(俯仰)
        @SerializedName("headPitchValue")
        val headPitchValue: Int = 30,

        // 检测：人脸角度(偏航)
        @SerializedName("headYawValue")
        val headYawValue: Int = 18,

        // 检测：人脸角度(翻滚)
        @SerializedName("headRollValue")
        val headRollValue: Int = 30,

        // 检测：非人脸
        @SerializedName("notFaceValue")
        val notFaceValue: Float = 0.6F,

        // 检测：闭眼
        @SerializedName("eyeClosedValue")
        val eyeClosedValue: Float = 0.7F,

        // 算法：缓存多少张符合的人脸进行算法比对
        @SerializedName("cacheImageNum")
        val cacheImageNum: Int = 3,

        // 是否启动声音
        @SerializedName("enableSound")
        val enableSound: Boolean = true,

        // 加密标记，每一位对应一种校验
        @SerializedName("encrypt")
        val encrypt: String = "00"

) : BaseEntity() {

        //face校验加密
        fun isFaceAuthenticateEncrypt() = encrypt.substringOrNull(0, 1) == "1"

        //faceSpotCheck校验加密
        fun isFaceSpotCheckEncrypt() = encrypt.substringOrNull(1, 2) == "1"

}
