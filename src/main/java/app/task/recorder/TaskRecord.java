/*
 * Holds one task; recorders and executors read it through getTask.
 */
package app.task.recorder;

public interface TaskRecord<Task extends app.task.core.Task<?, ?>> {

    public abstract Task getTask();
}
