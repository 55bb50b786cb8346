/*
 * Holds one cabinet record that Gson maps from snake_case JSON keys into nullable fields, so a
 * missing key leaves its field null.
 */
package com.evrario.starsteward.module.home.detail.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class CabinetInfoModel(
    @SerializedName("channel_name") val channelName: String?,
    @SerializedName("operator") val operator: String?,
    @SerializedName("operate_time_in") val operateTimeIn: String?,
    @SerializedName("operate_time_out") val operateTimeOut: String?
) : BaseEntity()
