package app.base

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Process
import androidx.multidex.MultiDex

abstract class BaseApplication : Application() {

    companion object {
        @JvmStatic
        lateinit var instance: BaseApplication
    }

    var activityCount = 0
        private set

    protected open val lifecycleCallbacks: ActivityLifecycleCallbacks = AppLifecycleCallbacks()

    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(context)
        // MultiDex is installed in attachBaseContext, before onCreate loads classes from secondary
        // dex files.
        MultiDex.install(this)
    }

    open fun onMainProcessCreate() {}

    open fun onAppBackground() {}

    open fun onAppForeground() {}

    /**
     * A process matches only when its name equals the package name exactly.
     */
    protected open fun isMainProcess(): Boolean = (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
        .runningAppProcesses.any { it.pid == Process.myPid() && it.processName == packageName }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Only the main process gets lifecycle callbacks, so other processes never see foreground
        // or background events.
        if (isMainProcess()) {
            registerActivityLifecycleCallbacks(lifecycleCallbacks)
            onMainProcessCreate()
        }
    }

    // Counts started activities to detect switches between foreground and background
    open inner class AppLifecycleCallbacks : ActivityLifecycleCallbacks {
        private var changingConfigurations = false

        override fun onActivityStarted(activity: Activity) {
            // Foreground fires when the count goes from 0 to 1, checked before incrementing.
            // Background fires when it returns to 0, after decrementing. Neither fires when the
            // last activity stopped only to be recreated for a configuration change. Counting started
            // activities keeps a switch between two activities from firing either event, since the
            // next one starts before the previous one stops.
            if (activityCount == 0 && !changingConfigurations) {
                onAppForeground()
            }
            activityCount += 1
        }

        override fun onActivityStopped(activity: Activity) {
            activityCount -= 1
            changingConfigurations = activity.isChangingConfigurations
            if (activityCount == 0 && !changingConfigurations) {
                onAppBackground()
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }
}
