/*
 * Header row for one send-wait status group: taskStatus is fixed at construction, while the item
 * count and the expanded flag can be changed afterwards through their setters.
 */
package com.evrario.starsteward.module.home.tasklist.model;

import com.evrario.starsteward.core.model.BaseEntity;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SendTaskStatusTitleModel extends BaseEntity {

    private Integer count;
    private final SendWaitStatus taskStatus;
    private boolean isOpen;

    /**
     * count and taskStatus may be null; the no-argument constructor gives null, null and false.
     */
    public SendTaskStatusTitleModel(Integer count, SendWaitStatus taskStatus, boolean isOpen) {
        this.count = count;
        this.taskStatus = taskStatus;
        this.isOpen = isOpen;
    }

    public SendTaskStatusTitleModel() {
        this(null, null, false);
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public SendTaskStatusTitleModel(Integer count, SendWaitStatus taskStatus, boolean isOpen, int mask, DefaultConstructorMarker marker) {
        // Bit 1 is count, 2 is taskStatus and 4 is isOpen; for example, mask 5 keeps taskStatus
        // and yields a null count and isOpen false.
        this((mask & 1) != 0 ? null : count, (mask & 2) != 0 ? null : taskStatus, (mask & 4) != 0 ? false : isOpen);
    }

    public final SendWaitStatus getTaskStatus() {
        return this.taskStatus;
    }

    public final boolean isOpen() {
        return this.isOpen;
    }

    public final Integer getCount() {
        return this.count;
    }

    public final void setCount(Integer count) {
        this.count = count;
    }

    public final void setOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

}
