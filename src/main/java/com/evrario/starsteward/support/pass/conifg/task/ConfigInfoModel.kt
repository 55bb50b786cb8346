/*
 * Gson-mapped configuration data. Every field is nullable and defaults to null, so any missing
 * JSON key leaves null and callers must check before use. The nested face-check and forecast
 * objects map the same way.
 */
package com.evrario.starsteward.support.pass.conifg.task

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class ConfigInfoModel(
    val message: String? = null,
    @SerializedName("home_url")
    val homeUrl: String? = null,
    @SerializedName("unread_count")
    val unreadCount: Int? = null,
    @SerializedName("face_check")
    val faceCheck: FaceCheckModel? = null,
    @SerializedName("forecast_message")
    val forecastMessage: ForecastMessageModel? = null
): BaseEntity()
