/*
 * Single-method contract that CallbackTask runs in the background.
 */
package async.task;

/**
 * 可执行接口类
 */
public interface Executable {
    void execute();
}
