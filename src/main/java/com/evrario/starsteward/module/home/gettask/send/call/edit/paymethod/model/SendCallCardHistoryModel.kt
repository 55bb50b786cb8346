package com.evrario.starsteward.module.home.gettask.send.call.edit.paymethod.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

// 月结卡号
data class SendCallCardHistoryModel(
        @SerializedName("pay_month_card")
        var customerCode: String? = null): BaseEntity()
