/*
 * Wraps one page of the withdrawal history list: the rows and the total number of records, which
 * Gson binds from the list and total keys. The no-arg constructor starts both fields as null. The
 * masked constructor also resolves each defaulted argument to null, so null is what a caller sees
 * for any key the response leaves out.
 */
package com.evrario.starsteward.module.usercentre.salary.history.model;

import com.google.gson.annotations.SerializedName;

import com.evrario.starsteward.core.model.BaseEntity;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;

public final class HistoryWithdrawListParentModel extends BaseEntity {

    /**
     * list : 记录列表
     */
    @SerializedName(value="list")
    private ArrayList<HistoryWithdrawListModel> list;

    /**
     * total : 总共数据数量
     */
    @SerializedName(value="total")
    private Integer total;

    public HistoryWithdrawListParentModel() {
        this(null,null);
    }

    public HistoryWithdrawListParentModel(ArrayList<HistoryWithdrawListModel> list, Integer total) {
        super();
        this.list = list;
        this.total = total;
    }

    // Bits of mask mark the arguments that take their default value
    public HistoryWithdrawListParentModel(ArrayList list, Integer total, int mask, DefaultConstructorMarker marker) {
        // Because every default is null, the mask only changes the result when a non-null argument
        // is passed with its bit set; for example, mask 2 discards a given total.
        this(
                ((mask & 1) != 0) ? null : list,
                ((mask & 2) != 0) ? null : total
        );
    }

    public final ArrayList<HistoryWithdrawListModel> getList() {
        return this.list;
    }

    public final Integer getTotal() {
        return this.total;
    }

    public final void setList(ArrayList<HistoryWithdrawListModel> list) {
        this.list = list;
    }

    public final void setTotal(Integer total) {
        this.total = total;
    }
}
