package com.evrario.starsteward.module.usercentre.sms.recharge.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

/**
 * 短信余量
 */
data class SMSLeftCountModel(
    @SerializedName("surplusMessageNumber")
    val surplusMessageNumber: Int? = 0
) : BaseEntity()
