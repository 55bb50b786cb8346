package com.evrario.starsteward.support.util

import android.content.Context

/**
 * Entry of the push channel. No push SDK is part of this build: new tasks and user voices reach the
 * courier through MessagePushManager's polling, so init only keeps the application context.
 */
object PushUtil {
    var context: Context? = null
        private set

    fun init(context: Context) {
        this.context = context.applicationContext
    }
}
