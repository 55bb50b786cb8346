/*
 * Manages a directory of log files named by creation time in milliseconds, whose extension marks
 * their state: WRITING while being appended, NORMAL otherwise. write reuses the newest valid
 * appendable file or creates one. It renames the file to WRITING, appends pipe-joined entries and
 * renames it back to NORMAL. writeSync always makes a new NORMAL file. validLogFiles gives readers
 * the valid files not marked WRITING, and the clear methods delete files.
 */
package com.evrario.uatu2.helper

import com.evrario.uatu2.Uatu2
import com.evrario.uatu2.cache.file.Uatu2FileCacheExtName
import com.evrario.uatu2.model.uelog.Uatu2UELog
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object Uatu2FileUtil {
    /**
     * Serializes renames across coroutines. The append itself is not covered.
     */
    private val renameMutex = Mutex()
    const val LOG_SEPARATION = "|"

    private fun getCacheDirectory(): File {
        val cachePath =
            Uatu2.application.cacheDir.absolutePath + "/Uatu2log"
        val cacheDirectory = File(cachePath)
        // The directory is recreated on demand by every caller.
        if (!cacheDirectory.exists() || !cacheDirectory.isDirectory) {
            cacheDirectory.mkdirs()
        }
        return cacheDirectory
    }

    private fun findTargetLogFile(): File? {
        // Picks the appendable valid file with the latest lastModified, and on a tie keeps the one
        // listed first. Gives null when listing fails or nothing qualifies.
        return getCacheDirectory().listFiles { file ->
            file.isValid
        }?.let { files ->
            files.filter { it.canWriteAgain() }.takeIf { it.isNotEmpty() }?.reduce { acc, current ->
                if (acc.lastModified() < current.lastModified()) {
                    current
                } else {
                    acc
                }
            }
        }
    }

    private fun createNewLogFile(): File {
        val path = getCacheDirectory().absolutePath
        val now = Calendar.getInstance(Locale.CHINA).timeInMillis
        val fileName = path + "/" + now + "." + Uatu2FileCacheExtName.WRITING.extName
        val newLogFile = File(fileName)
        newLogFile.createNewFile()
        return newLogFile
    }

    /**
     * 将文件类型修改为指定类型
     */
    suspend fun changeLogFileExtName(file: File?, extName: Uatu2FileCacheExtName): File? {
        return renameMutex.withLock {
            return@withLock file?.let {
                if (!it.exists()) {
                    return@let null
                } else {
                    val oldPath = it.absolutePath
                    // Keeps everything up to the last dot, so "/x/123.a" with extName "b" becomes
                    // "/x/123.b".
                    val newPath = oldPath.replaceAfterLast(".", extName.extName)
                    val newFile = File(newPath)
                    // Gives null when the file is missing or the rename fails, which makes write
                    // fall back to a new file.
                    if (it.renameTo(newFile)) {
                        return@let newFile
                    } else {
                        return@let null
                    }
                }
            }
        }
    }

    /**
     * 读取日志
     */
    fun read(logFile: File): String {
        var info: String? = ""
        try {
            try {
                // Any failure leaves the result as "".
                info = FileReader(logFile.absolutePath).use { it.readText() }
                log("读取缓存文件${logFile.name}: $info")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (t: Throwable) {
        }
        return info ?: ""
    }

    /**
     * 将传入的日志进行缓存
     * 如果当前有可继续写入的日志文件, 那么将其重命名为Writing
     * 如果没有可继续写入的日志文件, 则新建一个文件, 后缀为Writing写入日志
     * 完成后将Writing日志重新命名为Normal
     */
    suspend fun write(list: List<Uatu2UELog>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        // With no target, or a failed rename, a fresh WRITING file is used.
        val targetFile = changeLogFileExtName(
            findTargetLogFile(),
            Uatu2FileCacheExtName.WRITING
        ) ?: createNewLogFile()
        log("存入文件 ${targetFile.name}")
        // The separator goes in only when the file already has content, so "a|b" plus [c, d]
        // becomes "a|b|c|d".
        val prefix = if (targetFile.length() == 0L) "" else LOG_SEPARATION
        list.joinToString(LOG_SEPARATION).let {
            "$prefix$it"
        }.let {
            log("存入内容 $it")
            val fileWriter = FileWriter(targetFile, true)
            try {
                fileWriter.write(it)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                fileWriter.close()
                // Runs even if the write throws, so the file goes back to NORMAL and can be read
                // and appended again.
                changeLogFileExtName(targetFile, Uatu2FileCacheExtName.NORMAL)
            }
        }
    }

    /**
     * 直接写入log文件, 不会对文件名进行处理
     */
    fun writeSync(list: List<Uatu2UELog>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        val path = getCacheDirectory().absolutePath
        val now = Calendar.getInstance(Locale.CHINA).timeInMillis
        // Takes no mutex and does no renaming. The prefix check adds a separator only if a
        // same-named file already holds content.
        val fileName = path + "/" + now + "." + Uatu2FileCacheExtName.NORMAL.extName
        val newLogFile = File(fileName)
        newLogFile.createNewFile()
        val targetFile = newLogFile
        log("存入文件 ${targetFile.name}")
        val prefix = if (targetFile.length() == 0L) "" else LOG_SEPARATION
        list.joinToString(LOG_SEPARATION).let {
            "$prefix$it"
        }.let {
            log("存入内容 $it")
            val fileWriter = FileWriter(targetFile, true)
            try {
                fileWriter.write(it)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                fileWriter.close()
            }
        }
    }

    fun clearAllLogFile() {
        // Deletes every file whatever its state, WRITING included.
        getCacheDirectory().listFiles()?.forEach {
            it.delete()
        }
    }

    fun clearExpiredLogFile() {
        // Deletes files whose last modification is older than the validity interval.
        getCacheDirectory().listFiles { file ->
            !file.isValid
        }?.forEach {
            it.delete()
        }
    }

    fun validLogFiles(): MutableList<File>? {
        return getCacheDirectory().listFiles { file ->
            file.isValid
        }?.let { files ->
            val resultFiles = mutableListOf<File>()
            files.asList().forEach { file ->
                if (file.extension != Uatu2FileCacheExtName.WRITING.extName) {
                    resultFiles.add(file)
                }
            }
            resultFiles
        }
    }
}
