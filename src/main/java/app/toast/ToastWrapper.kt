package app.toast

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

/**
 * One toast on screen, either a system toast or a view laid over an activity.
 */
interface ToastWrapper {
    fun setView(view: View)
    fun getView(): View?
    fun setGravity(gravity: Int, xOffset: Int, yOffset: Int)
    /** The time on screen in milliseconds. */
    fun setDuration(duration: Int)
    fun show()
    fun cancel()
}

/**
 * A system toast; it knows only a short and a long time, so a duration above 2 s shows it long.
 */
class ApplicationToast(application: Application) : ToastWrapper {
    private val toast = Toast(application)

    override fun setView(view: View) {
        toast.view = view
    }

    override fun getView(): View? = toast.view

    override fun setGravity(gravity: Int, xOffset: Int, yOffset: Int) = toast.setGravity(gravity, xOffset, yOffset)

    override fun setDuration(duration: Int) {
        toast.duration = if (duration > 2000) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
    }

    override fun show() = toast.show()

    override fun cancel() = toast.cancel()
}

/**
 * A toast drawn in the activity's own window, for when the app may post no notifications
 * (system toasts are hidden then on some devices).
 */
class ActivityToast(private val activity: Activity) : ToastWrapper {
    private val handler = Handler(Looper.getMainLooper())
    private var view: View? = null
    private var gravity = 0
    private var duration = 2000
    private val remover = Runnable { cancel() }

    override fun setView(view: View) {
        this.view = view
    }

    override fun getView(): View? = view

    override fun setGravity(gravity: Int, xOffset: Int, yOffset: Int) {
        this.gravity = gravity
    }

    override fun setDuration(duration: Int) {
        this.duration = duration
    }

    override fun show() {
        val content = activity.window?.decorView as? ViewGroup ?: return
        val toastView = view ?: return
        content.addView(toastView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity))
        handler.postDelayed(remover, duration.toLong())
    }

    override fun cancel() {
        handler.removeCallbacks(remover)
        val toastView = view ?: return
        (toastView.parent as? ViewGroup)?.removeView(toastView)
    }
}
