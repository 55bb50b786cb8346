/*
 * Republishes screen state on the default EventBus, so subscribers get a ScreenEvent instead of
 * handling the raw Intent.
 */
package com.solrodor.polling.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.solrodor.polling.ScreenEvent
import org.greenrobot.eventbus.EventBus

/**
 * Turns the screen on/off broadcasts into ScreenEvents for PollingHelper.
 */
class ScreenReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Any other action is ignored and posts nothing.
        when (intent.action) {
            Intent.ACTION_SCREEN_ON -> EventBus.getDefault().post(ScreenEvent(ScreenEvent.ScreenState.SCREEN_ON))
            Intent.ACTION_SCREEN_OFF -> EventBus.getDefault().post(ScreenEvent(ScreenEvent.ScreenState.SCREEN_OFF))
        }
    }
}
