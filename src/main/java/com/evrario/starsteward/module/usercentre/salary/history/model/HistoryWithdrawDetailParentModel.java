/*
 * Wraps the detail response for one withdrawal: a page of HistoryWithdrawDetailModel rows with its
 * total, plus the withdrawal's amount, int_day, status, failure reason and is_name_not_correct
 * flag, each bound to a JSON key by @SerializedName. Unlike the row model, the no-arg constructor
 * calls the full constructor directly. So list, total, withdrawAmount and intDay start as null,
 * while the status starts as WithDrawSuccess, failReason as "" and isNameNotCorrect as 0. A caller
 * that unboxes one of the nullable Integer getters must first check it for null when its key may
 * be absent.
 */
package com.evrario.starsteward.module.usercentre.salary.history.model;

import com.google.gson.annotations.SerializedName;

import com.evrario.starsteward.core.model.BaseEntity;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;

public final class HistoryWithdrawDetailParentModel extends BaseEntity {
    @SerializedName(value="list")
    private ArrayList<HistoryWithdrawDetailModel> list;

    @SerializedName(value="total")
    private Integer total;

    @SerializedName(value="withdraw_amount")
    private Integer withdrawAmount;

    @SerializedName(value="int_day")
    private Integer intDay;

    @SerializedName(value="withdraw_status")
    private WithdrawStatus withdrawStatus;

    @SerializedName(value="fail_reason")
    private String failReason;

    /**
     * Stored as an Integer flag rather than a boolean, with a default of 0. Its getter keeps the
     * name isNameNotCorrect, and its setter is setNameNotCorrect.
     */
    @SerializedName(value="is_name_not_correct")
    private Integer isNameNotCorrect;

    public HistoryWithdrawDetailParentModel() {
        // These defaults equal the values that the masked constructor substitutes for bits 16, 32
        // and 64, so both paths start from the same state.
        this(null,null,null,null,WithdrawStatus.WithDrawSuccess,"",0);
    }

    public HistoryWithdrawDetailParentModel(ArrayList<HistoryWithdrawDetailModel> list, Integer total, Integer withdrawAmount, Integer intDay, WithdrawStatus withdrawStatus, String failReason, Integer isNameNotCorrect) {
        super();
        this.list = list;
        this.total = total;
        this.withdrawAmount = withdrawAmount;
        this.intDay = intDay;
        this.withdrawStatus = withdrawStatus;
        this.failReason = failReason;
        this.isNameNotCorrect = isNameNotCorrect;
    }

    // Bits of mask mark the arguments that take their default value
    public HistoryWithdrawDetailParentModel(ArrayList list, Integer total, Integer withdrawAmount, Integer intDay, WithdrawStatus withdrawStatus, String failReason, Integer isNameNotCorrect, int mask, DefaultConstructorMarker marker) {
        // Bits 1, 2, 4 and 8 map to null, so defaulting any of the first four arguments is the
        // same as passing null. For example, mask 127 sets all seven bits and reproduces the
        // no-arg constructor's values. The raw ArrayList is passed on without checking its element
        // type.
        this(
                ((mask & 1) != 0) ? null : list,
                ((mask & 2) != 0) ? null : total,
                ((mask & 4) != 0) ? null : withdrawAmount,
                ((mask & 8) != 0) ? null : intDay,
                ((mask & 16) != 0) ? WithdrawStatus.WithDrawSuccess : withdrawStatus,
                ((mask & 32) != 0) ? "" : failReason,
                ((mask & 64) != 0) ? Integer.valueOf(0) : isNameNotCorrect
        );
    }

    public final String getFailReason() {
        return failReason;
    }

    public final Integer getIntDay() {
        return intDay;
    }

    public final ArrayList<HistoryWithdrawDetailModel> getList() {
        return list;
    }

    public final Integer getTotal() {
        return total;
    }

    public final Integer getWithdrawAmount() {
        return withdrawAmount;
    }

    public final WithdrawStatus getWithdrawStatus() {
        return withdrawStatus;
    }

    public final Integer isNameNotCorrect() {
        return isNameNotCorrect;
    }

    public final void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public final void setIntDay(Integer intDay) {
        this.intDay = intDay;
    }

    public final void setList(ArrayList<HistoryWithdrawDetailModel> list) {
        this.list = list;
    }

    public final void setNameNotCorrect(Integer isNameNotCorrect) {
        this.isNameNotCorrect = isNameNotCorrect;
    }

    public final void setTotal(Integer total) {
        this.total = total;
    }

    public final void setWithdrawAmount(Integer withdrawAmount) {
        this.withdrawAmount = withdrawAmount;
    }

    public final void setWithdrawStatus(WithdrawStatus withdrawStatus) {
        this.withdrawStatus = withdrawStatus;
    }
}
