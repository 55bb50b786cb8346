package com.evrario.uatu2.cache.file

/**
 * The state of a log cache file, kept in its extension: NORMAL (can be read or appended to),
 * WRITING (being written), UPLOADING (being sent).
 */
enum class Uatu2FileCacheExtName(val extName: String) {
    NORMAL("log"),
    WRITING("writing"),
    UPLOADING("uploading")
}
