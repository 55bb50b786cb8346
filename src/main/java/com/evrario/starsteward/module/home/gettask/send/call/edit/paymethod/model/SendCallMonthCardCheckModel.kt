package com.evrario.starsteward.module.home.gettask.send.call.edit.paymethod.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.PayMethod

// 月结卡校验结果
data class SendCallMonthCardCheckModel(
    @SerializedName("pay_method")
    val payMethod: PayMethod? = null
): BaseEntity()
