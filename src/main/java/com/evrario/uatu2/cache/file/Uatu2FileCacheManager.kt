/*
 * Manages cached log files off the main thread: each asynchronous method launches a Main coroutine
 * on GlobalScope that awaits an IO task. write serializes file writes through writeMutex, while
 * writeSync calls the file utility directly without the lock. upload renames each valid file to
 * the UPLOADING extension and sends its contents, then deletes it on success or renames it back to
 * NORMAL on failure.
 */
package com.evrario.uatu2.cache.file

import com.evrario.uatu2.helper.Uatu2FileUtil
import com.evrario.uatu2.model.uelog.Uatu2UELog
import com.evrario.uatu2.network.task.Uatu2NetWorkTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object Uatu2FileCacheManager {

    private val writeMutex = Mutex()

    fun write(logs: List<Uatu2UELog>) {
        GlobalScope.launch(Dispatchers.Main) {
            val deferred = GlobalScope.async(Dispatchers.IO) {
                // Holding writeMutex stops concurrent write calls from touching the files at the
                // same time.
                writeMutex.withLock {
                    Uatu2FileUtil.write(logs)
                }
            }
            deferred.await()
        }
    }

    fun writeSync(logList: List<Uatu2UELog>) {
        Uatu2FileUtil.writeSync(logList)
    }

    fun upload() {
        GlobalScope.launch(Dispatchers.Main) {
            val deferred = GlobalScope.async(Dispatchers.IO) {
                Uatu2FileUtil.validLogFiles()?.forEach { file ->
                    if (!file.exists()) {
                        // return@async ends the whole loop, so files after a missing one wait for
                        // the next upload call.
                        return@async
                    }

                    // Mark the file as uploading before sending; restore its extension if the upload fails
                    val uploadingFile = Uatu2FileUtil.changeLogFileExtName(file, Uatu2FileCacheExtName.UPLOADING) ?: return@async
                    if (!uploadingFile.exists()) {
                        return@async
                    }

                    // The callback runs after the send: only success deletes the file, and failure
                    // renames it back to NORMAL in a new IO task.
                    Uatu2NetWorkTask.uploadLog(
                        Uatu2NetWorkTask.Uatu2LogUploadType.File(Uatu2FileUtil.read(uploadingFile)),
                        { isSuccess ->
                            if (isSuccess) {
                                uploadingFile.delete()
                            } else {
                                GlobalScope.async(Dispatchers.IO) {
                                    Uatu2FileUtil.changeLogFileExtName(uploadingFile, Uatu2FileCacheExtName.NORMAL)
                                }
                            }
                        }
                    )
                }
            }
            deferred.await()
        }
    }

    fun clearExpiredFiles() {
        GlobalScope.launch(Dispatchers.Main) {
            val deferred = GlobalScope.async(Dispatchers.IO) {
                Uatu2FileUtil.clearExpiredLogFile()
            }
            deferred.await()
        }
    }
}
