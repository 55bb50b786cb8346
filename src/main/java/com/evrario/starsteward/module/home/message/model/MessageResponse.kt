/*
 * Holds a message list response: a total count and a nullable list of MessageModel entries.
 */
package com.evrario.starsteward.module.home.message.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class MessageResponse(
        @SerializedName("total") val total: Int? = null,
        @SerializedName("list") val list: List<MessageModel>? = null
) : BaseEntity()
