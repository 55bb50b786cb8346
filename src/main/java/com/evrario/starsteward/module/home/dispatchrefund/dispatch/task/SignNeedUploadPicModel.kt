/*
 * Gson reads this flag into a nullable Int, so an absent key leaves null, a third state besides
 * set values.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.task

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class SignNeedUploadPicModel(
    @SerializedName("upload_sign_url")
    val uploadSignUrl: Int? = null //是否需要上传配送证明
) : BaseEntity()
