/*
 * Unregisters PollingHelper's screen receiver from the stored Application.
 */
package com.solrodor.polling

internal object UnregisterReceiverTask : Runnable {
    override fun run() {
        PollingHelper.application!!.unregisterReceiver(PollingHelper.screenReceiver)
    }
}
