package app.task.base;

import app.task.TaskRunner;
import app.task.core.Task;
import app.task.core.TaskParams;

import e.c0.c.l;
import e.c0.d.h;
import e.c0.d.o;
import e.v;

/**
 * Base for launchers that hand tasks to TaskRunner, passing every run this launcher's tag.
 */
public abstract class AbstractTaskLauncher {

    private final String tag;

    public AbstractTaskLauncher(String tag) {
        this.tag = tag;
    }

    // 默认参数：mask第1位置位时tag取null
    public AbstractTaskLauncher(String tag, int mask, h marker) {
        this((mask & 1) != 0 ? null : tag);
    }

    public <Params extends TaskParams, Response, T extends Task<Params, Response>>
    void runWithCallback(Params params, Class<T> clazz, l<? super T, v> callback) {
        o.c(params, "params");
        o.c(clazz, "clazz");
        o.c(callback, "callback");

        TaskRunner.INSTANCE.executeAsync(params, tag, clazz, callback);
    }

    public abstract <T extends Task<?, ?>> void removeTask(Class<T> clazz);

    public abstract void onStart();

    public <Params extends TaskParams, Response, T extends Task<Params, Response>>
    T run(Params params, Class<T> clazz) {
        o.c(params, "params");
        o.c(clazz, "clazz");

        return TaskRunner.INSTANCE.execute(params, tag, clazz);
    }
}
