package com.evrario.starsteward.module.identity.face.task

import app.base.BaseApplication
import com.evrario.facescan.model.FaceScanSetting
import com.evrario.facescan.model.FaceScanSpanModel
import com.evrario.starsteward.module.identity.face.model.FaceCheckType
import com.evrario.starsteward.module.identity.face.model.SnapFaceModel
import network.client.NetManager

/**
 * Keeps the face detection parameters from the server (loaded once at the start, MainActivity) and
 * turns them into the face scan's setting for a check type. Until they arrive the defaults of
 * SnapFaceModel apply.
 */
class FaceScanManager private constructor() {
    @Volatile
    var snapFaceModel: SnapFaceModel = SnapFaceModel()
        private set

    fun loadFaceConfig() {
        NetManager.getClient(BaseApplication.instance).execute(FaceConfigTask.RequestParam(), FaceConfigTask::class.java) { task ->
            task.response?.data?.let { snapFaceModel = it }
        }
    }

    /**
     * The thresholds of the server's model; encryption follows the flag of the check type
     * (first digit: authentication, second: spot check).
     */
    fun createScanSetting(type: String): FaceScanSetting {
        val model = snapFaceModel
        val span = FaceScanSpanModel(
            minFaceSize = model.minFaceSize,
            cropHeight = model.cropHeight,
            blurnessValue = model.blurnessValue,
            brightnessValue = model.brightnessValue,
            brightnessMaxValue = model.brightnessMaxValue,
            occlusionLeftEyeValue = model.occlusionLeftEyeValue,
            occlusionRightEyeValue = model.occlusionRightEyeValue,
            occlusionNoseValue = model.occlusionNoseValue,
            occlusionMouthValue = model.occlusionMouthValue,
            occlusionLeftContourValue = model.occlusionLeftContourValue,
            occlusionRightContourValue = model.occlusionRightContourValue,
            occlusionChinValue = model.occlusionChinValue,
            headPitchValue = model.headPitchValue,
            headYawValue = model.headYawValue,
            headRollValue = model.headRollValue,
            notFaceValue = model.notFaceValue,
            eyeClosedValue = model.eyeClosedValue
        )
        val encrypt = when (type) {
            FaceCheckType.FaceAuthenticate.typeValue -> model.isFaceAuthenticateEncrypt()
            FaceCheckType.FaceSpotCheck.typeValue -> model.isFaceSpotCheckEncrypt()
            else -> false
        }
        return FaceScanSetting(
            cacheImageNum = model.cacheImageNum,
            enableSound = model.enableSound,
            encryptEnable = encrypt,
            spanValue = span
        )
    }

    companion object {
        @JvmField
        val instance = FaceScanManager()

        fun createScanSetting(type: String): FaceScanSetting = instance.createScanSetting(type)
    }
}
