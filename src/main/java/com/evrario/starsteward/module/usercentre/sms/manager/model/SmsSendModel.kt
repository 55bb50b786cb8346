/*
 * Describes one sent text message to a receiver, with the waybill number, send time and send
 * status, as mapped from JSON by Gson.
 */
package com.evrario.starsteward.module.usercentre.sms.manager.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.module.usercentre.sms.manager.task.SmsSendStatus

/**
 * All fields are nullable with null defaults; sendTime stays an unparsed string and status is
 * converted by Gson into SmsSendStatus.
 */
data class SmsSendModel(
    //发送时间
    @SerializedName("sendTime")
    val sendTime: String? = null,

    //收件人姓名
    @SerializedName("receiverName")
    val receiverName: String? = null,

    //收件人地址
    @SerializedName("receiverAddress")
    val receiverAddress: String? = null,

    //运单号
    @SerializedName("expressId")
    val expressId: String? = null,

    //短信id
    @SerializedName("id")
    val id: Int? = null,

    //收件人电话
    @SerializedName("receiverPhone")
    val receiverPhone: String? = null,

    //状态
    @SerializedName("status")
    val status: SmsSendStatus? = null

) : BaseEntity()
