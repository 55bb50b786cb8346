/*
 * Server upload credentials plus a callback, which can be turned into an OSS request.
 */
package com.evrario.starsteward.support.network.model

import com.google.gson.annotations.SerializedName
import com.evrario.lib.nxdesignx.imguploader.OSSUploadModel
import com.evrario.starsteward.core.model.BaseEntity

data class UploadFileTokenModel(
    @SerializedName("id") val id: String?,
    @SerializedName("token") val token: String?,
    @SerializedName("uploadRoute")
    val uploadRoute: Int?,
    @SerializedName("uploadOSSUrl")
    val uploadUrl: String?,
    var uploadListener: (Boolean, String) -> Unit
) : BaseEntity() {
    /**
     * Built anew on each read; a null id, token or URL becomes an empty string.
     */
    val ossInfo: OSSUploadModel
        get() = OSSUploadModel(
            id ?: "",
            token ?: "",
            uploadUrl ?: "",
            uploadListener
        )

    /**
     * True only for route 0; null gives false.
     */
    val isOSSUpload: Boolean
        get() {
            return uploadRoute == 0
        }
}
