/*
 * Short-lived foreground service that relays a polling start request to PollingService. On O and
 * later each lifecycle entry point posts a notification on channel 10001 with id 1001 through
 * startForeground. onStartCommand copies the action and polling extras of a tagged intent into a
 * new PollingService intent marked as coming from "handler", starts it as a foreground service and
 * then stops itself. Below O no PollingService is started and no notification is shown.
 */
package com.solrodor.polling

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.util.Log

class PollingForegroundService : Service() {

    /**
     * Assigned at the start of each onStartCommand; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mIntent: Intent

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    companion object {

    }

    override fun onCreate() {
        super.onCreate()
        startForegroundNotification()
    }

    @SuppressLint("LongLogTag")
    override fun onDestroy() {
        super.onDestroy()
        Log.e("PollingForegroundService", "onDestroy")
        // Passing true also removes the notification posted by startForegroundNotification.
        stopForeground(true)
    }

    override fun onStart(intent: Intent?, startId: Int) {
        super.onStart(intent, startId)
        startForegroundNotification()
    }

    @SuppressLint("LongLogTag")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d("PollingForegroundService", "onStartCommand")
        // Forwards only when the intent has both an action and a "from" string; otherwise
        // PollingService gets a bare intent, which its onStartCommand treats as a notification
        // refresh only.
        mIntent = if (intent?.action != null && intent?.getStringExtra("from") != null) {
            Log.d(
                "PollingForegroundService",
                "[action:${intent.action}] [from:${intent.getStringExtra("from")}]"
            )
            Intent(this, PollingService::class.java).apply {
                this.action = intent.action
                // Missing extras become pollingID -1 and 0 for delayMillis and intervalMillis, so
                // PollingService always finds an intervalMillis and never falls back to its own
                // default for forwarded intents.
                this.putExtra("pollingID", intent.getIntExtra("pollingID", -1))
                this.putExtra("delayMillis", intent.getLongExtra("delayMillis", 0))
                this.putExtra("intervalMillis", intent.getLongExtra("intervalMillis", 0))
                // "from" is replaced so the forwarded intent still passes PollingService's
                // non-null "from" check.
                this.putExtra("from", "handler")
            }
        } else {
            Intent(this, PollingService::class.java)
        }

        // Entering the foreground here covers the rule that a service started through
        // startForegroundService must call startForeground promptly.
        startForegroundNotification()

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(mIntent)
            }
            // stopSelf runs right after the hand-off on every API level; an exception from
            // startForegroundService is only logged and skips it.
            this.stopSelf()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return super.onStartCommand(intent, flags, startId)
    }


    /**
     * Runs from onCreate, onStart and onStartCommand; re-creating a channel with an existing id
     * does not duplicate it.
     */
    private fun startForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "10001",
                "PollingHelp",
                NotificationManager.IMPORTANCE_HIGH
            )
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(channel)
            val notification = Notification.Builder(this, "10001")
                .setContentText("服务正在运行中")
                .build()
            startForeground(1001, notification)
        }
    }

}
