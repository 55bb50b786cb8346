/*
 * Registers PollingHelper's screen receiver with its stored filter on the Application.
 */
package com.solrodor.polling

internal object RegisterReceiverTask : Runnable {
    override fun run() {
        PollingHelper.application!!.registerReceiver(
            PollingHelper.screenReceiver,
            PollingHelper.screenFilter
        )
    }
}
