/*
 * Immutable record wrapping one non-null task. Its identity is the task's, so equals and hashCode
 * delegate to the task, and two records of the same task compare equal.
 */
package app.task.recorder;

import kotlin.jvm.internal.Intrinsics;

public final class SimpleTaskRecord<Task extends app.task.core.Task<?, ?>> implements TaskRecord<Task> {

    private final Task task;

    @Override
    public Task getTask() {
        return this.task;
    }

    @Override
    public String toString() {
        return "MultiThreadTaskRecord(task=" + this.getTask() + ")";
    }

    @Override
    public int hashCode() {
        Task current = this.getTask();
        return current != null ? current.hashCode() : 0;
    }

    @Override
    public boolean equals(Object other) {
        // TaskRecorder.removeRecord finds records through this equality, so a fresh record of the
        // same task removes the stored one.
        if (this != other) {
            if (other instanceof SimpleTaskRecord) {
                SimpleTaskRecord record = (SimpleTaskRecord) other;
                if (Intrinsics.areEqual(this.getTask(), record.getTask())) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public SimpleTaskRecord(Task task) {
        Intrinsics.checkParameterIsNotNull(task, "task");
        this.task = task;
    }
}
