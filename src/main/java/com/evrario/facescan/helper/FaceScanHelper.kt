package com.evrario.facescan.helper

import android.content.Context
import androidx.fragment.app.FragmentActivity
import c.a.b.b.a.c_2
import c.a.b.b.a.k.a
import com.evrario.facescan.FaceScan

/**
 * Keeps its own flag, set only from the SDK init callbacks, apart from the check in FaceScan.
 */
internal object FaceScanHelper{

    private var isInit = false

    /**
     * FaceScan.init must run first, since the license values are lateinit. On failure the context
     * must be a FragmentActivity.
     */
    fun init(context: Context, resultCallBack: (Boolean) -> Unit){
        c_2.c().a(context, FaceScan.licenseId, FaceScan.licenseFile, object: a{
            override fun initSuccess() {
                // The flag is set before the callback, so resultCallBack already sees isInit()
                // match the result.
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


    /**
     * Requires FaceScan.init. Settings take effect only when the builder is handed to the SDK at
     * the end.
     */
    fun setFaceConfig(){
        val faceConfigBuilder = c_2.c().b()
        val config = FaceScan.config

        faceConfigBuilder.a(config.spanValue.blurnessValue) //模糊度
        faceConfigBuilder.c(config.spanValue.brightnessValue) //光照
        faceConfigBuilder.b(config.spanValue.brightnessMaxValue) //最大光照
        faceConfigBuilder.l(config.spanValue.occlusionLeftEyeValue) //左眼遮挡
        faceConfigBuilder.p(config.spanValue.occlusionRightEyeValue) //右眼遮挡
        faceConfigBuilder.n(config.spanValue.occlusionNoseValue) //鼻子遮挡
        faceConfigBuilder.m(config.spanValue.occlusionMouthValue) //嘴巴遮挡
        faceConfigBuilder.k(config.spanValue.occlusionLeftContourValue) //左脸颊遮挡
        faceConfigBuilder.o(config.spanValue.occlusionRightContourValue) //右脸颊遮挡
        faceConfigBuilder.j(config.spanValue.occlusionChinValue) //下颚遮挡
        faceConfigBuilder.c(config.spanValue.headPitchValue) //俯仰角度
        faceConfigBuilder.e(config.spanValue.headYawValue) //偏航角度
        faceConfigBuilder.d(config.spanValue.headRollValue) //翻滚角度
        faceConfigBuilder.f(config.spanValue.minFaceSize) //最小人脸大小

        faceConfigBuilder.i(config.spanValue.notFaceValue)
        faceConfigBuilder.e(config.spanValue.eyeClosedValue)
        faceConfigBuilder.a(config.cacheImageNum) //最大缓存图片个数
        faceConfigBuilder.b(config.enableSound) //是否开启提示音

        // 框回缩比例
        faceConfigBuilder.q(1f)

        //设置是否进行口罩判断
        faceConfigBuilder.a(config.isOpenMask)

        faceConfigBuilder.h(config.spanValue.maskValue) //口罩阈值

        //从typeList中随机选取一项
        faceConfigBuilder.a(listOf(config.typeList[(Math.random() * 10).toInt() % config.typeList.size]))

        faceConfigBuilder.b(config.spanValue.cropHeight)

        faceConfigBuilder.d(1.5f)
        faceConfigBuilder.g(0.4f)
        faceConfigBuilder.f(1.0f)


        //是否开启加密传输 1： 加密传输  0： 不加密
        faceConfigBuilder.g(if (config.encryptEnable) 1 else 0)

        val sdk = c_2.c()
        sdk.a(faceConfigBuilder)
    }

    fun setInit(isInit: Boolean) {
        this.isInit = isInit
    }
}
