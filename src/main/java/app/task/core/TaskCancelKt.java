/*
 * Lets callers cancel a task through the ranked status update.
 */
package app.task.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * 取消一个Task，将其状态更新为Failed。
 */
public final class TaskCancelKt {

    /**
     * 若task尚未结束，则将其状态置为Failed
     */
    public static final <T extends Task<?, ?>> void cancel(T $this$cancel) {
        Intrinsics.checkParameterIsNotNull($this$cancel, "$this$cancel");

        // Failed replaces Idle or Running; against Done, Cancelled or Failed it ranks 0, and the
        // status stays as it is.
        $this$cancel.updateStatus(Task.TaskStatus.Failed.INSTANCE);
    }
}
