/*
 * Server file token with a lifetime in seconds.
 */
package com.evrario.starsteward.support.network.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.support.util.TimeUtil

data class FileTokenModel(
    @SerializedName("token") val token: String?,
    @SerializedName("expire_time") val expires: Int?
) : BaseEntity() {
    /**
     * Recomputed on each read as the current seconds plus expires (null counts as 0), so the value
     * keeps moving forward.
     */
    val expiredTime: Long
        get() = TimeUtil.INSTANCE.currentTimeInSecond() + (expires ?: 0)
}
