/*
 * Gson-mapped save result: an order id and a replaceable NeedPayInfo, both nullable, on top of
 * BaseEntity.
 */
package com.evrario.starsteward.module.home.gettask.send.red.edit.task

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class SendSaveModel(
    @SerializedName("orderId")
    val orderId: String?,
    @SerializedName("needPay")
    var needPay: NeedPayInfo?) : BaseEntity()
