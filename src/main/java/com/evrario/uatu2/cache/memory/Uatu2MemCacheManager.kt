/*
 * Buffers log entries in memory and keeps a running byte size, taken from each entry's Gson JSON,
 * in memoryLogs and memoryLogSize under the object's monitor. Once the size reaches
 * Uatu2.setting.memoryCacheSize, the whole buffer moves to the file cache. Uploads send a snapshot
 * through Uatu2NetWorkTask. On success they remove exactly the sent entries, so entries added
 * meanwhile stay. The async path moves the buffer to file on failure, while uploadSync leaves it
 * in place.
 */
package com.evrario.uatu2.cache.memory

import com.google.gson.Gson
import com.evrario.uatu2.Uatu2
import com.evrario.uatu2.cache.file.Uatu2FileCacheManager
import com.evrario.uatu2.helper.log
import com.evrario.uatu2.model.uelog.Uatu2UELog
import com.evrario.uatu2.network.task.Uatu2NetWorkTask
import com.evrario.uatu2.network.task.Uatu2NetWorkTask.Uatu2LogUploadType
import java.util.concurrent.atomic.AtomicLong

object Uatu2MemCacheManager {
    private val memoryLogs = arrayListOf<Uatu2UELog>()
    /**
     * Rises in add, falls per entry in removeUploaded and resets to zero in clear.
     */
    private var memoryLogSize: AtomicLong = AtomicLong(0L)


    @Synchronized
    fun add(log: Uatu2UELog) {
        memoryLogs.add(log)
        var lastMemCacheSize = memoryLogSize.get()
        // An entry whose JSON is 120 bytes, added to a total of 900, makes the total 1020.
        memoryLogSize.set(lastMemCacheSize + Gson().toJson(log).toByteArray().size)
        log("内存缓存大小" + memoryLogSize.get() + "  Log数量" + memoryLogs.size + "  存入内存的Log: $log")
        // The flush also zeroes the list and the size through clear.
        if (memoryLogSize.get() >= Uatu2.setting.memoryCacheSize) {
            writeMemToFile()
        }
    }

    @Synchronized
    fun clear() {
        memoryLogs.clear()
        memoryLogSize.set(0L)
    }

    @Synchronized
    private fun removeUploaded(uploaded: List<Uatu2UELog>) {
        for (item in uploaded) {
            // Identity matching removes only the snapshot's own objects, never an equal entry
            // added later, and only one per item.
            val index = memoryLogs.indexOfFirst { it === item }
            if (index >= 0) {
                memoryLogs.removeAt(index)
                // Subtracts the same serialized length that add counted for this entry.
                memoryLogSize.addAndGet(-Gson().toJson(item).toByteArray().size.toLong())
            }
        }
    }

    fun upload(callBack: (Boolean) -> Unit) {
        val temp = arrayListOf<Uatu2UELog>()
        // Only the copy happens under the lock, so add can continue while the network call runs.
        synchronized(this) { temp.addAll(memoryLogs) }
        if (temp.isEmpty()) {
            callBack(true)
            return
        }
        // On failure everything in memory goes to file, including entries added after the
        // snapshot.
        Uatu2NetWorkTask.uploadLog(Uatu2LogUploadType.Memory(temp)) {
            if (it) {
                callBack(true)
                removeUploaded(temp)
            } else {
                callBack(false)
                writeMemToFile()
            }
        }
    }

    /**
     * Returns null when there is nothing to send, true after a successful upload has removed the
     * sent logs, false with the buffer kept.
     */
    fun uploadSync(): Boolean? {
        val temp = arrayListOf<Uatu2UELog>()
        synchronized(this) { temp.addAll(memoryLogs) }
        if (temp.isEmpty()) {
            return null
        }
        val result = Uatu2NetWorkTask.uploadLogSync(Uatu2LogUploadType.Memory(temp))
        // Any result other than true counts as failure and leaves the buffer as it is.
        if (result == true) {
            removeUploaded(temp)
            return true
        } else {
            return false
        }
    }


    @Synchronized
    fun writeMemToFile() {
        val temp = arrayListOf<Uatu2UELog>()
        // The buffer is emptied before the copy is handed to the file cache.
        temp.addAll(memoryLogs)
        clear()
        Uatu2FileCacheManager.write(temp)
    }

    @Synchronized
    fun writeMemToFileSync() {
        val temp = arrayListOf<Uatu2UELog>()
        temp.addAll(memoryLogs)
        clear()
        Uatu2FileCacheManager.writeSync(temp)
    }
}
