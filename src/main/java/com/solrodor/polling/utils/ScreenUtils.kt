/*
 * Screen-state lookup and an exception-catching runner, both used by PollingHelper.
 */
package com.solrodor.polling.utils

import android.content.Context
import android.os.PowerManager

/**
 * 获取屏幕状态
 */
object ScreenUtils {

    /**
     * @return 是否亮屏
     */
    @JvmStatic
    fun isScreenOn(context: Context): Boolean {
        val pm: PowerManager? =
            context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // If PowerManager is unavailable, the screen counts as off.
        return pm?.isScreenOn ?: false
    }

    /**
     * 安全地执行一段代码，当代码抛异常时执行一段备用代码
     */
    fun runSafely(r: Runnable?, fallback: Runnable? = NoOpRunnable) {
        // A null task does nothing.
        if (r == null) {
            return
        }
        try {
            r.run()
        } catch (e: Throwable) {
            e.printStackTrace()
            fallback?.run()
        }
    }
}
