/*
 * Wraps a recharge history response: its RechargeHistoryListModel entries in list, plus total,
 * totalBuySmsCount and totalPayAmount, each null when its JSON key is absent.
 */
package com.evrario.starsteward.module.usercentre.sms.recharge.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class SMSRechargeHistoryMotherModel(
    @SerializedName("total")
    val total: Int? = null,
    @SerializedName("list")
    val list: ArrayList<RechargeHistoryListModel>? = null,
    @SerializedName("totalBuySmsCount")
    val totalBuySmsCount: Int? = null,
    @SerializedName("totalPayAmount")
    val totalPayAmount: Int? = null
) : BaseEntity()
