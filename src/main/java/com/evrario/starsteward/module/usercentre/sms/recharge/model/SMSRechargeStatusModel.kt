/*
 * Carries a recharge payment status, read from the JSON key "pay_status" into a ResultStatus
 * declared non-null with no default.
 */
package com.evrario.starsteward.module.usercentre.sms.recharge.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.model.ResultStatus

data class SMSRechargeStatusModel (
    @SerializedName("pay_status")
    val payStatus: ResultStatus
): BaseEntity()
