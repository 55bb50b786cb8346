package com.evrario.starsteward.module.usercentre.salary.list.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

/**
 * 工资 日明细 Model
 */
data class SalaryModel(
        // 揽件量
        @SerializedName("count")
        val count: Int? = null,

        // 提成
        @SerializedName("commission_total")
        val commissionTotal: Int? = null,

        // 日期
        @SerializedName("date")
        val date: String? = null,

        // 日期显示
        @SerializedName("date_format")
        val dateFormat: String? = null,

        // 每天的工资列表
        var dayList: List<SalaryDayModel>? = null,

        // 展开闭合状态
        var isOpen: Boolean = false
) : BaseEntity()
