/*
 * Holds the settlement method and signing status that Gson maps from the settle_method and
 * sign_status keys.
 */
package com.evrario.starsteward.module.usercentre.salary.sign.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.module.usercentre.salary.model.SettleMethod

data class SignInfoModel(
    @SerializedName("settle_method") val settleMethodEnum: SettleMethod? = SettleMethod.OffLineSettle,
    @SerializedName("sign_status") var signStatus: SignStatus?
) : BaseEntity()
