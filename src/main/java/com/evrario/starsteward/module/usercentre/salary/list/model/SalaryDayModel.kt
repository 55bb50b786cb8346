package com.evrario.starsteward.module.usercentre.salary.list.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

/**
 * 工资 日明细 Model
 */
data class SalaryDayModel(

        // 单号
        @SerializedName("express_id")
        val expressId: String? = null,

        // 提成
        @SerializedName("commission")
        val commission: Int? = null,

        // 订单类型
        @SerializedName("order_type")
        val orderType: SalaryOrderType? = null,

        // 揽件完成时间
        @SerializedName("create_time")
        val createTime: String? = null,

        // 结算状态
        @SerializedName("status")
        val settleStatus: SettlementStatus? = null,

        // 提成状态
        @SerializedName("no_commission")
        val noCommission: SalaryDetailStatus? = null,

        // 星主
        @SerializedName("own_star")
        val ownerStar: String? = null
) : BaseEntity()
