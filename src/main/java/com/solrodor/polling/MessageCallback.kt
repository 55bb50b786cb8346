/*
 * Turns each delayed polling message from PollingHelper's handler into a service start. The
 * message's PollingModel becomes an Intent whose action is the model's action, and whose extras
 * carry the polling id, delay and interval, with "from" set to "handler".
 */
package com.solrodor.polling

import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Message

internal object MessageCallback : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        try {
            // A message whose obj is not a PollingModel throws ClassCastException here; the catch
            // below only prints it, and no service is started.
            val pollingModel = msg.obj as PollingModel
            // Below Android 8.0 a plain background service start is used; from 8.0 on,
            // startForegroundService is used, with the same extras.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                val alarmIntent = Intent(PollingHelper.application, PollingService::class.java)
                alarmIntent.action = pollingModel.action
                alarmIntent.putExtra("pollingID", pollingModel.pollingId)
                alarmIntent.putExtra("delayMillis", pollingModel.delayMillis)
                alarmIntent.putExtra("intervalMillis", pollingModel.intervalMillis)
                alarmIntent.putExtra("from", "handler")
                PollingHelper.application!!.startService(alarmIntent)
            } else { // 8.0及以上，前台服务
                val alarmIntent =
                    Intent(PollingHelper.application, PollingForegroundService::class.java)
                alarmIntent.action = pollingModel.action
                alarmIntent.putExtra("pollingID", pollingModel.pollingId)
                alarmIntent.putExtra("delayMillis", pollingModel.delayMillis)
                alarmIntent.putExtra("intervalMillis", pollingModel.intervalMillis)
                alarmIntent.putExtra("from", "handler")
                PollingHelper.application!!.startForegroundService(alarmIntent)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Returning false lets the Handler's own handleMessage run as well; PollingHelper builds a
        // plain Handler, whose handleMessage does nothing.
        return false
    }
}
