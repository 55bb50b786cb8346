/*
 * Every public variant ends in toast, which hands the text, duration and an icon resource to the
 * single ToastHandler adapter. The variants differ only in that icon and in whether the caller
 * gives the duration. init passes the application to the adapter and replaces the default
 * duration.
 */
package app.toast

import android.app.Application
import com.evrario.starsteward.R

/**
 * The app's toasts, shown through ToastHandler (the last of quick calls wins). Reached as
 * ToastManager.x(), ToastManager.instance.x() and ToastManager.INSTANCE.x(); the duration is in
 * milliseconds and defaults to the one given to init.
 */
object ToastManager {
    @JvmField
    val instance: ToastManager = this

    /**
     * One adapter is created with the object and used for every call, so the adapter that init
     * sets up is the same one that shows every toast.
     */
    private val adapter: ToastAdapter = ToastHandler()
    /**
     * Read on each call, so toasts shown before init use 2000 and later ones use the value given
     * to init.
     */
    private var defaultDuration = 2000

    @JvmStatic
    fun init(application: Application, duration: Int) {
        defaultDuration = duration
        adapter.init(application)
    }

    private fun toast(text: CharSequence?, duration: Int, iconRes: Int) {
        // A missing message shows nothing, as ToastHandler skips anything that is no text.
        if (text != null) adapter.show(text, duration, iconRes)
    }

    /**
     * Icon 0 is the no-icon value, and ToastView hides its icon when it gets 0.
     */
    @JvmStatic
    fun show(text: CharSequence?) = toast(text, defaultDuration, 0)

    @JvmStatic
    fun show(text: CharSequence?, duration: Int) = toast(text, duration, 0)

    /**
     * This is the same call as show(text), and showNormal and showNormalToast below are the same
     * too.
     */
    @JvmStatic
    fun showToast(text: CharSequence?) = toast(text, defaultDuration, 0)

    @JvmStatic
    fun showToast(text: CharSequence?, duration: Int) = toast(text, duration, 0)

    @JvmStatic
    fun showNormal(text: CharSequence?) = toast(text, defaultDuration, 0)

    @JvmStatic
    fun showNormal(text: CharSequence?, duration: Int) = toast(text, duration, 0)

    @JvmStatic
    fun showNormalToast(text: CharSequence?) = toast(text, defaultDuration, 0)

    /**
     * All warning forms pass the alert drawable.
     */
    @JvmStatic
    fun showWarning(text: CharSequence?) = toast(text, defaultDuration, R.drawable.lib_ui_view_toast_icon_alert)

    @JvmStatic
    fun showWarning(text: CharSequence?, duration: Int) = toast(text, duration, R.drawable.lib_ui_view_toast_icon_alert)

    @JvmStatic
    fun showWarningToast(text: CharSequence?) = toast(text, defaultDuration, R.drawable.lib_ui_view_toast_icon_alert)

    /**
     * The error and failure forms both pass the failed drawable, so the two toasts look identical.
     */
    @JvmStatic
    fun showError(text: CharSequence?) = toast(text, defaultDuration, R.drawable.lib_ui_view_toast_icon_failed)

    @JvmStatic
    fun showError(text: CharSequence?, duration: Int) = toast(text, duration, R.drawable.lib_ui_view_toast_icon_failed)

    @JvmStatic
    fun showFailure(text: CharSequence?) = toast(text, defaultDuration, R.drawable.lib_ui_view_toast_icon_failed)

    @JvmStatic
    fun showFailure(text: CharSequence?, duration: Int) = toast(text, duration, R.drawable.lib_ui_view_toast_icon_failed)

    /**
     * The success forms pass the success drawable.
     */
    @JvmStatic
    fun showSuccess(text: CharSequence?) = toast(text, defaultDuration, R.drawable.lib_ui_view_toast_icon_success)

    @JvmStatic
    fun showSuccess(text: CharSequence?, duration: Int) = toast(text, duration, R.drawable.lib_ui_view_toast_icon_success)

    // The forms Java callers use, Kotlin's default-argument bridges: bit 2 of mask means the
    // duration was left out.
    private fun pick(duration: Int, mask: Int) = if (mask and 2 != 0) defaultDuration else duration

    /**
     * Example: show$default(null, text, 0, 2, null) has bit 2 set, so pick returns defaultDuration
     * and the 0 is ignored. The same call with mask 0 passes the given duration through unchanged.
     */
    @JvmStatic @JvmName("show\$default")
    fun showDefault(manager: ToastManager?, text: CharSequence?, duration: Int, mask: Int, marker: Any?) = show(text, pick(duration, mask))

    @JvmStatic @JvmName("showToast\$default")
    fun showToastDefault(manager: ToastManager?, text: CharSequence?, duration: Int, mask: Int, marker: Any?) = showToast(text, pick(duration, mask))

    @JvmStatic @JvmName("showNormal\$default")
    fun showNormalDefault(manager: ToastManager?, text: CharSequence?, duration: Int, mask: Int, marker: Any?) = showNormal(text, pick(duration, mask))

    /**
     * Like the other bridges, it reads only bit 2, because the text parameter has no default and
     * no other bit matters.
     */
    @JvmStatic @JvmName("showWarning\$default")
    fun showWarningDefault(manager: ToastManager?, text: CharSequence?, duration: Int, mask: Int, marker: Any?) = showWarning(text, pick(duration, mask))

    @JvmStatic @JvmName("showError\$default")
    fun showErrorDefault(manager: ToastManager?, text: CharSequence?, duration: Int, mask: Int, marker: Any?) = showError(text, pick(duration, mask))

    @JvmStatic @JvmName("showFailure\$default")
    fun showFailureDefault(manager: ToastManager?, text: CharSequence?, duration: Int, mask: Int, marker: Any?) = showFailure(text, pick(duration, mask))

    @JvmStatic @JvmName("showSuccess\$default")
    fun showSuccessDefault(manager: ToastManager?, text: CharSequence?, duration: Int, mask: Int, marker: Any?) = showSuccess(text, pick(duration, mask))
}
