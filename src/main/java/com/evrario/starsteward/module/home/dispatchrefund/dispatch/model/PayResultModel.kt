/*
 * Carries only the payment status from a result response, and is Serializable so it can also be
 * written with Java serialization.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity
import java.io.Serializable

data class PayResultModel(
    @SerializedName("pay_status")
    var payStatus: ResultStatus? = null
) : BaseEntity(), Serializable
