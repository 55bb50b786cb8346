/*
 * Maps the "list" array of a Gson-parsed response into SalaryDayModel entries.
 */
package com.evrario.starsteward.module.usercentre.salary.list.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

/**
 * dayList stays null when the response has no "list" key.
 */
data class SalaryDayListModel(
        // 日明细
        @SerializedName("list")
        val dayList: List<SalaryDayModel>? = null
) : BaseEntity()
