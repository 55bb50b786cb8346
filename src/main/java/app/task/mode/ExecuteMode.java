package app.task.mode;

/**
 * 限制多线程任务重复启动机制
 */
public enum ExecuteMode {
    /**
     * 多个实例同时运行
     */
    Normal,
    /**
     * 唯一实例
     */
    SingleInstance
}
