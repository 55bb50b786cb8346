/*
 * Wraps the JSON "list" array as a nullable ArrayList of MessagePushModel entries.
 */
package com.evrario.starsteward.module.home.message.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class MessagePushListModel(
        @SerializedName("list") val list: ArrayList<MessagePushModel>? = null
) : BaseEntity()
