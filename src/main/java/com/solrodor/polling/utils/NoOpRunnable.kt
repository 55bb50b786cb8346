/*
 * A Runnable whose run does nothing; runSafely uses it as its default fallback.
 */
package com.solrodor.polling.utils

internal object NoOpRunnable : Runnable {
    override fun run() {
    }
}
