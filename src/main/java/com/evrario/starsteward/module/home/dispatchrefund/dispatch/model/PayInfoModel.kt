/*
 * Holds a Gson-mapped payment response. Each snake_case JSON key maps onto a nullable property, so
 * any key the payload omits stays null. Besides the bill id, code URL, status, amount and failure
 * text, it carries three separate lists: orders that need payment, fee detail rows and orders
 * still to be paid.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.module.home.gettask.send.call.pay.mdoel.SendToPayModel

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor
 * that yields an all-null instance.
 */
data class PayInfoModel(
    @SerializedName("bill_id")
    var billId: String? = null,

    @SerializedName("code_url")
    var codeUrl: String? = null,

    @SerializedName("pay_status")
    var payStatus: ResultStatus? = null,

    @SerializedName("pay_amount")
    var payAmount: Int? = null,

    @SerializedName("pay_fail_msg")
    var payFailMsg: String? = null,

    @SerializedName("need_pay_order_list")
    var needPayOrderList: ArrayList<PayOrderModel>? = null,

    @SerializedName("detail")
    var detailList: ArrayList<SendCallFeeModel>? = null,

    @SerializedName("to_be_paid_order_list")
    var detailFeeList: ArrayList<SendToPayModel>? = null,

    @SerializedName("remind_info")
    var remindInfo: String? = null
) : BaseEntity()
