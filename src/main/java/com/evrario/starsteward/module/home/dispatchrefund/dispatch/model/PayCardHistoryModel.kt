/*
 * Describes one history entry that carries only the customer code from "customer_code"; the code
 * is null when that key is absent.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class PayCardHistoryModel(
    @SerializedName("customer_code")
    var customerCode: String? = null
) : BaseEntity()
