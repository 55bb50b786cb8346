/*
 * Holds the three identifiers returned by a save, mapping snake_case JSON keys to camelCase
 * properties through Gson's SerializedName.
 */
package com.evrario.starsteward.module.home.gettask.send.self.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

/**
 * Any key missing from the response leaves its property null.
 */
data class SelfSendSaveResponseModel(
    @SerializedName("order_id")
    val orderId: String? = null,
    @SerializedName("express_id")
    val expressId: String? = null,
    @SerializedName("appointment_id")
    val appointmentId: String? = null
) : BaseEntity()
