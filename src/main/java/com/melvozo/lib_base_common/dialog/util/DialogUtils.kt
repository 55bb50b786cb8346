/*
 * Sizes, positions and animates a dialog's window around a custom content view, then reports the
 * size it chose. The dialog is shown first and its window content is replaced with the given view.
 * The window attributes are then adjusted and written back in one assignment. The returned pair
 * holds the width and height written, and either can be the WRAP_CONTENT constant rather than
 * pixels.
 */
package com.melvozo.lib_base_common.dialog.util

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.melvozo.lib_base_common.R

object DialogUtils {
    /**
     * @return Dialog宽高
     */
    @JvmStatic
    fun setupDialogWindow(
        dialog: Dialog,
        view: View?,
        widthScale: Float,
        heightScale: Float,
        gravity: Int
    ): IntArray {
        // The dialog is shown before its window is touched, so every caller gets a visible dialog
        // as a side effect.
        dialog.show()
        val dialogWindow = dialog.window
        dialogWindow!!.setContentView(view)
        val layoutParams = dialogWindow.attributes

        //在 dialog 的代码段中添加下面这段代码：
        dialogWindow.clearFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        )

        val windowManager = dialog.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val defaultDisplay = windowManager.defaultDisplay
        val screenSize = Point()
        defaultDisplay.getSize(screenSize)
        // A scale above 1 is a pixel size, above 0 up to 1 a fraction of the screen, and anything
        // else means wrap content. So 0.75 on a 1080-pixel-wide screen gives 810, and 0.0 gives
        // WRAP_CONTENT.
        if (widthScale > 1) {
            layoutParams.width = widthScale.toInt()
        } else if (widthScale > 0) {
            layoutParams.width = (screenSize.x * widthScale).toInt()
        } else {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        if (heightScale > 1) {
            layoutParams.height = heightScale.toInt()
        } else if (heightScale > 0) {
            layoutParams.height = (screenSize.y * heightScale).toInt()
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        var windowGravity = gravity
        val anim: Int
        // Bottom gravity slides up, and right gravity is pinned to the bottom-right corner and
        // slides in from the right. Every other gravity scales in.
        anim = when (gravity) {
            Gravity.BOTTOM -> {
                R.style.dialog_slide_anim
            }
            Gravity.RIGHT -> {
                windowGravity = Gravity.BOTTOM or Gravity.RIGHT
                R.style.dialog_slide_right_anim
            }
            else -> {
                R.style.dialog_scale_anim
            }
        }
        dialogWindow.setWindowAnimations(anim)
        layoutParams.gravity = windowGravity
        // Reassigning attributes is what applies the changed width, height and gravity to the
        // window.
        dialogWindow.attributes = layoutParams

        return intArrayOf(layoutParams.width, layoutParams.height)
    }

}
