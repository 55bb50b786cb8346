/*
 * Describes a scan result: the scanned order from "order", plus express lists under "together" and
 * "alone". Each field defaults to null when absent, and the class is Serializable.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.module.home.tasklist.model.ExpressModel
import java.io.Serializable

data class DispatchScanModel(
    @SerializedName("order")
    var express: ExpressModel? = null,

    @SerializedName("together")
    var togetherList: ArrayList<ExpressModel>? = null,

    @SerializedName("alone")
    var aloneList: ArrayList<ExpressModel>? = null
) : BaseEntity(), Serializable
