/*
 * Gson model of a shipment's insurance: declared value and fee.
 */
package com.evrario.starsteward.module.home.sendrefund.refund.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

/**
 * Both amounts are nullable Ints, so callers must handle null.
 */
data class SendRefundOrderDetailInsuredModel(

    @SerializedName("insuredDeclaredValue")
    val insuredDeclaredValue: Int? = null,

    @SerializedName("insuredFee")
    val insuredFee: Int? = null

) : BaseEntity()
