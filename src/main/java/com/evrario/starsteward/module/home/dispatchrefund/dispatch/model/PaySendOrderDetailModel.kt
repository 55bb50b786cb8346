/*
 * Holds the fee breakdown of one dispatch order as Gson reads it, each field bound to its JSON key
 * through SerializedName. Every amount is a nullable Int that defaults to null, so a key missing
 * from the response stays null rather than zero, and callers must handle null before adding fees
 * up.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class PaySendOrderDetailModel(
    @SerializedName("express_id")
    var expressId: String? = null,//订单号
    @SerializedName("freight")
    var freight: Int? = null,//运费
    @SerializedName("insured_fee")
    var insuredFee: Int? = null,//保价费
    @SerializedName("sign_return_fee")
    var signReturnFee: Int? = null,//签回单费
    @SerializedName("sign_confirm_fee")
    var signConfirmFee: Int? = null,//签保单费
    @SerializedName("keep_refresh_fee")
    var keepRefreshFee: Int? = null,//保鲜费
    @SerializedName("materials_fee")
    var materialsFee: Int? = null,//包材费
    @SerializedName("resource_regulation_fee")
    var resourceRegulationFee: Int? = null,//资源调节费
    @SerializedName("none")
    var noneFee: Int? = null,//无
    @SerializedName("discount")
    var discount: Int? = null//优惠卷
) : BaseEntity()
