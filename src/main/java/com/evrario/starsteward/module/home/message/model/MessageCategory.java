/*
 * Lists the message categories the server may send. Gson reads each JSON value through its
 * @SerializedName string, which is the decimal form of the numeric type, so "701" becomes
 * TASK_PREDICT. The same number is kept in type for code that needs an int. desc holds a fixed
 * display text that is not taken from resources.
 */
package com.evrario.starsteward.module.home.message.model;

import com.google.gson.annotations.SerializedName;

public enum MessageCategory {
    @SerializedName("101")
    SYSTEM(101, "系统消息"),
    @SerializedName("201")
    COMMISSION_APPLY(201, "佣金提现申请"),
    @SerializedName("202")
    COMMISSION_RECEIVE(202, "佣金提现到账"),
    @SerializedName("203")
    COMMISSION_FAIL(203, "佣金提现失败"),
    @SerializedName("301")
    TASK(301, "任务超时通知"),
    @SerializedName("302")
    TASK_EXCEPTION(302, "任务异常结束通知"),
    @SerializedName("401")
    DEPOSIT_APPLY(401, "保证金退回申请提交"),
    @SerializedName("402")
    DEPOSIT_RECEIVE(402, "保证金退回到账"),
    @SerializedName("501")
    ACTIVITY(501, "活动通知"),
    @SerializedName("502")
    DAILY(502, "日常通知"),
    @SerializedName("601")
    TEAM_MANAGE(601, "团队管理"),
    @SerializedName("602")
    TEAM_RENEW_COMBO(602, "套餐续订"),
    @SerializedName("603")
    TEAM_YEAR_COMBO_CANCEL(603, "年套餐退保"),
    @SerializedName("604")
    BUSINESS_LICENSE(604, "团队管理"),
    @SerializedName("701")
    TASK_PREDICT(701, "任务预告"),
    @SerializedName("702")
    TASK_NEW_COLLECT_TASK(702, "新揽收任务"),
    @SerializedName("801")
    STORE_REVIEW(801, "门店审核通知");

    private final String desc;
    private final int type;

    private MessageCategory(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final int getType() {
        return this.type;
    }
}
