/*
 * Holds the nullable needCheck number read from JSON. isCheck turns it into a boolean.
 */
package com.evrario.starsteward.support.pass.conifg.task

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class NeedFaceIdentityModel (
    @SerializedName("needCheck")
    val needCheck: Int?
): BaseEntity() {
    /**
     * Returns true only when needCheck is exactly 1. Null, 0 or any other value gives false.
     */
    fun isCheck(): Boolean {
        return needCheck != null && needCheck == 1
    }
}
