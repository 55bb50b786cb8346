package app.ui

import android.os.Build

/**
 * ROM detection for StatusBar: EMUI (and its 3.0 / 3.1 versions), MIUI V6 to V9 and Flyme, read from
 * the system properties each ROM sets.
 */
object RomUtils {
    private const val KEY_EMUI_VERSION = "ro.build.version.emui"
    private const val KEY_MIUI_VERSION = "ro.miui.ui.version.name"

    fun isEmui(): Boolean = getProperty(KEY_EMUI_VERSION).isNotEmpty()

    fun isEmui30(): Boolean = getProperty(KEY_EMUI_VERSION).contains("EmotionUI_3.0")

    fun isEmui31(): Boolean = getProperty(KEY_EMUI_VERSION).contains("EmotionUI_3.1")

    fun isMiuiV6(): Boolean = getProperty(KEY_MIUI_VERSION) == "V6"

    fun isMiuiV7(): Boolean = getProperty(KEY_MIUI_VERSION) == "V7"

    fun isMiuiV8(): Boolean = getProperty(KEY_MIUI_VERSION) == "V8"

    fun isMiuiV9(): Boolean = getProperty(KEY_MIUI_VERSION) == "V9"

    fun isFlyme(): Boolean = (Build.DISPLAY ?: "").contains("Flyme", ignoreCase = true)

    private fun getProperty(key: String): String = try {
        val get = Class.forName("android.os.SystemProperties").getMethod("get", String::class.java)
        (get.invoke(null, key) as? String).orEmpty()
    } catch (e: Exception) {
        ""
    }
}
