/*
 * Wraps a TaskType with a selected flag for one tag in the collect grid. CollectAdapter reads both
 * values, and TaskFilterPopup sets the flag and reads the selected type when Confirm is tapped.
 */
package com.evrario.starsteward.module.usercentre.history.view;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TaskTypeItem {
    /**
     * Exposed through getTaskType(). It may be null, which Confirm treats as TaskType.SCAN.
     */
    private TaskType PayTaskEnum;
    private boolean selected;

    public TaskTypeItem(TaskType PayTaskEnum, boolean z) {
        this.PayTaskEnum = PayTaskEnum;
        this.selected = z;
    }

    public TaskTypeItem(TaskType taskType) {
        this(taskType, false);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TaskTypeItem) {
                TaskTypeItem taskTypeItem = (TaskTypeItem) obj;
                // Two items are equal only when both the type and the selection match.
                if (Intrinsics.areEqual(this.PayTaskEnum, taskTypeItem.PayTaskEnum) && this.selected == taskTypeItem.selected) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        TaskType taskType = this.PayTaskEnum;
        // For example, a type hash of 5 with selected set gives 5 * 31 + 1 = 156, so the hash
        // changes along with the flag.
        int hashCode = (taskType != null ? taskType.hashCode() : 0) * 31;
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
        return "PayTaskModel(PayTaskEnum=" + this.PayTaskEnum + ", selected=" + this.selected + ")";
    }

    public TaskTypeItem(TaskType taskType, boolean z, int i, DefaultConstructorMarker marker) {
        // A set bit 2 in the mask replaces z with false.
        this(taskType, (i & 2) != 0 ? false : z);
    }

    public final TaskType getTaskType() {
        return this.PayTaskEnum;
    }
}
