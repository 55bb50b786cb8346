/*
 * Upload response carrying the image URL from the img_url JSON field.
 */
package com.evrario.starsteward.support.network.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class FileUploadModel(
    @SerializedName("img_url") val url: String?
) : BaseEntity()
