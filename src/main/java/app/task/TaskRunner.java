/*
 * Builds tasks from a class and parameters, records them under a named recorder and hands them to
 * the shared Executor, either synchronously or with a callback. resolveRecorder maps an Activity,
 * a Fragment, a Task or any other object to the launcher of the matching TaskRecorder held by
 * TaskRecorderManager. Each run follows one order: instantiate, set params, apply the execution
 * mode, record, then execute.
 */
package app.task;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.task.core.Task;
import app.task.core.TaskParams;
import app.executor.Executor;
import app.task.recorder.SimpleTaskRecord;
import app.task.recorder.TaskRecord;
import app.task.recorder.TaskRecorder;
import app.task.recorder.TaskRecorderManager;
import app.task.base.AbstractTaskLauncher;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

/**
 * 多线程任务运行类
 */
public final class TaskRunner {

    /**
     * 获取 [Context] 的任务执行器
     */
    public final AbstractTaskLauncher recorderFor(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        return resolveRecorder(context);
    }

    /**
     * 获取 [Fragment] 的任务执行器
     */
    public final AbstractTaskLauncher recorderFor(Fragment fragment) {
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        return resolveRecorder(fragment);
    }

    /**
     * Recorder names join the class name with toString, so each live Activity or Fragment instance
     * gets its own recorder. A source that matches no branch falls back to the recorder with a
     * null name, which is the default one.
     */
    private final AbstractTaskLauncher resolveRecorder(Object source) {
        FragmentManager observableFragmentManager;
        TaskRecorder taskRecorder;

        if (source instanceof FragmentActivity) {
            String recorderName = ((FragmentActivity) source).getClass().getName() + source.toString();
            observableFragmentManager = ((FragmentActivity) source).getSupportFragmentManager();
            taskRecorder = TaskRecorderManager.instance.getOrCreateRecorder(recorderName, observableFragmentManager);
        } else if (source instanceof Fragment) {
            String recorderName;
            observableFragmentManager = null;
            try {
                // A Fragment that is not hosted, not added or has no Activity, or that throws
                // while being checked, maps to the default recorder with no FragmentManager.
                if (((Fragment) source).getHost() != null && ((Fragment) source).isAdded() && ((Fragment) source).getActivity() != null) {
                    recorderName = ((Fragment) source).getClass().getName() + source.toString();
                    observableFragmentManager = ((Fragment) source).getChildFragmentManager();
                } else {
                    recorderName = null;
                }
            } catch (Exception exception) {
                recorderName = null;
            }
            taskRecorder = TaskRecorderManager.instance.getOrCreateRecorder(recorderName, observableFragmentManager);
        } else if (source instanceof Task) {
            // A Task source finds the recorder already holding that exact instance, or else the
            // default recorder.
            taskRecorder = TaskRecorderManager.instance.findRecorder((Task) source);
        } else {
            taskRecorder = TaskRecorderManager.instance.getOrCreateRecorder(null, null);
        }

        return taskRecorder.getExecutor();
    }

    /**
     * 创建 Task.
     */
    private final <Params extends TaskParams, Response, Task extends app.task.core.Task<Params, Response>>
    Task createTask(Params params, Class<Task> clazz) {
        try {
            // The class needs an accessible no-argument constructor; reflection failures are
            // rethrown unchanged through sneakyThrow.
            Task task = clazz.newInstance();
            task.setParams(params);
            // Mode handling runs before the new task is recorded, so SingleInstance cancels only
            // earlier tasks of the class and never this one.
            TaskExecutor.execute(task);
            Intrinsics.checkExpressionValueIsNotNull(task, "task");
            return task;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final <Params extends TaskParams, Response, Task extends app.task.core.Task<Params, Response>>
    Task execute(Params params, String key, Class<Task> clazz) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        Intrinsics.checkParameterIsNotNull(clazz, "clazz");
        Task task = createTask(params, clazz);
        TaskRecord record = new SimpleTaskRecord(task);
        // The record is stored only if a recorder named key exists, and a null key targets the
        // default recorder. In either case, finished records and flagged recorders are swept
        // afterwards.
        TaskRecorderManager.instance.addRecord(key, (TaskRecord<Task>) record);
        Executor.INSTANCE.executeSync(task);
        return task;
    }

    public final <Params extends TaskParams, Response, Task extends app.task.core.Task<Params, Response>>
    void executeAsync(Params params, String key, Class<Task> clazz, Function1<? super Task, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        Intrinsics.checkParameterIsNotNull(clazz, "clazz");
        Intrinsics.checkParameterIsNotNull(callback, "callback");
        Task task = createTask(params, clazz);
        TaskRecord record = new SimpleTaskRecord(task);
        TaskRecorderManager.instance.addRecord(key, (TaskRecord<Task>) record);
        Executor.INSTANCE.execute(task, callback);
    }

    private TaskRunner() {
    }

    public static final TaskRunner instance = new TaskRunner();

    // 不声明受检异常地重新抛出原异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // This never returns normally. The RuntimeException return type only lets callers write
        // throw, so the compiler accepts that createTask has no fall-through path.
        throw (T) thrown;
    }
}
