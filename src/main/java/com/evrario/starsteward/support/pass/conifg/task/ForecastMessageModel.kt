/*
 * Maps message_id to a nullable Long and obj_id to a nullable String. Absent keys stay null.
 */
package com.evrario.starsteward.support.pass.conifg.task

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class ForecastMessageModel(
    @SerializedName("message_id")
    val messageId: Long? = null,
    @SerializedName("obj_id")
    val objId: String? = null
): BaseEntity()
