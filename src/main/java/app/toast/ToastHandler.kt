/*
 * Shows toasts through the main looper. show queues a message carrying text, duration and icon,
 * and handleMessage builds and displays a new toast from it. init must run before the first
 * message is handled so that the application and activity tracker exist. Only the last toast is
 * kept, in a soft reference, so it can be cancelled when the next one arrives or on a hide
 * message.
 */
package app.toast

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity

import java.lang.ref.SoftReference

class ToastHandler : Handler(Looper.getMainLooper()), ToastAdapter {
    companion object {
        private const val MSG_SHOW_TOAST = 1
        private const val MSG_HIDE_TOAST = 2
    }

    private lateinit var application: Application
    private lateinit var activityTracker: ActivityTracker
    private var toastRef: SoftReference<ToastWrapper>? = null

    override fun init(application: Application) {
        this.application = application
        activityTracker = ActivityTracker.create(application)
    }

    override fun show(text: CharSequence, duration: Int, iconRes: Int) {
        // Dropping any pending show and delaying the new one by 200 ms means rapid calls display
        // only the last text.
        removeMessages(MSG_SHOW_TOAST)
        val msg = Message.obtain()
        msg.what = MSG_SHOW_TOAST
        msg.obj = Triple(text, duration, iconRes)
        sendMessageDelayed(msg, 200)
    }

    fun createToast(application: Application): ToastWrapper {
        val activity = activityTracker.activity
        // When notifications are blocked, a toast tied to the tracked activity is used if there is
        // one; otherwise the application toast is used.
        val toast = if (!NotificationHelper.isNotificationEnabled(application) && null != activity) {
            ActivityToast(activity)
        } else {
            ApplicationToast(application)
        }
        toast.setView(ToastView(application))
        toast.setGravity(Gravity.CENTER, 0, 0)
        return toast
    }

    override fun handleMessage(msg: Message) {
        // The soft reference may already be cleared, and then the previous toast is not cancelled.
        val toast: ToastWrapper? = toastRef?.get()
        when (msg.what) {
            MSG_SHOW_TOAST -> {
                val data = msg.obj as Triple<*, *, *>
                if (data.first is CharSequence) {
                    toast?.cancel()
                    val currentToast = createToast(application)
                    if (null != currentToast) {
                        toastRef = SoftReference(currentToast)
                        currentToast.setDuration(data.second as Int)
                        val view = currentToast.getView() as ToastView
                        view.setIconAndText(data.third as Int, data.first as CharSequence)
                        currentToast.show()
                    }
                }
            }
            MSG_HIDE_TOAST -> {
                toast?.cancel()
            }
        }
    }
}
