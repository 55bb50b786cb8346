/*
 * Starts the face SDK with the license stored by FaceScan.init and pushes FaceScan.config into the
 * SDK's face config. init reports success or failure through the callback and records it in the
 * isInit flag, which isInit reads back. Both methods read FaceScan's lateinit fields, so
 * FaceScan.init must have run first or the access throws.
 */
package com.evrario.facescan.helper

import android.content.Context
import androidx.fragment.app.FragmentActivity
import facesdk.FaceSDKManager
import facesdk.IInitCallback
import com.evrario.facescan.FaceScan

internal object FaceScanHelper{

    private var isInit = false

    fun init(context: Context, resultCallBack: (Boolean) -> Unit){
        // The initialisation result arrives later through the callback, not as a return value.
        FaceSDKManager.getInstance().initialize(context, FaceScan.licenseId, FaceScan.licenseFile, object: IInitCallback{
            override fun initSuccess() {
                setInit(true)
                resultCallBack(true)
                log("初始化成功")
            }

            override fun initFailure(errCode: Int, errMsg: String?) {
                setInit(false)
                resultCallBack(false)
                log("初始化失败")
                (context as FragmentActivity).runOnUiThread {
                    context.toast("FaceScan InitFailure: $errCode - $errMsg")
                }
            }

        })
    }

    fun isInit() = isInit


    fun setFaceConfig(){
        // Gets the SDK's current config builder, changes it in place and hands it back through
        // setFaceConfig at the end; fields not set below keep whatever the builder already holds.
        val faceConfigBuilder = FaceSDKManager.getInstance().faceConfig
        val config = FaceScan.config

        faceConfigBuilder.setBlurnessValue(config.spanValue.blurnessValue) //模糊度
        faceConfigBuilder.setBrightnessValue(config.spanValue.brightnessValue) //光照
        faceConfigBuilder.setBrightnessMaxValue(config.spanValue.brightnessMaxValue) //最大光照
        faceConfigBuilder.setOcclusionLeftEyeValue(config.spanValue.occlusionLeftEyeValue) //左眼遮挡
        faceConfigBuilder.setOcclusionRightEyeValue(config.spanValue.occlusionRightEyeValue) //右眼遮挡
        faceConfigBuilder.setOcclusionNoseValue(config.spanValue.occlusionNoseValue) //鼻子遮挡
        faceConfigBuilder.setOcclusionMouthValue(config.spanValue.occlusionMouthValue) //嘴巴遮挡
        faceConfigBuilder.setOcclusionLeftContourValue(config.spanValue.occlusionLeftContourValue) //左脸颊遮挡
        faceConfigBuilder.setOcclusionRightContourValue(config.spanValue.occlusionRightContourValue) //右脸颊遮挡
        faceConfigBuilder.setOcclusionChinValue(config.spanValue.occlusionChinValue) //下颚遮挡
        faceConfigBuilder.setHeadPitchValue(config.spanValue.headPitchValue) //俯仰角度
        faceConfigBuilder.setHeadYawValue(config.spanValue.headYawValue) //偏航角度
        faceConfigBuilder.setHeadRollValue(config.spanValue.headRollValue) //翻滚角度
        faceConfigBuilder.setMinFaceSize(config.spanValue.minFaceSize) //最小人脸大小

        faceConfigBuilder.setNotFace(config.spanValue.notFaceValue)
        faceConfigBuilder.setEyeClosedValue(config.spanValue.eyeClosedValue)
        faceConfigBuilder.setCacheImageNum(config.cacheImageNum) //最大缓存图片个数
        faceConfigBuilder.setSound(config.enableSound) //是否开启提示音

        // 框回缩比例
        faceConfigBuilder.setScale(1f)

        //设置是否进行口罩判断
        faceConfigBuilder.setOpenMask(config.isOpenMask)

        faceConfigBuilder.setMaskValue(config.spanValue.maskValue) //口罩阈值

        //从typeList中随机选取一项
        faceConfigBuilder.setLivenessTypeList((listOf(config.typeList[(Math.random() * 10).toInt() % config.typeList.size])))

        // The liveness list set just above holds one entry of typeList: Math.random() times 10
        // truncates to 0..9 and is taken modulo the list size, so 0.73 gives 7 and, with three
        // types, index 1. typeList must not be empty, because modulo 0 throws ArithmeticException.
        faceConfigBuilder.setCropHeight(config.spanValue.cropHeight)

        // The enlarge, far and closed ratios are fixed values here, not taken from
        // FaceScan.config.
        faceConfigBuilder.setEnlargeRatio(1.5f)
        faceConfigBuilder.setFaceFarRatio(0.4f)
        faceConfigBuilder.setFaceClosedRatio(1.0f)


        //是否开启加密传输 1： 加密传输  0： 不加密
        faceConfigBuilder.setSecType(if (config.encryptEnable) 1 else 0)

        val sdk = FaceSDKManager.getInstance()
        sdk.setFaceConfig(faceConfigBuilder)
    }

    fun setInit(isInit: Boolean) {
        this.isInit = isInit
    }
}
