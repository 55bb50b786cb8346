/*
 * Holds one push message parsed from JSON, with its extra fields nested in MessagePushExtModel.
 */
package com.evrario.starsteward.module.home.message.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

/**
 * The JSON key "content-available" contains a hyphen, which is not a valid Kotlin name, so
 * SerializedName maps it onto contentAvailable.
 */
data class MessagePushModel(
        @SerializedName("title") val title: String? = null,
        @SerializedName("content") val content: String? = null,
        @SerializedName("sound") val sound: String? = null,
        @SerializedName("content-available") val contentAvailable: String? = null,
        @SerializedName("ext") val ext: MessagePushExtModel? = null
) : BaseEntity()
