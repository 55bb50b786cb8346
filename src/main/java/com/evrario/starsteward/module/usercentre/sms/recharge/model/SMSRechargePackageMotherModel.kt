/*
 * Holds the SMSRechargePackageModel entries found under the JSON key "list", or null if it is
 * absent.
 */
package com.evrario.starsteward.module.usercentre.sms.recharge.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class SMSRechargePackageMotherModel (
    @SerializedName("list")
    val list: ArrayList<SMSRechargePackageModel>? = null
): BaseEntity()
