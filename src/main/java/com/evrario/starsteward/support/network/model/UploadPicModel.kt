/*
 * Upload response wrapper that gives the uploaded file's URL to the image uploader.
 */
package com.evrario.starsteward.support.network.model

import com.evrario.lib.nxdesignx.imguploader.view.UrlModel

data class UploadPicModel(
    val errno: Int = 0,
    val errmsg: String = "",
    val data: FileUploadModel? = null,
    val st: String = "",
    val lid: String = ""
) : UrlModel {
    /**
     * Empty when data or its URL is null.
     */
    override fun getUrl(): String = data?.url ?: ""
}
