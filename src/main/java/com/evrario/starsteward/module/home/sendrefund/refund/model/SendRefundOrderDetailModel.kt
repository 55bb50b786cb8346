/*
 * Holds one send-refund order's detail as parsed from JSON by Gson. Each property is filled from
 * the key named in its @SerializedName, which differs from the property name for sender
 * (consignor), receiver (addressee), services (vasList) and insurance (insured). Nested models
 * carry the people, cargo, services and insurance.
 */
package com.evrario.starsteward.module.home.sendrefund.refund.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.model.ResultStatus
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.PayMethod

/**
 * Every property except payMethod defaults to null, so Kotlin callers must pass payMethod.
 * payMethod and payMode share the PayMethod type but come from separate JSON keys.
 */
data class SendRefundOrderDetailModel(
        @SerializedName("expressId")
        val expressId: String? = null,
        @SerializedName("appointmentNo")
        val appointmentNo: String? = null,
        @SerializedName("consignor")
        val sendPerson: SendPerson? = null,
        @SerializedName("addressee")
        val receivePerson: ReceiverPerson? = null,
        @SerializedName("weight")
        val weight: Int? = null,
        @SerializedName("payMethod")
        val payMethod: PayMethod,
        @SerializedName("productCode")
        val productCode: String? = null,
        @SerializedName("vasList")
        val serviceList: List<SendRefundOrderDetailServiceListModel>? = null,
        @SerializedName("cargoInfo")
        val cargoInfo: SendRefundOrderDetailCargoInfoModel? = null,
        @SerializedName("productName")
        val productName: String? = null,
        @SerializedName("freight")
        val freight: Int? = null,
        @SerializedName("payedMount")
        val payedMount: Int? = null,
        @SerializedName("payStatus")
        val payStatus: ResultStatus? = null,
        @SerializedName("payMode")
        val payMode: PayMethod? = null,
        @SerializedName("insured")
        val insuredModel: SendRefundOrderDetailInsuredModel? = null,
        @SerializedName("clientName")
        val clientName: String? = null

) : BaseEntity()
