/*
 * Holds the extra fields attached to a push message, with its type as a NewCollectTaskType and the
 * other fields as strings.
 */
package com.evrario.starsteward.module.home.message.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class MessagePushExtModel(
        @SerializedName("mid") val mid: String? = null,
        @SerializedName("type") val type: NewCollectTaskType? = null,
        @SerializedName("url") val url: String? = null,
        @SerializedName("time") val time: String? = null
) : BaseEntity()
