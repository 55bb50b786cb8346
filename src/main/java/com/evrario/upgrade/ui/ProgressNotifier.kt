/*
 * Keeps one upgrade notification current by reposting it under a fixed id. A null intent shows a
 * determinate bar for a running download, and a non-null intent drops the bar and makes the
 * notification tappable. cancel removes it by the same id.
 */
package com.evrario.upgrade.ui

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import app.base.BaseApplication
import com.evrario.starsteward.R

/** The upgrade download's notification: a progress bar while it runs, then a tap that installs or retries. */
object ProgressNotifier {
    /**
     * Shared by notify and cancel; each post under it replaces the existing notification instead
     * of adding one.
     */
    private const val ID = 0x5570
    private const val CHANNEL = "lib_upgrade"

    private val manager: NotificationManager
        get() = BaseApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun showNotification(progress: Int, title: String, content: String?, intent: PendingIntent?) {
        val context = BaseApplication.instance
        // Channels exist only from API 26. Creating one that already exists with this id leaves it
        // unchanged, so doing this on every call is fine.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL, "应用升级", NotificationManager.IMPORTANCE_LOW))
        }
        // setOnlyAlertOnce keeps repeated progress posts from alerting again. Auto-cancel is on
        // only when there is an intent to run.
        val builder = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(R.mipmap.app_ic_launcher)
            .setContentTitle(title)
            .setContentText(content)
            .setContentIntent(intent)
            .setAutoCancel(intent != null)
            .setOnlyAlertOnce(true)
        // Progress is a percentage of a max of 100; for example, 40 fills the bar to 40 of 100.
        if (intent == null) {
            builder.setProgress(100, progress, false)
        }
        manager.notify(ID, builder.build())
    }

    fun cancel() {
        manager.cancel(ID)
    }
}
