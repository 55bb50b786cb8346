package com.evrario.starsteward.module.identity.face.task

import com.evrario.starsteward.support.network.model.ApiResponse
import com.evrario.starsteward.support.network.model.BaseRequestModel
import com.evrario.starsteward.support.network.task.BaseSFTask

/**
 * 人脸照片更新: makes the checked face picture (its url, from FaceCheckTask) the one on file.
 */
class FacePhotoUpdateTask : BaseSFTask<FacePhotoUpdateTask.RequestParam, ApiResponse<Any>>() {
    class RequestParam(val face_pic: String) : BaseRequestModel() {
        override fun getPath(): String = "/app/starmanager/updatefacepic"
    }
}
