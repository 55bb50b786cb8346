package com.evrario.facescan.model

import facesdk.LiveType

import java.io.Serializable

/**
 * 人脸活体检测配置信息
 * @param cacheImageNum 使用图像的数量
 * @param isOpenMask 是否开启掩码检测
 * @param enableSound 是否支持声音
 * @param encryptEnable 是否支持加密
 * @param spanValue 检测的间隔配置
 * @param typeList 活体检测的动作类型集合，默认：eye，mouth，HeadUp，HeadDown，HeadLeft，HeadRight六种动作。
 */
data class FaceScanSetting(
        var cacheImageNum: Int = 3,
        var isOpenMask: Boolean = true,
        var enableSound: Boolean = true,
        var encryptEnable: Boolean = false,
        var spanValue: FaceScanSpanModel = FaceScanSpanModel(),
        var typeList: ArrayList<LiveType> = arrayListOf(LiveType.Eye, LiveType.Mouth, LiveType.HeadUp, LiveType.HeadDown, LiveType.HeadLeft, LiveType.HeadRight)
) : Serializable
