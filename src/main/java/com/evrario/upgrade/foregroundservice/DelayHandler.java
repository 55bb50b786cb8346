/*
 * Handler subclass with no overrides; posted tasks run on the creating thread's Looper.
 */
package com.evrario.upgrade.foregroundservice;

import android.os.Handler;

public final class DelayHandler extends Handler {
   DelayHandler() {
   }
}
