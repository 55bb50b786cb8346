/*
 * Checks and splits analytics point strings of the form "module page point" for three call
 * moments: an ordinary page point, a page start and a page end. Each method works alone and keeps
 * no state, so they can be called in any order.
 */
package com.evrario.starsteward.support.util

import android.content.Context

/**
 * 用于统计相关操作的工具类
 */
object StatUtil {
    /**
     * 当前页面打点：校验并拆分统计参数
     *
     * @param context 当前的Activity
     * @param statString 统计参数.格式:业务模块+页面名字+点名（以空格拆分，必须拆分为3段）
     */
    fun mtjPoint(context: Context?, statString: String, map: Map<String, String>? = emptyMap()) {
        // split(" ") cuts at every single space, so "pay order submit" gives three parts, while a
        // double or trailing space adds an empty part and fails this size check.
        if (statString.split(" ").size == 3) {
            val splitList = statString.split(" ")
            // Indexes 0 to 2 are in range here because the check above guarantees exactly three
            // parts.
            val moudle = splitList[0]
            val page = splitList[1]
            val point = splitList[2]
        }
    }

    /**
     * 页面启动时打点：校验并拆分统计参数
     *
     * @param context 当前的Activity
     * @param statString 统计参数.格式:业务模块+页面名字+点名（以空格拆分，必须拆分为3段）
     */
    fun mtjPointStart(context: Context?, statString: String) {
        // Same three-part rule as mtjPoint, used when a page starts.
        if (statString.split(" ").size == 3) {
            val splitList = statString.split(" ")
            val moudle = splitList[0]
            val page = splitList[1]
            val point = splitList[2]
        }
    }

    /**
     * 页面关闭时打点：校验并拆分统计参数
     *
     * @param context 当前的Activity
     * @param statString 统计参数.格式:业务模块+页面名字+点名（以空格拆分，必须拆分为3段）
     */
    fun mtjPointEnd(context: Context?, statString: String, map: Map<String, String>? = emptyMap()) {
        // Same three-part rule as mtjPoint, used when a page closes.
        if (statString.split(" ").size == 3) {
            val splitList = statString.split(" ")
            val moudle = splitList[0]
            val page = splitList[1]
            val point = splitList[2]
        }
    }
}
