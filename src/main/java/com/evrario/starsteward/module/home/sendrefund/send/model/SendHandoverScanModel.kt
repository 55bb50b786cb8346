/*
 * Holds one handover scan result parsed by Gson from snake_case JSON keys: the express and order
 * identifiers, the consignor's address tail, phone and name, and an error code with its message.
 */
package com.evrario.starsteward.module.home.sendrefund.send.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.module.home.dispatchrefund.refund.model.ResultState

/**
 * errorNo starts as ResultState.Loading. consignorAddress, errorNo and errMsg are vars, so they
 * can be reassigned after parsing.
 */
data class SendHandoverScanModel(
    @SerializedName("express_id") val expressId: String? = null,
    @SerializedName("order_id") val orderId: String? = null,
    @SerializedName("consignor_address_tail") var consignorAddress: String? = null,
    @SerializedName("consignor_phone") val consignorPhone: String? = null,
    @SerializedName("consignor_name") val consignorName: String? = null,
    @SerializedName("errno") var errorNo: ResultState? = ResultState.Loading,
    @SerializedName("errmsg") var errMsg: String? = null
) :BaseEntity()
