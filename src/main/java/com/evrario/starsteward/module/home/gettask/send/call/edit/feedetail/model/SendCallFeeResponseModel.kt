/*
 * Holds a fee quote for a send call, read from JSON through Gson, and picks the amount and label
 * to show for it. Both display methods ask UserInfoManager for the current user first. With no
 * user, or an outsource user, the server's need_pay flag chooses between actual_fee and total_fee,
 * and between the need-pay label and the pay method's name. Any other user gets a total worked out
 * locally by calculateTotalPrice, under the total label.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.feedetail.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.R
import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.util.formatMoney
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.PayMethod
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallMaterialModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallVasModel
import com.evrario.starsteward.support.pass.UserInfoManager
import app.resources.getString

data class SendCallFeeResponseModel(
        @SerializedName("freight")
        val freight: Int? = null,
        @SerializedName("weight")
        val weight: Int? = null,
        @SerializedName("product_code")
        val productCode: String? = null,
        @SerializedName("insured_fee")
        val insuredFee: Int? = null,
        @SerializedName("third_party_pay_fee")
        val thirdPartyPayFee: Int? = null,
        @SerializedName("collect_pay")
        val collectPay: Int? = null,
        @SerializedName("total_fee")
        val totalFee: Int? = null,
        // "1" 表示需要支付
        @SerializedName("need_pay")
        val needPay: String? = null,
        // 实付
        @SerializedName("actual_fee")
        val actualFee: Int? = null,
        @SerializedName("vas_list")
        val vasList: ArrayList<SendCallVasModel>? = null,
        @SerializedName("pack_fee_list")
        val packFeeList: ArrayList<SendCallMaterialModel>? = null
) : BaseEntity() {

    /**
     * 计算需要支付的费用，计算公式 = 运费+ insuredFee - thirdPartyPayFee - collectPay + vasList.amt
     */
    fun calculateTotalPrice(): Int {
        // Each null field counts as zero. For example, freight 1000, insured 200, third party 300,
        // collect 100 and VAS amounts 50 and 20 give 870. The result can be negative.
        var totalPrice = 0
        totalPrice += this.freight ?: 0
        totalPrice += this.insuredFee ?: 0
        totalPrice -= this.thirdPartyPayFee ?: 0
        totalPrice -= this.collectPay ?: 0
        // A null vasList adds nothing, and packFeeList never enters the sum.
        vasList?.forEach {
            totalPrice += it.amt ?: 0
        }
        return totalPrice
    }

    public fun totalFee(): String {
        val userInfo = UserInfoManager.instance.getUserInfo()
        return if (userInfo == null || userInfo.isOutSource()) {
            // Only the exact string "1" selects the actual fee; null or any other value falls back
            // to totalFee.
            if (needPay == "1") {
                // A null amount shows as an empty string, not as a formatted zero.
                this.actualFee?.formatMoney() ?: ""
            } else {
                this.totalFee?.formatMoney() ?: ""
            }
        } else {
            this@SendCallFeeResponseModel.calculateTotalPrice().formatMoney() ?: ""
        }
    }

    public fun totalFeeTitle(payMethod: PayMethod?): String {
        val userInfo = UserInfoManager.instance.getUserInfo()
        return if (userInfo == null || userInfo.isOutSource()) {
            if (needPay == "1") {
                getString(R.string.need_pay)
            } else {
                // With no payMethod the title is an empty string.
                payMethod?.getPayName() ?: ""
            }
        } else {
            getString(R.string.total)
        }
    }
}
