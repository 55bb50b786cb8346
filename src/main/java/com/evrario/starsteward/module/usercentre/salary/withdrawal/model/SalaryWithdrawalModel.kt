/*
 * Holds one commission record parsed from JSON; the three flags above have no JSON key and track
 * selection state on the client.
 */
package com.evrario.starsteward.module.usercentre.salary.withdrawal.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and the flags
 * start enabled, unchecked and unsplit.
 */
data class SalaryWithdrawalModel(
     var enabled: Boolean = true,//是否可选
     var checked: Boolean = false,//是否选中
     var separated: Boolean = false,//是否可拆

    @SerializedName("commission")
    val amount: Int? = null,
    @SerializedName("record_id")
    val recordId: String? = null,
    @SerializedName("int_day")
    val date: Int? = null
) : BaseEntity()
