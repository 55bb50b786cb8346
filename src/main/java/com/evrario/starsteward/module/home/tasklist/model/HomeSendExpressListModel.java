/*
 * Holds one group of send tasks parsed from JSON: the status the group is filed under, a total
 * count, and the ExpressModel rows found under the key "detail". The masked constructor defaults
 * totalCount to 0 and detailList to null. taskState has no default and always passes through
 * unchanged.
 */
package com.evrario.starsteward.module.home.tasklist.model;

import com.google.gson.annotations.SerializedName;
import com.evrario.starsteward.core.model.BaseEntity;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;

public final class HomeSendExpressListModel extends BaseEntity {
    @SerializedName("task_state")
    private final SendWaitStatus taskState;
    @SerializedName("total_count")
    private final Integer totalCount;
    /**
     * May be null, and nothing here checks that its size matches totalCount.
     */
    @SerializedName("detail")
    private final ArrayList<ExpressModel> detailList;

    public HomeSendExpressListModel(SendWaitStatus taskState, Integer totalCount, ArrayList<ExpressModel> detailList) {
        this.taskState = taskState;
        this.totalCount = totalCount;
        this.detailList = detailList;
    }

    public final ArrayList<ExpressModel> getDetailList() {
        return this.detailList;
    }

    public final SendWaitStatus getTaskState() {
        return this.taskState;
    }

    public final Integer getTotalCount() {
        return this.totalCount;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public HomeSendExpressListModel(SendWaitStatus taskState, Integer totalCount, ArrayList detailList, int mask, DefaultConstructorMarker marker) {
        // Only bits 2 and 4 are read, so no mask bit can default taskState. For example, mask 6
        // gives (taskState, 0, null).
        this(taskState, (mask & 2) != 0 ? Integer.valueOf(0) : totalCount, (mask & 4) != 0 ? null : detailList);
    }
}
