/*
 * Holds a deposit refund record read from JSON, with its status as a RefundStatus and both times
 * kept as strings.
 */
package com.evrario.starsteward.module.home.message.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class MessageDepositModel(
        @SerializedName("complete_time") val completeTime: String? = null,
        @SerializedName("status") val status: RefundStatus? = null,
        @SerializedName("apply_time") val applyTime: String? = null
) : BaseEntity()
