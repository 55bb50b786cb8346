/*
 * Holds one log record whose fields default to the current date and time, the device ID, app and
 * device info, and values from Uatu2.config; format joins them into one '*'-separated line.
 */
package com.evrario.uatu2.model.commonlog

import android.os.Build
import android.provider.Settings
import com.evrario.uatu2.Uatu2
import com.evrario.uatu2.helper.Uatu2CommonUtil
import com.evrario.uatu2.helper.Uatu2TimeUtil
import com.evrario.uatu2.helper.toSBC

/**
 * 日志数据
 */
data class Uatu2CommonLog(
    val log_date: String = Uatu2TimeUtil.getCurrentDate(),
    val log_time: String = Uatu2TimeUtil.getCurrentTime(),
    val uid: String = Settings.Secure.getString(Uatu2.application.contentResolver, Settings.Secure.ANDROID_ID) ?: "",
    val platform: String = "adr",
    val pid: String = Uatu2.config.projectId,
    val vid: String = Uatu2CommonUtil.getAppVersionName(),
    val os: String = "-BRAND-${Build.BRAND}-MODEL-${Build.MODEL}-OS-${Build.VERSION.RELEASE}",
    val ip: String = Uatu2CommonUtil.getIp(),
    val lat: String = "",
    val lng: String = "",
    var user_id: String = Uatu2.config.userId,
    val ext: String = Uatu2.config.ext
) {
    /**
     * Sets only the location; every other field takes its default.
     */
    constructor(lat: String, lng: String) : this(log_date = Uatu2TimeUtil.getCurrentDate(), lat = lat, lng = lng)

    /**
     * 获取格式化的LOG数据
     */
    fun format() =
        "$log_date*$log_time*${uid.toSBC()}*$platform*${pid.toSBC()}*$vid*${os.toSBC()}*$ip*$lat*$lng*$user_id*$ext"
}
