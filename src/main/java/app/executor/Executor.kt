/*
 * Runs Task objects and restarts them on the main thread unless they end up Failed. Both entry
 * points stop the task first, pass it through runTask, and check for Failed before any follow-up;
 * executeSync works on the caller's thread, while execute runs the task on the IO dispatcher and
 * returns to Main.
 */
package app.executor

import app.task.core.Task
import app.task.core.TaskParams

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

object Executor {

    fun <P : TaskParams, R, T : Task<P, R>> executeSync(task: T): T {
        task.stop()
        runTask(task)
        if (task.status != Task.TaskStatus.Failed.INSTANCE) {
            MainScope().launch(Dispatchers.Main) { task.start() }
        }
        return task
    }

    fun <P : TaskParams, R, T : Task<P, R>> execute(task: T, callback: (result: T) -> Unit) {
        MainScope().launch(Dispatchers.Main) {
            task.stop()
            // Run the task off the main thread, then deliver the result back on it
            val result = async(Dispatchers.IO) {
                return@async runTask(task)
            }.await()
            if (task.status != Task.TaskStatus.Failed.INSTANCE) {
                callback.invoke(result)
                // Status is checked again because the callback may have changed it. A task that
                // threw arrives here as Cancelled, not Failed, so it still reaches the callback
                // and is started.
                if (task.status != Task.TaskStatus.Failed.INSTANCE) {
                    task.start()
                }
            }
        }
    }

    private fun <P : TaskParams, R, T : Task<P, R>> runTask(task: T): T {
        try {
            task.updateStatus(Task.TaskStatus.Running.INSTANCE)
            // If the status reads Failed after the Running update, execute is skipped and the task
            // is returned as is.
            if (task.status == Task.TaskStatus.Failed.INSTANCE) {
                return task
            }
            task.execute()
            task.updateStatus(Task.TaskStatus.Done.INSTANCE)
        } catch (e: Exception) {
            task.updateStatus(Task.TaskStatus.Cancelled.INSTANCE)
        }
        return task
    }
}
