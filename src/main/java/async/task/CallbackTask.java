/*
 * Runs one Executable in the background through BaseAsyncTask and passes that same object to the
 * callback once it finishes.
 */
package async.task;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 带有回调的异步任务
 * @param <TaskType> 具体的子型
 */
public abstract class CallbackTask<TaskType extends Executable> extends BaseAsyncTask<TaskType, Void, TaskType> {

    private final Function1<TaskType, Unit> callback;

    public CallbackTask(Function1<? super TaskType, Unit> callback) {
        super();

        //noinspection unchecked
        this.callback = (Function1<TaskType, Unit>) callback;
    }

    @Override
    protected TaskType doInBackground(TaskType... params) {
        // Only params[0] runs; extra parameters are ignored.
        if (params.length == 0) {
            throw new IllegalArgumentException("必须传入参数");
        }
        TaskType command = params[0];

        command.execute();
        return command;
    }

    @Override
    protected void onPostExecute(TaskType result) {
        // Superclass handling runs first, and the callback is invoked unconditionally, so it must
        // be non-null.
        super.onPostExecute(result);

        callback.invoke(result);
    }
}
