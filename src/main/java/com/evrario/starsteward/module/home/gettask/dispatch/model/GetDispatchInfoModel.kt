/*
 * Holds one dispatch task: order and waybill ids, consignee name and address tail, payment mode,
 * button tags, a notice and the SGS flag, which isImportant turns into a boolean.
 */
package com.evrario.starsteward.module.home.gettask.dispatch.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.module.home.tasklist.model.PayType
import com.evrario.starsteward.module.home.tasklist.model.TaskTag

/**
 * String ids and names default to empty strings and payMode to SendPay, while actionTags, notice
 * and useSgs default to null.
 */
data class GetDispatchInfoModel(
        @SerializedName("order_id")
        val orderId: String? = "",

        @SerializedName("express_id")
        val expressId: String? = "",

        @SerializedName("consignee_name")
        val receiverName: String? = "",

        @SerializedName("consignee_address_tail")
        val receiverAddress: String? = "",

        @SerializedName("pay_mode")
        val payMode: PayType? = PayType.SendPay,

        @SerializedName("tag")
        val actionTags: List<TaskTag>? = null,    //按钮title

        @SerializedName("notice")
        val notice:String?=null,

        @SerializedName("use_sgs")
        val useSgs:Int?=null//是否使用sgs,0：不使用，1：使用

) : BaseEntity() {
        // important when useSgs is 1
        fun isImportant():Boolean{
                // A null flag, 0 or any other value gives false.
                return useSgs != null && useSgs == 1
        }
}
