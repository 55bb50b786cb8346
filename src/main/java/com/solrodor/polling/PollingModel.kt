package com.solrodor.polling

/**
 * One polling job: its id, listener and action, the delay before the first round and the interval
 * between rounds (milliseconds).
 */
class PollingModel(
    val pollingId: Int,
    val listener: PollingListener,
    val action: String,
    val delayMillis: Long,
    val intervalMillis: Long
)
