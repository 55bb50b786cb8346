/*
 * One entry of the SMS recharge history as read from JSON through the @SerializedName keys; every
 * field is nullable and defaults to null, so absent keys stay null.
 */
package com.evrario.starsteward.module.usercentre.sms.recharge.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class RechargeHistoryListModel(
    @SerializedName("id")
    val list: Int? = null,
    @SerializedName("productCode")
    val productCode: Int? = null,
    @SerializedName("paySmsCount")
    val paySmsCount: Int? = null,
    @SerializedName("payAmount")
    val payAmount: Int? = null,
    @SerializedName("finishTime")
    val finishTime: String? = null
) : BaseEntity()
