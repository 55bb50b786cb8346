package com.evrario.starsteward.module.usercentre.sms.manager.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

/**
 * 短信发送统计
 */
data class SmsCountModel(
    //总发送条数
    @SerializedName("sendMessageAllNumber")
    val sendMessageAllNumber: Int? = null,

    //失败条数
    @SerializedName("sendMessageFailNumber")
    val sendMessageFailNumber: Int? = null,

    //成功条数
    @SerializedName("sendMessageSuccessNumber")
    val sendMessageSuccessNumber: Int? = null
):BaseEntity()
