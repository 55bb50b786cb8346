package com.evrario.starsteward.module.usercentre.salary.list.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

/**
 * 工资 月明细 Model
 */
data class SalaryListModel(
        // 本月预计提成
        @SerializedName("month_commission")
        val monthCommission: Int? = null,

        // 本月已结算
        @SerializedName("month_settle")
        val monthSettle: Int? = null,

        // 本月总揽件量
        @SerializedName("month_count")
        val monthCount: Int? = null,

        // 月明细 数据
        @SerializedName("list")
        val list: List<SalaryModel>? = null
) : BaseEntity()
