/*
 * Applies a task's execution mode before the task runs. The mode comes from the ExecuteWith
 * annotation on the task's class and defaults to Normal. For SingleInstance, every task of exactly
 * the same class recorded in any recorder is cancelled through the default executor. Normal does
 * nothing.
 */
package app.task;

import app.task.core.Task;
import app.task.core.TaskParams;
import app.task.mode.ExecuteMode;
import app.task.mode.ExecuteModeResolver;
import app.task.recorder.TaskRecorderManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * 多线程管理类
 */
public final class TaskExecutor {

    public static final void execute(Task task) {
        dispatchByMode(task);
    }

    /**
     * 根据注解获取当前 Task 的运行模式
     */
    public static final <RequestParams extends TaskParams, Response, Task extends app.task.core.Task<RequestParams, Response>>
    ExecuteMode modeOf(Task task) {
        Intrinsics.checkParameterIsNotNull(task, "$this$executeMode");
        ExecuteMode mode = ExecuteModeResolver.modeOf(task.getClass());
        // The resolver yields null for a class without the annotation, so unannotated tasks behave
        // as Normal.
        return mode != null ? mode : ExecuteMode.Normal;
    }

    private static final <RequestParams extends TaskParams, Response, Task extends app.task.core.Task<RequestParams, Response>>
    void dispatchByMode(Task task) {
        ExecuteMode mode = modeOf(task);
        switch (mode) {
            case SingleInstance:
                TaskRecorderManager.instance.getDefaultExecutor().removeTask(task.getClass());
                break;
            default:
                return;
        }

    }
}
