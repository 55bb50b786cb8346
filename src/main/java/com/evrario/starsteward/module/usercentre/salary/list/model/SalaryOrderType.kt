package com.evrario.starsteward.module.usercentre.salary.list.model

import com.google.gson.annotations.SerializedName

/**
 * Order type of a commission entry ("order_type"); ALL is the filter that sends no type.
 */
enum class SalaryOrderType(val type: Int?, val desc: String) {
    ALL(null, "全部类型"),

    @SerializedName("1")
    SEND(1, "收件"),

    @SerializedName("2")
    DISPATCH(2, "派件")
}

/**
 * Settlement filter of the salary list ("status" of the requests); ALL sends no status.
 */
enum class RequestStatus(val status: Int?, val desc: String) {
    ALL(null, "全部状态"),
    SETTLING(1, "待结算"),
    SETTLED(2, "已结算"),
    NO_SALARY(3, "无提成")
}

/**
 * Settlement state of one commission entry ("status"), the same codes as RequestStatus.
 */
enum class SettlementStatus(val desc: String) {
    @SerializedName("1")
    WAITING("待结算"),

    @SerializedName("2")
    SETTLED("已结算"),

    @SerializedName("3")
    NO_SALARY("无提成")
}

/**
 * Why an entry earns no commission ("no_commission").
 */
enum class SalaryDetailStatus(val desc: String) {
    @SerializedName("0")
    NORMAL(""),

    @SerializedName("1")
    OVER("超时无提成"),

    @SerializedName("2")
    RETURN("退回无提成")
}
