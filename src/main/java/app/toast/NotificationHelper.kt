/*
 * Reports whether the app may post notifications, choosing a check by API level. From 7.0 it asks
 * NotificationManager; from 4.4 to 6.x it runs a reflective app-ops check; below 4.4, or when
 * reflection fails, it reports true.
 */
package app.toast

import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import java.lang.reflect.InvocationTargetException

object NotificationHelper {
    fun isNotificationEnabled(context: Context?): Boolean {
        // A null context counts as disabled, while every other case that cannot be settled yields
        // true.
        if (null == context) {
            return false
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // Android 7.0
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            return manager.areNotificationsEnabled()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // Android 4.4
            val manager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val appInfo = context.applicationInfo
            val pkg = context.applicationContext.packageName
            val uid = appInfo.uid
            // checkOpNoThrow and OP_POST_NOTIFICATION are hidden, so they are reached by reflection
            try {
                val appOpsClass = Class.forName(AppOpsManager::class.java.name)
                val checkOp = appOpsClass.getMethod(
                    "checkOpNoThrow",
                    Integer.TYPE,
                    Integer.TYPE,
                    String::class.java
                )
                val op = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION")
                val value = op.get(Integer.TYPE) as Int
                // The op code, uid and package are passed to checkOpNoThrow, and only MODE_ALLOWED
                // counts as enabled, so any other mode returns false.
                return checkOp.invoke(manager, value, uid, pkg) as Int == AppOpsManager.MODE_ALLOWED
            } catch (e: NoSuchMethodException) {
            } catch (e: NoSuchFieldException) {
            } catch (e: InvocationTargetException) {
            } catch (e: IllegalAccessException) {
            } catch (e: RuntimeException) {
            } catch (e: ClassNotFoundException) {
            }
        }
        // This is reached below 4.4 and whenever a reflective step throws, so a failed check is
        // treated as enabled.
        return true
    }
}
