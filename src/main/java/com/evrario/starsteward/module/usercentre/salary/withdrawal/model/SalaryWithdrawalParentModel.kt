/*
 * Holds one page of withdrawable commission records parsed from JSON, with each snake_case key
 * mapped onto a field by SerializedName.
 */
package com.evrario.starsteward.module.usercentre.salary.withdrawal.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

/**
 * Every field is nullable, so a key missing from the response reads as null, not zero or an empty
 * list.
 */
data class SalaryWithdrawalParentModel(
        @SerializedName("total")
        val total: Int? = null,
        @SerializedName("list")
        val list: List<SalaryWithdrawalModel>? = null,
        @SerializedName("day_withdraw_amount")
        val dayWithdrawAmount: Int? = null,
        @SerializedName("day_withdraw_count")
        val dayWithdrawCount: Int? = null,
        @SerializedName("secure_service_fee_wait_pay")
        val secureServiceFeeWaitPay: Int? = null
) : BaseEntity()
