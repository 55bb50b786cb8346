/*
 * One SMS recharge package read from JSON: productCode as text, plus amount and smsCount, each
 * null when absent.
 */
package com.evrario.starsteward.module.usercentre.sms.recharge.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class SMSRechargePackageModel(
    @SerializedName("productCode")
    val productCode: String? = null,
    @SerializedName("amount")
    val amount: Int? = null,
    @SerializedName("smsCount")
    val smsCount: Int? = null
) : BaseEntity()
