/*
 * Pairs a HistoryStatusFilter with a mutable selected flag so that the status grid can show and
 * change a single choice. TaskFilterPopup changes the flag through setSelected and reads it when
 * Confirm is tapped.
 */
package com.evrario.starsteward.module.usercentre.history.view;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TaskStatusItem {
    private boolean selected;
    private HistoryStatusFilter taskFilterStatus;

    public TaskStatusItem(HistoryStatusFilter taskFilterStatusEnum, boolean z) {
        this.taskFilterStatus = taskFilterStatusEnum;
        this.selected = z;
    }

    public TaskStatusItem(HistoryStatusFilter taskFilterStatusEnum) {
        this(taskFilterStatusEnum, false);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TaskStatusItem) {
                TaskStatusItem taskStatusItem = (TaskStatusItem) obj;
                // Equality needs both the same status and the same selection, so two items holding
                // the same status differ when only one of them is selected.
                if (Intrinsics.areEqual(this.taskFilterStatus, taskStatusItem.taskFilterStatus) && this.selected == taskStatusItem.selected) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        HistoryStatusFilter historyStatusFilter = this.taskFilterStatus;
        // The hash is the status hash times 31, plus 1 when selected and 0 otherwise. For example,
        // a status hash of 7 with selected set gives 218. Flipping the flag changes the hash, so
        // an item changed while stored in a hash-based collection stays filed under its old hash.
        int hashCode = (historyStatusFilter != null ? historyStatusFilter.hashCode() : 0) * 31;
        boolean z = this.selected;
        int i = z ? 1 : 0;
        return hashCode + i;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setSelected(boolean z) {
        this.selected = z;
    }

    @Override
    public String toString() {
        return "TaskFilterStatusModel(taskFilterStatusEnum=" + this.taskFilterStatus + ", selected=" + this.selected + ")";
    }

    public TaskStatusItem(HistoryStatusFilter historyStatusFilter, boolean z, int i, DefaultConstructorMarker marker) {
        // A set bit 2 in the mask forces selected to false. For example, (status, true, 2, null)
        // builds an unselected item.
        this(historyStatusFilter, (i & 2) != 0 ? false : z);
    }

    public final HistoryStatusFilter getTaskFilterStatus() {
        return this.taskFilterStatus;
    }
}
