/*
 * Base task that keeps its params and status in fields and forwards start, stop and updateStatus
 * to the Task.TaskStateKt helpers, leaving execute to subclasses. Status starts at Idle.
 */
package app.task.core;

import kotlin.jvm.internal.Intrinsics;

public abstract class AbstractTask<Params extends TaskParams, Response> implements Task<Params, Response> {

    public Params params;
    private Task.TaskStatus status = Task.TaskStatus.Idle.INSTANCE;

    public AbstractTask() {
    }

    @Override
    public void setParams(Params params) {
        Intrinsics.checkParameterIsNotNull(params, "<set-?>");
        this.params = params;
    }

    /**
     * Throws Kotlin's UninitializedPropertyAccessException until setParams has been called, so
     * subclasses must read params only after that.
     */
    public Params getRequestData() {
        Params params = this.params;
        if (params != null) {
            return params;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("params");
            throw null;
        }
    }

    @Override
    public TaskStatus getStatus() {
        return this.status;
    }

    /**
     * Writes the status directly with no rank check; updateStatus is the path that refuses to move
     * a status backwards.
     */
    @Override
    public void setStatus(TaskStatus status) {
        Intrinsics.checkParameterIsNotNull(status, "<set-?>");
        this.status = status;
    }

    @Override
    public void start() {
        TaskStateKt.startTask(this);
    }

    @Override
    public void stop() {
        TaskStateKt.stopTask(this);
    }

    @Override
    public void updateStatus(TaskStatus newStatus) {
        Intrinsics.checkParameterIsNotNull(newStatus, "newStatus");
        TaskStateKt.updateStatus(this, newStatus);
    }
}
