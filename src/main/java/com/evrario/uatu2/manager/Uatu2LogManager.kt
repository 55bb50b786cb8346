/*
 * Routes adding, uploading and clearing of logs through one synchronized entry point, and can
 * drive uploads from a polling timer. handle requires Uatu2 to be initialized, then dispatches.
 * Adds go to the memory cache. Uploads push the memory cache first, and only if that succeeds push
 * the file cache and prune its expired files. Clears empty the memory cache and delete log files.
 * lastUploadTime throttles uploads triggered by polling.
 */
package com.evrario.uatu2.manager

import com.solrodor.polling.PollingHelper
import com.solrodor.polling.PollingListener
import com.evrario.uatu2.Uatu2
import com.evrario.uatu2.cache.file.Uatu2FileCacheManager
import com.evrario.uatu2.cache.memory.Uatu2MemCacheManager
import com.evrario.uatu2.helper.Uatu2FileUtil
import com.evrario.uatu2.helper.Uatu2TimeUtil
import com.evrario.uatu2.helper.log

/**
 * log manager
 */
object Uatu2LogManager {
    private const val POLLING_ACTION = "Uatu2"
    private const val POLLING_ID = 200826311
    private var lastUploadTime: Long = 0

    private fun clear() {
        Uatu2MemCacheManager.clear()
        Uatu2FileUtil.clearAllLogFile()
    }

    private fun upload() {
        Uatu2MemCacheManager.upload {
            if (it) {
                Uatu2FileCacheManager.upload()
                Uatu2FileCacheManager.clearExpiredFiles()
            }
        }
        // Set as soon as the memory upload call returns, whatever its outcome, so a failed upload
        // still delays the next polled one.
        lastUploadTime = System.currentTimeMillis()
    }

    @Synchronized
    fun handle(mode: Uatu2LogOperateMode) {
        // Fails before any cache is touched, so no operation runs on an uninitialized Uatu2.
        if (!Uatu2.isInit()) throw Exception("Uatu2 init fail")

        when (mode) {
            is Uatu2LogOperateMode.UploadLog -> upload()
            is Uatu2LogOperateMode.ClearAllLog -> clear()
            is Uatu2LogOperateMode.AddLog -> Uatu2MemCacheManager.add(mode.log)
        }
    }

    fun startUploadPolling(interval: Long = Uatu2.setting.uploadPollingInterval) {
        PollingHelper.init(Uatu2.application)
        PollingHelper.startDelayedPolling(
            POLLING_ID,
            POLLING_ACTION,
            object : PollingListener {
                // Ignores callbacks unless both the id and the action match this manager's
                // constants.
                override fun onPolling(id: Int, action: String) {
                    if (id == POLLING_ID && action == POLLING_ACTION) {
                        log("轮询触发上传：${Uatu2TimeUtil.getCurrentTime()}")
                        // With minUploadInterval 60000 and the last upload 30000 ms ago, this poll
                        // is skipped and only logged.
                        if (System.currentTimeMillis() - lastUploadTime > Uatu2.setting.minUploadInterval) {
                            handle(Uatu2LogOperateMode.UploadLog)
                        } else
                            log("此次轮训上传过于频繁，下次轮训重试或配置合适的最短日志缓存上传间隔")
                    }
                }
            },
            3000,
            interval
        )
    }
}
