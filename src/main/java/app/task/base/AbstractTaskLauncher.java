/*
 * Base for objects that start tasks through the shared TaskRunner instance and pass the launcher's
 * tag on every call. The methods that take a callback all go through runWithCallback to
 * executeAsync. The methods without one go through run to execute and return its result.
 * Subclasses supply onStart and removeTask.
 */
package app.task.base;

import app.task.TaskRunner;
import app.task.core.Task;
import app.task.core.TaskParams;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public abstract class AbstractTaskLauncher {

    /**
     * This can be null through the mask constructor, and it is passed unchanged to TaskRunner on
     * every call.
     */
    private final String tag;

    public AbstractTaskLauncher(String tag) {
        this.tag = tag;
    }

    // 默认参数：mask第1位置位时tag取null
    public AbstractTaskLauncher(String tag, int mask, DefaultConstructorMarker marker) {
        // Worked cases: mask 1 or 3 yields a null tag whatever tag holds, while mask 0 or 2 keeps
        // tag.
        this((mask & 1) != 0 ? null : tag);
    }

    /**
     * The generic bounds tie the callback's parameter to the class named by clazz, so the callback
     * can receive that T.
     */
    public <Params extends TaskParams, Response, T extends Task<Params, Response>>
    void runWithCallback(Params params, Class<T> clazz, Function1<? super T, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        Intrinsics.checkParameterIsNotNull(clazz, "clazz");
        Intrinsics.checkParameterIsNotNull(callback, "callback");

        TaskRunner.instance.executeAsync(params, tag, clazz, callback);
    }

    public abstract <T extends Task<?, ?>> void removeTask(Class<T> clazz);

    public abstract void onStart();

    public <Params extends TaskParams, Response, T extends Task<Params, Response>>
    T run(Params params, Class<T> clazz) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        Intrinsics.checkParameterIsNotNull(clazz, "clazz");

        return TaskRunner.instance.execute(params, tag, clazz);
    }

    // The names the screens call the client by: each runs the task off the main thread and hands
    // it to the callback on the main thread, as runWithCallback does.
    public <Params extends TaskParams, Response, T extends Task<Params, Response>>
    void execute(Params params, Class<T> clazz, Function1<? super T, Unit> callback) {
        runWithCallback(params, clazz, callback);
    }

    public <Params extends TaskParams, Response, T extends Task<Params, Response>>
    void request(Params params, Class<T> clazz, Function1<? super T, Unit> callback) {
        runWithCallback(params, clazz, callback);
    }

    public <Params extends TaskParams, Response, T extends Task<Params, Response>>
    void send(Params params, Class<T> clazz, Function1<? super T, Unit> callback) {
        runWithCallback(params, clazz, callback);
    }

    public <Params extends TaskParams, Response, T extends Task<Params, Response>>
    void enqueue(Params params, Class<T> clazz, Function1<? super T, Unit> callback) {
        runWithCallback(params, clazz, callback);
    }

    /**
     * This shares its name with the two-argument run; passing a callback selects this overload,
     * which goes through runWithCallback, and leaving it off selects the overload that returns T.
     */
    public <Params extends TaskParams, Response, T extends Task<Params, Response>>
    void run(Params params, Class<T> clazz, Function1<? super T, Unit> callback) {
        runWithCallback(params, clazz, callback);
    }

    // Runs the task on the calling thread and returns it finished.
    public <Params extends TaskParams, Response, T extends Task<Params, Response>>
    T executeSync(Params params, Class<T> clazz) {
        return run(params, clazz);
    }
}
