package com.evrario.starsteward.module.identity.face.task

import com.evrario.starsteward.module.identity.face.model.FaceCheckResultModel
import com.evrario.starsteward.support.network.model.ApiResponse
import com.evrario.starsteward.support.network.model.BaseRequestModel
import com.evrario.starsteward.support.network.task.BaseSFTask

/**
 * 人脸验签: checks a face image (Base64) against the identity on file for the check type
 * (FaceCheckType.typeValue). On success the answer carries the url of the stored face picture.
 * errno 600012: no checks left today; 600013: the face does not match the identity.
 */
class FaceCheckTask : BaseSFTask<FaceCheckTask.RequestParam, ApiResponse<FaceCheckResultModel>>() {
    class RequestParam(
        val type: String,
        val face_token: String,
        val id_card_num: String,
        val real_name: String
    ) : BaseRequestModel() {
        override fun getPath(): String = "/app/starmanager/facecheck"
    }
}
