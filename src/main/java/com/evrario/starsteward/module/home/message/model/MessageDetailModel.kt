/*
 * Holds a single message's detail from JSON: its title, content, creation time string and integer
 * message id.
 */
package com.evrario.starsteward.module.home.message.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class MessageDetailModel(
        @SerializedName("create_time") val createTime: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("content") val content: String? = null,
        @SerializedName("message_id") val messageId: Int? = null
) : BaseEntity()
