/*
 * Holds the salary and commission figures that Gson reads from JSON, with each field bound to its
 * snake_case key and wx_info parsed into a nested WeChatInfoModel.
 */
package com.evrario.starsteward.module.usercentre.salary.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

/**
 * chuangyun_status and wx_status have no defaults, so constructor calls must pass them; the other
 * numbers default to 0 and wxInfo to null.
 */
data class SalaryInfoModel(
    @SerializedName("commission")
    var commission: Int = 0,
    @SerializedName("balance")
    var balance: Int = 0,
    @SerializedName("wait_settle")
    var waitSettle: Int = 0,
    @SerializedName("total_commission")
    var totalCommission: Int = 0,
    @SerializedName("today_commission")
    var todayCommission: Int = 0,
    @SerializedName("chuangyun_status")
    var chuangyun_status: Int,
    @SerializedName("wx_status")
    var wx_status: Int,
    @SerializedName("withdrawal_cycle")
    var withdrawalCycle: Int = 0,
    @SerializedName("secure_service_fee_wait_pay")
    var serviceFee: Int = 0,
    //微信昵称和头像
    @SerializedName("wx_info")
    var wxInfo: WeChatInfoModel? = null
) : BaseEntity()
