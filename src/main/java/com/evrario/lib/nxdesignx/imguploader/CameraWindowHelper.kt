package com.evrario.lib.nxdesignx.imguploader

import android.app.Activity
import android.view.WindowManager

/**
 * While the camera shows, the window goes full screen and keeps the screen on; detach undoes it.
 */
object CameraWindowHelper {
    private const val FLAGS = WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON

    @JvmStatic
    fun attach(activity: Activity?) {
        activity?.window?.addFlags(FLAGS)
    }

    @JvmStatic
    fun detach(activity: Activity?) {
        activity?.window?.clearFlags(FLAGS)
    }
}
