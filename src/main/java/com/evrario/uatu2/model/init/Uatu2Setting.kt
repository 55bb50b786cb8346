package com.evrario.uatu2.model.init

/**
 * 配置
 * @param validIntervalPerFileCache 单个缓存文件可覆盖的时间段(时间戳)
 * @param sizePerFileCache 单个缓存文件最大大小
 * @param memoryCacheSize 缓存文件最大内存大小
 * @param uploadPollingInterval 上传轮询时长
 * @param minUploadInterval 上传最短时间间隔，不能短于这个时间调用上传
 */
data class Uatu2Setting(
    val validIntervalPerFileCache: Long = 1000L * 60 * 60 * 24 * 3,
    val sizePerFileCache: Long = 1024 * 256,
    val memoryCacheSize: Int = 1024 * 1024,
    val uploadPollingInterval: Long = 1000L * 60,
    val minUploadInterval: Long = 1000L * 30,
)
