/*
 * Holds a bill id with the WeChat Pay fields for starting an app payment (app id, partner id,
 * prepay id, package value, nonce, timestamp, sign), plus payStatus and payAmount.
 */
package com.evrario.starsteward.module.usercentre.sms.recharge.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

/**
 * Each field is a nullable String with no default, so a missing key leaves it null; timeStamp and
 * payAmount arrive as text, not numbers.
 */
data class SMSRechargeWeChatPayModel(
    @SerializedName("bill_id")
    val billId: String?,
    //微信支付数据
    @SerializedName("appId")
    val appId: String?,            //应用ID
    @SerializedName("partnerId")
    val partnerId: String?,    //商户号
    @SerializedName("prepayId")
    val prepayId: String?,    //预支付交易会话ID
    @SerializedName("packageValue")
    val packageValue: String?,    //扩展字段
    @SerializedName("nonceStr")
    val nonceStr: String?,    //随机字符串
    @SerializedName("timeStamp")
    val timeStamp: String?,    //时间戳
    @SerializedName("sign")
    val sign: String?,
    @SerializedName("payStatus")
    val payStatus: String?,
    @SerializedName("payAmount")
    val payAmount: String?
) : BaseEntity()
