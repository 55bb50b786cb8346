/*
 * Turns the system's volume-change broadcast into calls of a callback that gets no arguments.
 * registerVolumeReceiver registers a receiver on the given context and returns it. The caller must
 * keep that receiver and pass it to unRegisterVolumeReceiver on the same context to stop the
 * calls.
 */
package com.evrario.facescan.helper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * Follows the media volume: the face scan turns its prompts' sound off at volume 0 and on again.
 */
object FaceScanVolumeHelper {
    private const val VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION"

    interface VolumeCallback {
        fun volumeChanged()
    }

    fun registerVolumeReceiver(context: Context, callback: VolumeCallback): BroadcastReceiver {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent?.action == VOLUME_CHANGED_ACTION) {
                    callback.volumeChanged()
                }
            }
        }
        context.registerReceiver(receiver, IntentFilter(VOLUME_CHANGED_ACTION))
        return receiver
    }

    fun unRegisterVolumeReceiver(context: Context, receiver: BroadcastReceiver?) {
        if (receiver == null) return
        try {
            // Unregistering a receiver that is not registered, for example a second time, throws
            // IllegalArgumentException, which is only printed here.
            context.unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }
}
