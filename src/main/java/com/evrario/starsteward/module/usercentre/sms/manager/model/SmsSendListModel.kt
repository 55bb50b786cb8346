/*
 * Holds sent-message counts plus a list of SmsSendModel rows, filled by Gson from the JSON keys
 * named in each annotation.
 */
package com.evrario.starsteward.module.usercentre.sms.manager.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

/**
 * Every field defaults to null, so a key missing from the response stays null rather than zero or
 * an empty list.
 */
data class SmsSendListModel(

    //全部短信
    @SerializedName("sendAll")
    val sendAll: Int? = null,

    //短信失败
    @SerializedName("sendFailed")
    val sendFailed: Int? = null,

    //短信成功
    @SerializedName("sendSuccess")
    val sendSuccess: Int? = null,

    //总计
    @SerializedName("total")
    val total: Int? = null,

    //短信列表
    @SerializedName("list")
    val list: List<SmsSendModel>? = null

) : BaseEntity()
