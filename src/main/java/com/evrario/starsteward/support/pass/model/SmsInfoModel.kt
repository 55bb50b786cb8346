/*
 * Holds SMS quota and settings read from JSON and derives two flags, each true for any code other
 * than 1, so 0 and 2 both give true.
 */
package com.evrario.starsteward.support.pass.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

/****
 *    短信信息
 ****/
data class SmsInfoModel(
    @SerializedName("surplusNum")
    val surplusNum: Int?,
    @SerializedName("notificationType")
    val notificationType: Int,
    @SerializedName("triggerType")
    var triggerType: Int,
    @SerializedName("isConfigureTpl")
    val isConfigureTpl: Int
) : BaseEntity() {
    val smsOnly: Boolean // 是否只支持短信通知
        get() = notificationType != 1

    val needDoubleEnsure: Boolean // 是否需要二次确认
        get() = triggerType != 1
}
