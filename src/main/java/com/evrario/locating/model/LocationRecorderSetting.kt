/*
 * Serializable location recorder settings: a filter switch, callback intervals in milliseconds,
 * and point limits per callback and cache.
 */
package com.evrario.locating.model

import java.io.Serializable

data class LocationRecorderSetting(
        val isFilterEnable: Boolean = true,
        //默认一分钟回调一次
        val callBackInterval: Long = 60000,
        //每次回调轨迹点的数量
        val maxCallBackCount: Int = 100,
        //缓存点的数量
        val maxCacheCount: Int = 500,
        //最小的回调间隔时间，单位毫秒
        val minCallBackInterval: Long = 15000
) : Serializable
