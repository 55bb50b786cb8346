/*
 * Builds and shows a modal dialog saying that a given PermissionType is missing, and offers to
 * open settings. showDenyDialog inflates the layout and sizes the window from getScreenWidth. It
 * fills the message from getPermissionName and wires both buttons. The confirm button opens a
 * PermissionHelper settings screen chosen by the type.
 */
package com.evrario.lib.androidx.permission

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

@SuppressLint("SetTextI18n")
internal object PermissionDenyDialog {
    /**
     * Reads the pixel width of the default display through WindowManager; only the dialog sizing
     * below uses it.
     */
    private fun getScreenWidth(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.widthPixels
    }

    /**
     * Maps each PermissionType to the label placed in the dialog message. The when has no else
     * branch, so adding an enum constant requires a new branch here.
     */
    private fun getPermissionName(permissionType: PermissionHelper.PermissionType): String {
        return when (permissionType) {
            PermissionHelper.PermissionType.Camera -> "相机权限"
            PermissionHelper.PermissionType.Photo -> "相册读取权限"
            PermissionHelper.PermissionType.Write -> "文件写入权限"
            PermissionHelper.PermissionType.Read -> "文件读取权限"
            PermissionHelper.PermissionType.ReadWrite -> "文件读写权限"
            PermissionHelper.PermissionType.PhoneState -> "读取电话状态权限"
            PermissionHelper.PermissionType.Location -> "位置权限"
            PermissionHelper.PermissionType.Notification -> "开启通知开关"
            PermissionHelper.PermissionType.GPS -> "开启GPS开关"
            PermissionHelper.PermissionType.Bluetooth -> "开启蓝牙开关"
            PermissionHelper.PermissionType.FloatWindow -> "开启悬浮窗开关"
        }
    }

    /**
     * “该应用未获得权限XXXX时” 时的弹框提示
     *
     * @param activity 当前activity
     * @param permissionType 权限组
     */
    fun showDenyDialog(
        activity: FragmentActivity,
        permissionType: PermissionHelper.PermissionType
    ) {
        val layoutId = R.layout.lib_sfpermission_dialog_deny
        val view = View.inflate(activity, layoutId, null)
        val dialog = Dialog(activity, R.style.lib_sfpermission_NXDialogStyle)
        dialog.setContentView(view)
        val window = dialog.window
        // Params stay null when the dialog has no window, and then no width is set.
        var params: WindowManager.LayoutParams? = null
        if (window != null) {
            params = window.attributes
        }
        if (params != null) {
            // The dialog is 76% of the screen width; for a 1080-pixel screen, 1080 * 0.76 = 820.8,
            // which truncates to 820.
            params.width = (getScreenWidth(activity) * 0.76).toInt()
        }
        // Assigning the attributes back is what applies the new width; the ?. skips it when there
        // is no window.
        dialog.window?.attributes = params
        // Neither back press nor outside taps close the dialog, so only the two buttons dismiss
        // it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        //显示提示语
        val permissionNameTV = view.findViewById<TextView>(R.id.contentTv)!!
        val cancel = view.findViewById<TextView>(R.id.cancelTv)!!
        val open = view.findViewById<TextView>(R.id.okTv)!!
        val notificationMsg = "没有" + getPermissionName(permissionType) + "，请前往设置开启"
        permissionNameTV.text = notificationMsg
        cancel.setOnClickListener { dialog.dismiss() }
        // The dialog is dismissed before settings open. The four switch-style types open their own
        // screens, and every other type opens the app details page.
        open.setOnClickListener {
            dialog.dismiss()
            when (permissionType) {
                PermissionHelper.PermissionType.Notification -> {
                    PermissionHelper.openNotificationSettings(activity)
                }

                PermissionHelper.PermissionType.GPS -> {
                    PermissionHelper.openLocationSettings(activity)
                }

                PermissionHelper.PermissionType.Bluetooth -> {
                    PermissionHelper.openBluetoothSettings(activity)
                }

                PermissionHelper.PermissionType.FloatWindow -> {
                    PermissionHelper.openOverlaySettings(activity)
                }

                else -> {
                    PermissionHelper.openAppDetailsSettings(activity)
                }
            }
        }
        dialog.show()
    }
}
