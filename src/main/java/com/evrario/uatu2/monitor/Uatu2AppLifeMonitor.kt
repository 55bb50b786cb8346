package com.evrario.uatu2.monitor

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.evrario.uatu2.Uatu2
import com.evrario.uatu2.model.uelog.Uatu2AppEndLog
import com.evrario.uatu2.model.uelog.Uatu2AppEndType
import com.evrario.uatu2.model.uelog.Uatu2AppStartLog
import com.evrario.uatu2.model.uelog.Uatu2AppStartType

/**
 * Logs the app's starts and ends from the started activities: the first start of the process is
 * Cold, a return from the background Hot; when no activity is started any more, the app went to
 * the background.
 */
object Uatu2AppLifeMonitor : Application.ActivityLifecycleCallbacks {
    private var started = false
    private var startedActivities = 0
    private var coldStarted = false
    private var changingConfigurations = false

    fun start(application: Application) {
        if (started) return
        started = true
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityStarted(activity: Activity) {
        if (startedActivities == 0 && !changingConfigurations) {
            Uatu2.log(Uatu2AppStartLog(if (coldStarted) Uatu2AppStartType.Hot else Uatu2AppStartType.Cold))
            coldStarted = true
        }
        changingConfigurations = false
        startedActivities++
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivities--
        changingConfigurations = activity.isChangingConfigurations
        if (startedActivities == 0 && !changingConfigurations) {
            Uatu2.log(Uatu2AppEndLog(Uatu2AppEndType.Background))
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
