package com.evrario.starsteward.module.home.gettask.send.call.edit.paymethod.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

// 月结卡号列表
data class SendCallCardHistoryListModel(
        @SerializedName("list")
        var list: ArrayList<SendCallCardHistoryModel>? = null): BaseEntity()
