/*
 * The public entry point for checking a PermissionType and for sending the user to the matching
 * settings screen. checkPermission reads system state directly for the four switch-style types. It
 * maps the other types to manifest permissions and passes them to requestPermissions, which runs
 * the request through a PermissionFragment. A negative outcome calls the callback with false and
 * then shows PermissionDenyDialog, whose confirm button calls back into the open*Settings methods
 * here. The settings openers that catch exceptions fall back to openAppDetailsSettings when their
 * own screen cannot be started.
 */
package com.evrario.lib.androidx.permission

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity

object PermissionHelper {
    /**
     * Exposes the object as a static field, so Java callers can write PermissionHelper.instance.
     */
    @JvmField
    val instance: PermissionHelper = this

    /**
     * 检查权限
     * @param activity FragmentActivity
     * @param permissionType PermissionType check的权限类型
     * @param callback grant 是否通过权限
     */
    fun checkPermission(activity: FragmentActivity, permissionType: PermissionType, callback: (grant: Boolean) -> Unit) {
        // For switch-style types the callback runs synchronously; for runtime types it runs later,
        // from the fragment's result.
        when (permissionType) {
            // callback(false) runs before the dialog appears, so the caller learns the result
            // whatever the user then picks in the dialog.
            PermissionType.Notification -> {
                val isOpened = NotificationManagerCompat.from(activity).areNotificationsEnabled()
                if (isOpened) {
                    callback(true)
                } else {
                    callback(false)
                    PermissionDenyDialog.showDenyDialog(activity, permissionType)
                }
            }

            PermissionType.GPS -> {
                val service = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                val isOpened = service.isProviderEnabled(LocationManager.GPS_PROVIDER)
                if (isOpened) {
                    callback(true)
                } else {
                    callback(false)
                    PermissionDenyDialog.showDenyDialog(activity, permissionType)
                }
            }

            PermissionType.Bluetooth -> {
                // getDefaultAdapter returns null on devices without Bluetooth, and the == true
                // comparison treats that as disabled.
                val adapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
                if (adapter?.isEnabled == true) {
                    callback(true)
                } else {
                    callback(false)
                    PermissionDenyDialog.showDenyDialog(activity, permissionType)
                }
            }

            PermissionType.FloatWindow -> {
                // Below API 26 the overlay check is skipped and reported as granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !Settings.canDrawOverlays(activity)) {
                    callback(false)
                    PermissionDenyDialog.showDenyDialog(activity, permissionType)
                } else {
                    callback(true)
                }
            }

            else -> {
                // Photo requests the camera plus both storage permissions, and Location requests
                // fine and coarse together. The else yields an empty list, which only the
                // switch-style types could reach, and they are handled above.
                val permissions = when (permissionType) {
                    PermissionType.Camera -> arrayListOf(Manifest.permission.CAMERA)
                    PermissionType.Photo -> arrayListOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )

                    PermissionType.Write -> arrayListOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    PermissionType.Read -> arrayListOf(Manifest.permission.READ_EXTERNAL_STORAGE)
                    PermissionType.ReadWrite -> arrayListOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )

                    PermissionType.PhoneState -> arrayListOf(Manifest.permission.READ_PHONE_STATE)
                    PermissionType.Location -> arrayListOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    )

                    else -> ArrayList()
                }

                // The type counts as granted only when no permission in its set was rejected; a
                // single rejection fails the whole type and shows the dialog.
                requestPermissions(activity, permissions) { permissionRst ->
                    if (permissionRst.getRejectedPermissions().isEmpty()) {
                        callback(true)
                    } else {
                        callback(false)
                        PermissionDenyDialog.showDenyDialog(activity, permissionType)
                    }
                }
            }
        }
    }


    fun requestPermissions(
        activity: FragmentActivity,
        permissions: List<String>,
        delegateRst: (PermissionLists) -> Unit
    ) {
        // Only one PermissionFragment, found by its class-name tag, can be attached at a time.
        // While one exists, this call returns without adding a fragment, and delegateRst is never
        // invoked.
        val oldFragment = activity.supportFragmentManager.findFragmentByTag(PermissionFragment::class.java.name)
        oldFragment?.let {
            return
        }
        val newFragment = PermissionFragment()
        // Both fields are set before the add transaction, so they are in place when the fragment's
        // onStart runs checkAndRequest.
        newFragment.requestedPermissions.addAll(permissions)
        newFragment.resultCallback = delegateRst
        activity.supportFragmentManager.beginTransaction().add(newFragment, PermissionFragment::class.java.name)
            .commitAllowingStateLoss()
    }

    /**
     * 打开通知权限设置页面
     *
     * @param activity Activity
     */
    fun openNotificationSettings(activity: FragmentActivity) {
        var jumpSuccess = false
        try {
            // Below API 26 no intent is tried and jumpSuccess stays false, so the app details page
            // opens instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val intent = Intent()
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                intent.putExtra(Settings.EXTRA_CHANNEL_ID, activity.applicationInfo.uid)
                activity.startActivity(intent)
                // Set only after startActivity returns; an exception such as
                // ActivityNotFoundException skips it and triggers the fallback below.
                jumpSuccess = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (!jumpSuccess) {
            openAppDetailsSettings(activity)
        }
    }

    /**
     * 打开位置权限设置页面
     *
     * @param activity Activity
     */
    fun openLocationSettings(activity: FragmentActivity) {
        var jumpSuccess = false
        try {
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
            jumpSuccess = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (!jumpSuccess) {
            openAppDetailsSettings(activity)
        }
    }

    /**
     * 打开悬浮窗权限设置页面
     *
     * @param activity Activity
     */
    fun openOverlaySettings(activity: FragmentActivity) {
        var jumpSuccess = false
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                // The package URI points the overlay screen at this app's own entry.
                intent.data = Uri.parse("package:" + activity.packageName)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(intent)
                jumpSuccess = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (!jumpSuccess) {
            openAppDetailsSettings(activity)
        }

    }

    /**
     * 打开蓝牙设置页面
     *
     * @param activity Activity
     */
    fun openBluetoothSettings(activity: FragmentActivity) {
        var jumpSuccess = false
        try {
            val intent = Intent()
            intent.action = Settings.ACTION_BLUETOOTH_SETTINGS
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
            jumpSuccess = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (!jumpSuccess) {
            openAppDetailsSettings(activity)
        }
    }

    /**
     * 打开APP设置页面
     *
     * @param activity Activity
     */
    fun openAppDetailsSettings(activity: FragmentActivity) {
        // There is no try/catch here, so a failure to start the app details page propagates to the
        // caller, including when it runs as a fallback from the methods above.
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.fromParts("package", activity.packageName, null)
        activity.startActivity(intent)
    }

    /**
     * 权限类型
     */
    enum class PermissionType {
        /**
         * The first seven constants are turned into runtime manifest permissions; the last four
         * are system switches that checkPermission reads directly, each with its own settings
         * screen.
         */
        Camera,  //相机权限
        Photo,  //相册读取权限
        Write,  //外部存储写入权限
        Read,  //外部存储读取权限
        ReadWrite,  //外部存储读写权限
        PhoneState,  //读取手机状态权限
        Location,  //位置权限
        Notification,  //通知权限
        GPS,  //GPS
        Bluetooth, //蓝牙
        FloatWindow  //悬浮窗口权限
    }
}
