/*
 * A Handler on the creating thread's Looper that keeps the base message handling and only runs
 * posted runnables, such as delayed finish calls.
 */
package com.evrario.upgrade.ui.dialog;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
public final class MessageHandler extends Handler {
    MessageHandler() {}

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
    }
}
