package com.evrario.starsteward.module.usercentre.salary.list.model

import com.evrario.starsteward.support.widget.pickerview.views.PickerItem
import java.util.Date

/**
 * Picker entries of the salary list filters (month, settlement status, order type, team member).
 * The month entry is also the month picker of the SMS recharge history and the security list.
 */
data class SalaryRequestMonthModel(var isChoose: Boolean, val text: String, val date: Date?) : PickerItem {
    override fun isSelected(): Boolean = isChoose
    override fun getShowText(): String = text
}

data class SalaryRequestStatusModel(var isChoose: Boolean, val status: RequestStatus?) : PickerItem {
    override fun isSelected(): Boolean = isChoose
    override fun getShowText(): String = status?.desc ?: ""
}

data class SalaryRequestOrderModel(var isChoose: Boolean, val orderType: SalaryOrderType?) : PickerItem {
    override fun isSelected(): Boolean = isChoose
    override fun getShowText(): String = orderType?.desc ?: ""
}

data class SalaryPickerItem(var isChoose: Boolean = false, var name: String? = null, var id: String? = null) : PickerItem {
    override fun isSelected(): Boolean = isChoose
    override fun getShowText(): String = name ?: ""
}
