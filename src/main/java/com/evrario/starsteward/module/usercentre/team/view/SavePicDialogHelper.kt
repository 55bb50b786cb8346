/*
 * Builds a cancelable dialog that shows the app's QR-code image with save and cancel actions,
 * sized to 76% of the activity window width. showSavePicDialog inflates the layout, wires the two
 * click listeners and returns the dialog without showing it, so the caller must call show().
 * Saving draws the whole inflated content view into a bitmap and hands it, with the dialog, to the
 * caller's SavePicListener.
 */
package com.evrario.starsteward.module.usercentre.team.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import app.toast.ToastManager
import com.evrario.starsteward.R

object SavePicDialogHelper {

    /**
     * Needs an Activity context because of the casts. On API 30 and later the width is the window
     * bounds minus the left and right system-bar insets, while earlier versions read widthPixels
     * from the default display.
     */
    private fun getScreenWidth(context: Context?): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = (context as Activity).windowManager.currentWindowMetrics
            val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
            windowMetrics.bounds.width() - insets.left - insets.right
        } else {
            val outMetrics = DisplayMetrics()
            (context as Activity).windowManager.defaultDisplay.getMetrics(outMetrics)
            outMetrics.widthPixels
        }
    }

    fun showSavePicDialog(context: Context, listener: SavePicListener): Dialog {

        val contentView: View = View.inflate(context, R.layout.dialog_save_pic, null)
        val dialog = Dialog(context, R.style.NXDialogStyle)

        dialog.setContentView(contentView)

        val params: WindowManager.LayoutParams? = dialog.window?.attributes
        // For example, a 1080 px width gives 820.8, which is truncated to 820 px.
        params?.width = (getScreenWidth(context) * 0.76).toInt()
        dialog.window?.attributes = params
        dialog.setCancelable(true)

        val QRCodeIv: ImageView = contentView.findViewById(R.id.QRCodeIv)
        val cancelLl: LinearLayout = contentView.findViewById(R.id.cancelLl)
        val savePicLl: LinearLayout = contentView.findViewById(R.id.savePicLl)

        // A missing or undecodable image is logged and leaves the QR view without a background,
        // and the dialog is still returned.
        try {
            val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.icon_app_qrcode)
            if (bitmap != null) {
                val qrBGDrawable = BitmapDrawable(context.resources, bitmap)
                QRCodeIv.background = qrBGDrawable
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        savePicLl.setOnClickListener(SaveClickListener(contentView, listener, dialog, context))
        cancelLl.setOnClickListener(CancelClickListener(dialog))

        return dialog
    }

    private class CancelClickListener(private val dialog: Dialog) : View.OnClickListener {
        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }

    /**
     * The capture covers the whole content view, not just the QR image, and uses its laid-out
     * size, so it only reflects the dialog once it has been shown and measured.
     */
    private class SaveClickListener(private val picView: View, private val listener: SavePicDialogHelper.SavePicListener, private val dialog: Dialog, private val context: Context) : View.OnClickListener {
        override fun onClick(v: View) {
            // Render the dialog content into a bitmap and hand it to the listener
            val bitmap = Bitmap.createBitmap(picView.width, picView.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            picView.draw(canvas)
            if (bitmap != null) {
                // The dialog stays open here, and dismissing it is left to the listener.
                listener.onSave(bitmap, dialog)
            } else {
                ToastManager.showWarning(context.getString(R.string.save_picture_fail))
            }
        }
    }

    interface SavePicListener {
        fun onSave(bitmap: Bitmap, dialog: Dialog)
    }
}
