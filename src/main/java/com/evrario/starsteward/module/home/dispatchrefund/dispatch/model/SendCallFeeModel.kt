/*
 * One fee line, with its code, name and amount, read by Gson.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class SendCallFeeModel(
    @SerializedName("fee_code")
    val feeCode: String? = null,//费用编码
    @SerializedName("fee_name")
    val feeName: String? = null,//费用名称
    @SerializedName("amt")
    var amt: Int? = null//金额
) : BaseEntity() {
    //是否为减的费用
    fun isMinusFee(): Boolean {
        // Only the codes THIRD and COLLECT_PAY count as deductions; a null or any other code
        // returns false.
        return feeCode == "THIRD" || feeCode == "COLLECT_PAY"
    }
}
