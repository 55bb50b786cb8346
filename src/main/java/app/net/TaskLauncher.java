/*
 * Runs network tasks either on the calling thread or on a shared cached thread pool. Each call
 * creates a fresh task instance reflectively from its class and sets the request model on it. The
 * task then either executes directly or goes to a CallbackTaskImpl, which runs it off-thread and
 * hands the finished task to the callback. Both public static fields hold the same single
 * instance, and the static block creates the pool.
 */
package app.net;

import com.evrario.pass.core.model.request.AbsBaseRequestModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 任务启动器
 */
public final class TaskLauncher {
    private static final ExecutorService executor;

    private TaskLauncher() {
    }

    public final <RequestParamsType extends AbsBaseRequestModel, ResultType, TaskType extends BaseNetworkTask<RequestParamsType, ResultType>> TaskType executeSync(Class<TaskType> operatorClass, RequestParamsType requestParamModel) {
        try {
            // newInstance needs an accessible no-argument constructor; anything it or execute
            // throws reaches the caller unwrapped.
            TaskType operator = operatorClass.newInstance();
            operator.setRequest(requestParamModel);
            operator.execute();
            return operator;
        } catch (Throwable error) {
            // rethrow never returns normally, so this throw only satisfies the compiler's return
            // check.
            throw rethrow(error);
        }
    }

    public final <RequestParamsType extends AbsBaseRequestModel, ResultType, TaskType extends BaseNetworkTask<RequestParamsType, ResultType>> void executeAsync(Class<TaskType> operatorClass, RequestParamsType requestParamModel, Function1<? super TaskType, Unit> callback) {
        try {
            TaskType operator = operatorClass.newInstance();
            operator.setRequest(requestParamModel);
            // The callback receives the finished task itself, so results are read from its
            // response.
            new CallbackTaskImpl(callback, callback).executeOnExecutor(executor, new BaseNetworkTask[]{(BaseNetworkTask) operator});
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    public final <RequestParamsType extends AbsBaseRequestModel, ResultType, TaskType extends BaseNetworkTask<RequestParamsType, ResultType>> void launch(Class<TaskType> operatorClass, RequestParamsType requestParamModel, Function1<? super TaskType, Unit> callback) {
        // Same behavior as executeAsync under another name.
        executeAsync(operatorClass, requestParamModel, callback);
    }

    // 将受检异常原样抛出，不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * instance and INSTANCE refer to one object, set in the static block.
     */
    public static final TaskLauncher instance;
    public static final TaskLauncher INSTANCE;

    static {
        TaskLauncher launcher = new TaskLauncher();
        instance = launcher;
        INSTANCE = launcher;
        executor = Executors.newCachedThreadPool();
    }
}
