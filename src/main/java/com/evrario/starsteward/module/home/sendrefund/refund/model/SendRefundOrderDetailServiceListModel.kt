/*
 * Describes one entry of the order's vasList JSON array.
 */
package com.evrario.starsteward.module.home.sendrefund.refund.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.ServiceItem

/**
 * The JSON key vasCode fills code as a ServiceItem, not a string. All four properties default to
 * null.
 */
data class SendRefundOrderDetailServiceListModel(
        @SerializedName("vasCode")
        val code: ServiceItem? = null,
        @SerializedName("amt")
        val amt: Int? = null,
        @SerializedName("attr1")
        val attr1: String? = null,
        @SerializedName("attr2")
        val attr2: String? = null
) : BaseEntity()
