package network.client

import android.content.Context
import androidx.fragment.app.Fragment
import app.task.TaskRunner
import app.task.base.AbstractTaskLauncher

/**
 * Entry of the app's server requests. The client of a screen is the launcher of its TaskRecorder,
 * so a screen's tasks are cancelled when it is destroyed:
 * `NetManager.getClient(fragment).execute(params, XTask::class.java) { task -> ... }`.
 * Reached as NetManager.x(), NetManager.instance.x() and NetManager.Companion.x().
 */
object NetManager {
    @JvmField
    val instance: NetManager = this

    @JvmStatic
    var config: NetConfig = NetConfig.Builder().build()

    @JvmStatic
    fun getClient(context: Context): AbstractTaskLauncher = TaskRunner.instance.recorderFor(context)

    @JvmStatic
    fun getClient(fragment: Fragment): AbstractTaskLauncher = TaskRunner.instance.recorderFor(fragment)

    @JvmStatic
    fun getFragmentClient(fragment: Fragment): AbstractTaskLauncher = getClient(fragment)

    @JvmStatic
    fun with(context: Context): AbstractTaskLauncher = getClient(context)

    @JvmStatic
    fun with(fragment: Fragment): AbstractTaskLauncher = getClient(fragment)

    object Companion {
        @JvmStatic
        fun getClient(context: Context): AbstractTaskLauncher = NetManager.getClient(context)

        @JvmStatic
        fun getClient(fragment: Fragment): AbstractTaskLauncher = NetManager.getClient(fragment)
    }
}
