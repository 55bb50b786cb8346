package com.evrario.uatu2.monitor

import com.evrario.uatu2.Uatu2
import com.evrario.uatu2.cache.memory.Uatu2MemCacheManager
import com.evrario.uatu2.helper.logcat
import com.evrario.uatu2.model.uelog.Uatu2AppEndLog
import com.evrario.uatu2.model.uelog.Uatu2AppEndType
import com.evrario.uatu2.model.uelog.Uatu2CrashLog

/**
 * Logs an uncaught exception as a crash log and the app's end, writes the memory cache to a file
 * at once (the process is about to die), then hands the exception on to the previous handler.
 */
object Uatu2CrashMonitor {
    private var started = false

    fun start() {
        if (started) return
        started = true
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            try {
                Uatu2.log(Uatu2CrashLog(throwable.logcat()))
                Uatu2.log(Uatu2AppEndLog(Uatu2AppEndType.Crash))
                Uatu2MemCacheManager.writeMemToFileSync()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            previous?.uncaughtException(thread, throwable)
        }
    }
}
