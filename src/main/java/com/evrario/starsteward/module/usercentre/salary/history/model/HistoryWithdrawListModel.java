/*
 * One row of the withdrawal history list: the withdrawal id, amount, status, order count and
 * creation time, each bound to its JSON key. The no-arg constructor passes mask 31 to the masked
 * constructor. That leaves every field null except withdrawStatus, which is set to
 * WithDrawSuccess. The status codes 1, 2 and 3 described on the field match the serialized names
 * of the WithdrawStatus constants.
 */
package com.evrario.starsteward.module.usercentre.salary.history.model;

import com.google.gson.annotations.SerializedName;

import com.evrario.starsteward.core.model.BaseEntity;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HistoryWithdrawListModel extends BaseEntity {


    /**
     * withdraw_id : 提现单号
     */
    @SerializedName(value="withdraw_id")
    private String withdrawId;

    /**
     * withdraw_amount : 提现金额
     */
    @SerializedName(value="withdraw_amount")
    private Integer withdrawAmount;

    /**
     * withdraw_status : 类型。1 提现中 2 提现成功 3 提现失败
     */
    @SerializedName(value="withdraw_status")
    private WithdrawStatus withdrawStatus;

    /**
     * express_count : 单量
     */
    @SerializedName(value="express_count")
    private Integer expressCount;

    /**
     * Kept as a boxed Long exactly as received; it stays null until the JSON supplies it, and no
     * conversion happens here.
     */
    @SerializedName(value="create_time")
    private Long createTime;

    public HistoryWithdrawListModel() {
        // 31 is binary 11111, one bit for each of the five arguments, so all of them take their
        // defaults and the nulls passed here are discarded.
        this(null, null, null, null, null, 31, null);
    }

    /**
     * Assigns all five values as given, with no defaults or checks.
     */
    public HistoryWithdrawListModel(String withdrawId, Integer withdrawAmount, WithdrawStatus withdrawStatus, Integer expressCount, Long createTime) {
        super();
        this.withdrawId = withdrawId;
        this.withdrawAmount = withdrawAmount;
        this.withdrawStatus = withdrawStatus;
        this.expressCount = expressCount;
        this.createTime = createTime;
    }

    // Bits of mask mark the arguments that take their default value
    public HistoryWithdrawListModel(String withdrawId, Integer withdrawAmount, WithdrawStatus withdrawStatus, Integer expressCount, Long createTime, int mask, DefaultConstructorMarker marker) {
        // Only bit 4 has a non-null default. For example, mask 4 keeps the given id, amount, count
        // and time and replaces the status with WithDrawSuccess, while mask 0 passes every
        // argument through unchanged.
        this(
                ((mask & 1) != 0) ? null : withdrawId,
                ((mask & 2) != 0) ? null : withdrawAmount,
                ((mask & 4) != 0) ? WithdrawStatus.WithDrawSuccess : withdrawStatus,
                ((mask & 8) != 0) ? null : expressCount,
                ((mask & 16) != 0) ? null : createTime
        );
    }

    public final Long getCreateTime() {
        return createTime;
    }

    public final Integer getExpressCount() {
        return expressCount;
    }

    public final Integer getWithdrawAmount() {
        return withdrawAmount;
    }

    public final String getWithdrawId() {
        return withdrawId;
    }

    public final WithdrawStatus getWithdrawStatus() {
        return withdrawStatus;
    }

    public final void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public final void setExpressCount(Integer expressCount) {
        this.expressCount = expressCount;
    }

    public final void setWithdrawAmount(Integer withdrawAmount) {
        this.withdrawAmount = withdrawAmount;
    }

    public final void setWithdrawId(String withdrawId) {
        this.withdrawId = withdrawId;
    }

    public final void setWithdrawStatus(WithdrawStatus withdrawStatus) {
        this.withdrawStatus = withdrawStatus;
    }
}
