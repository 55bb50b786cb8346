package com.solrodor.polling

/**
 * Posted on the EventBus by ScreenReceiver when the screen turns on or off.
 */
class ScreenEvent(private val state: ScreenState) {
    enum class ScreenState {
        SCREEN_ON,
        SCREEN_OFF
    }

    fun getState(): ScreenState = state
}
