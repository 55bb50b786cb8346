/*
 * Holds one entry of the message list as parsed from JSON.
 */
package com.evrario.starsteward.module.home.message.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

/**
 * Every parameter has a default, so Gson can build this through the no-argument constructor and a
 * missing "type" key leaves SYSTEM; isRead is the only var, so it can change after parsing.
 */
data class MessageModel(
        @SerializedName("create_time") val createTime: String? = null,
        @SerializedName("is_read") var isRead: Int? = null,
        @SerializedName("message_id") val messageId: Long? = null,
        @SerializedName("obj_id") val objId: String? = null,
        @SerializedName("sub_title") val subTitle: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("type") val type: MessageCategory? = MessageCategory.SYSTEM
) : BaseEntity()
