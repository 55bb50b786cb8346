package app.toast

import android.app.Application

/**
 * What ToastManager needs from a toast implementation.
 */
interface ToastAdapter {
    fun init(application: Application)

    fun show(text: CharSequence, duration: Int, iconRes: Int)
}
