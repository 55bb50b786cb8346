/*
 * One failed dispatch entry read by Gson, holding the waybill number and its failure reason;
 * either may be null.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.task

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class DispatchFiledItemModel(
    @SerializedName("express_id")
    var expressId: String? = null,//运单号
    @SerializedName("reason")
    var reason: String? = null//失败原因
) : BaseEntity()
