/*
 * Describes the request that fetches the face detection parameters. It carries no parameters of
 * its own and only names its path, and the answer is read as a SnapFaceModel inside the usual
 * response wrapper.
 */
package com.evrario.starsteward.module.identity.face.task

import com.evrario.starsteward.module.identity.face.model.SnapFaceModel
import com.evrario.starsteward.support.network.model.ApiResponse
import com.evrario.starsteward.support.network.model.BaseRequestModel
import com.evrario.starsteward.support.network.task.BaseSFTask

/**
 * 人脸检测参数: the liveness thresholds and the encrypt flags (SnapFaceModel).
 */
class FaceConfigTask : BaseSFTask<FaceConfigTask.RequestParam, ApiResponse<SnapFaceModel>>() {
    class RequestParam : BaseRequestModel() {
        override fun getPath(): String = "/app/starmanager/getfaceconfig"
    }
}
