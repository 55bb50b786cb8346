/*
 * Carries three shop photo strings mapped by Gson to their snake_case JSON keys, and checks that
 * all three are set.
 */
package com.evrario.starsteward.module.usercentre.store.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class ShopPictureModel(
        @SerializedName("face_photo") var face_photo: String? = "",
        @SerializedName("store_photo") var store_photo: String? = "",
        @SerializedName("distant_view_photo") var distant_view_photo: String? = ""
) : BaseEntity() {
    /**
     * False if any photo is null or empty, so an instance built with the default values fails.
     */
    fun isCanSubmit(): Boolean {
        return !face_photo.isNullOrEmpty() && !store_photo.isNullOrEmpty() && !distant_view_photo.isNullOrEmpty()
    }
}
