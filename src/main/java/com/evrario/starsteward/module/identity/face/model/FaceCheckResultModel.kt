package com.evrario.starsteward.module.identity.face.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

/**
 * @Description:    人脸检测结果
 */
data class FaceCheckResultModel(

        // 结果地址
        @SerializedName("url")
        val url: String?

) : BaseEntity()
