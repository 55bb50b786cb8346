package com.evrario.starsteward.module.usercentre.salary.model

import com.google.gson.annotations.SerializedName

/**
 * How a courier's commission is settled ("settle_method" of the sign info): online settlement
 * shows the commission detail on the salary page. The values are those of the security
 * records' PayType (1 online, 2 offline).
 */
enum class SettleMethod {
    @SerializedName("1")
    OnLineSettle,

    @SerializedName("2")
    OffLineSettle
}
