/*
 * Tracks the resumed activity through lifecycle callbacks that create registers, and activity is
 * null between a pause and the next resume. A weak reference lets a finished activity be collected
 * even if the tracker outlives it.
 */
package app.toast

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Keeps the activity that is in front, for toasts that must be drawn in its window.
 */
class ActivityTracker private constructor() : Application.ActivityLifecycleCallbacks {
    private var current: WeakReference<Activity>? = null

    val activity: Activity?
        get() = current?.get()

    override fun onActivityResumed(activity: Activity) {
        current = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        // The identity check stops a late pause of an older activity from clearing a newer one
        // that has already resumed.
        if (current?.get() === activity) current = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        fun create(application: Application): ActivityTracker =
            ActivityTracker().also { application.registerActivityLifecycleCallbacks(it) }
    }
}
