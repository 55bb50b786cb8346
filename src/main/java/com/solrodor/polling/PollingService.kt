/*
 * Foreground service that runs one polling tick per start command and schedules the next one.
 * onCreate refuses to run unless PollingHelper is initialized, then posts a silent foreground
 * notification on O and later. For an intent carrying an action and a "from" extra, onStartCommand
 * looks up the listener registered for pollingID, calls onPolling and hands that listener back to
 * PollingHelper.startPolling with the interval. Other intents only refresh the notification.
 */
package com.solrodor.polling

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.util.Log

class PollingService : Service() {

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    companion object {

    }

    override fun onCreate() {
        super.onCreate()
        // Throwing here crashes the service at creation, so PollingHelper has to be initialized,
        // for example from the Application, before any start.
        if (!PollingHelper.isInitialized) {
            throw RuntimeException("Please init PollingHelper in your application first")
        }
        Log.e("MyPollingService", "onCreate")
        startForegroundNotification()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.stopForeground(true)
        }
    }

    override fun onStart(intent: Intent?, startId: Int) {
        super.onStart(intent, startId)
        Log.d("MyPollingService", "onStart")
        startForegroundNotification()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d("MyPollingService", "onStartCommand")
        if (intent?.action != null && intent?.getStringExtra("from") != null) {
            Log.d(
                "MyPollingService",
                "[action:${intent.action}] [from:${intent.getStringExtra("from")}]"
            )
            // An unknown or missing id (default -1) finds no listener, so both the tick and the
            // rescheduling are skipped.
            PollingHelper.getListener(intent.getIntExtra("pollingID", -1))?.apply {
                this.onPolling(intent.getIntExtra("pollingID", -1), intent.action)
                // The interval defaults to 60000 ms, one minute, when the extra is absent, and a
                // null action is passed as an empty string.
                PollingHelper.startPolling(
                    intent.getIntExtra("pollingID", -1),
                    intent.action ?: "",
                    this,
                    intent.getLongExtra("intervalMillis", 60000L)
                )
            }
        }
        startForegroundNotification()
        return super.onStartCommand(intent, flags, startId)
    }

    private fun startForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "50082",
                "PollingHelp",
                NotificationManager.IMPORTANCE_HIGH
            )
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // A null sound silences the channel despite IMPORTANCE_HIGH; channel settings apply
            // only when the channel is first created.
            channel.setSound(null, null)
            manager.createNotificationChannel(channel)
            val notification = Notification.Builder(this, "50082")
                .setContentText("服务正在运行中")
                .build()
            // Uses the same notification id 1001 as PollingForegroundService, but on channel
            // 50082.
            this.startForeground(1001, notification)
        }
    }

}
