/*
 * Helpers for building upload payloads, judging whether cache files can still be used, writing to
 * logcat, flattening throwable chains and cleaning strings. A payload is a header formatted from
 * Uatu2CommonLog with coordinates, then "####", then the body. The body is a file's raw content or
 * in-memory entries joined with LOG_SEPARATION.
 */
package com.evrario.uatu2.helper

import android.util.Log
import com.evrario.uatu2.Uatu2
import com.evrario.uatu2.cache.file.Uatu2FileCacheExtName
import com.evrario.uatu2.model.commonlog.Uatu2CommonLog
import com.evrario.uatu2.network.task.Uatu2NetWorkTask.Uatu2LogUploadType
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import java.util.regex.Pattern

/**
 * 构建指定的上传日志
 */
fun Uatu2LogUploadType.build(lat: String = "", lng: String = ""): String? {
    // With header H and a Memory list [a, b], the result is "H####a|b". Any other upload type
    // gives null.
    return when (this) {
        is Uatu2LogUploadType.File -> {
            val commonLogStringBuilder = StringBuilder()
            commonLogStringBuilder.append(Uatu2CommonLog(lat = lat, lng = lng).format())
            // File content is already pipe-joined on disk, so it is appended unchanged.
            return commonLogStringBuilder.append("####").append(this.content).toString()
        }
        is Uatu2LogUploadType.Memory -> {
            val commonLogStringBuilder = StringBuilder()
            commonLogStringBuilder.append(Uatu2CommonLog(lat = lat, lng = lng).format())
            return commonLogStringBuilder.append("####")
                .append(modelList.joinToString(Uatu2FileUtil.LOG_SEPARATION))
                .toString()
        }
        else -> null
    }
}

fun Uatu2LogUploadType.buildLog(callBack: (String?) -> Unit) {
    // When no locationDelegate is set, the payload is built at once with empty coordinates.
    // Otherwise the delegate's callback supplies them.
    Uatu2.config.locationDelegate?.location({ lat, lng ->
        callBack(this.build(lat, lng))
    }) ?: callBack(this.build())
}

/**
 * 该文件是否能重复写入
 */
fun File.canWriteAgain(): Boolean {
    // Only NORMAL files below sizePerFileCache accept appends, so a file marked WRITING is never
    // chosen.
    return this.extension == Uatu2FileCacheExtName.NORMAL.extName && this.length() < Uatu2.setting.sizePerFileCache
}

val File.isValid: Boolean
    get() {
        // Age is measured in milliseconds from the last modification. With an interval of
        // 86400000, a file last touched 25 hours ago is invalid.
        return System.currentTimeMillis() - this.lastModified() < Uatu2.setting.validIntervalPerFileCache
    }

fun log(msg: String) {
    Log.e("UATU2", msg)
}

fun Throwable.logcat(): String {
    var rootCause: Throwable? = this.cause
    val stringWriter = StringWriter()
    val pw = PrintWriter(stringWriter)
    this.printStackTrace(pw)
    // Each cause in the chain is printed after the throwable's own trace.
    while (rootCause != null) {
        rootCause.printStackTrace(pw)
        rootCause = rootCause.cause
    }
    pw.close()
    return stringWriter.toString()
}

fun String.toSBC(): String {
    // After this, a "|" in text can no longer be read as the LOG_SEPARATION between joined
    // entries.
    return this.replace("*", "＊").replace("|", "丨").replace(":", "：")
}


fun String?.replaceBlank(): String {
    var dest = ""
    if (!this.isNullOrEmpty()) {
        // Strips all whitespace. Null or empty input gives "".
        val p = Pattern.compile("\\s*|\t|\r|\n")
        val m = p.matcher(this)
        dest = m.replaceAll("")
    }
    return dest
}
