/*
 * Extension helpers shared by the scan screens: converting dp to pixels from the current display
 * metrics, reading screen size and system brightness, overriding or releasing the window
 * brightness, toggling visibility, resizing views and setting margins. The size and margin setters
 * write the changed layout params back and return the view, so calls can be chained.
 */
package com.evrario.facescan.helper

import android.app.Activity
import android.content.Context
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.FloatRange
import kotlin.math.roundToInt

internal fun Context.displayMetrics(): DisplayMetrics{
    val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val metrics = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(metrics)
    return metrics
}

internal fun Context.density(): Float{
    return displayMetrics().density
}

/**
 * A null dp counts as 0, and the product is rounded to the nearest pixel, so 1.5dp at density 3 is
 * 4.5 and becomes 5.
 */
internal fun Context.dp2px(dp: Float?): Int {
    return (dp ?: 0f).times(density()).roundToInt()
}

internal fun log(content: String){
    Log.e("FACESCAN：", content)
}

internal fun View.setVisible(isVisible: Boolean) {
    visibility = if(isVisible) View.VISIBLE else View.GONE
}

internal fun View.isVisible() = visibility == View.VISIBLE

internal fun Context.getScreenWidth() = displayMetrics().widthPixels

internal fun Context.getScreenHeight() = displayMetrics().heightPixels

internal fun Activity.getSystemBrightness() : Int{
    return try {
        Settings.System.getInt(contentResolver,Settings.System.SCREEN_BRIGHTNESS)
    } catch (e: Settings.SettingNotFoundException) {
        e.printStackTrace()
        // When the system has no brightness setting, the stack trace is printed and 0 is returned.
        0
    }
}

internal fun Context.toast(content: String) = Toast.makeText(this, content, Toast.LENGTH_SHORT).show()

internal fun Activity.setAppBrightness(@FloatRange(from=0.0,to=1.0) screenBrightness: Float){
    val lp = window?.attributes
    lp?.screenBrightness = screenBrightness
    window.attributes = lp
}

internal fun Activity.setAppBrightnessOff(){
    val lp = window?.attributes
    // Dropping the override hands brightness back to the system setting, which undoes
    // setAppBrightness.
    lp?.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
    window.attributes = lp
}

internal fun View.width(width: Int): View {
    // This throws when the view has no layout params yet, for example before it is added to a
    // parent; height behaves the same way.
    val layoutParams = layoutParams ?: throw NullPointerException("LayoutParams is null")
    layoutParams.width = width
    setLayoutParams(layoutParams)
    return this
}

internal fun View.height(height: Int): View {
    val layoutParams = layoutParams ?: throw NullPointerException("LayoutParams is null")
    layoutParams.height = height
    setLayoutParams(layoutParams)
    return this
}

// Int.MAX_VALUE leaves the corresponding margin unchanged
internal fun View.margin(leftMargin: Int = Int.MAX_VALUE, topMargin: Int = Int.MAX_VALUE,
                         rightMargin: Int = Int.MAX_VALUE, bottomMargin: Int = Int.MAX_VALUE): View {
    // Params that are not margin params also end in this NullPointerException, because the safe
    // cast yields null.
    val layoutParams = layoutParams as? ViewGroup.MarginLayoutParams ?: throw NullPointerException("LayoutParams is null")
    if(leftMargin != Int.MAX_VALUE)
        layoutParams.leftMargin = leftMargin
    if(topMargin != Int.MAX_VALUE)
        layoutParams.topMargin = topMargin
    if(rightMargin != Int.MAX_VALUE)
        layoutParams.rightMargin = rightMargin
    if(bottomMargin != Int.MAX_VALUE)
        layoutParams.bottomMargin = bottomMargin
    setLayoutParams(layoutParams)
    return this
}

/**
 * dp to px as a Float (the cover views draw with it); e.g. 5dp at density 2 is 10f.
 */
internal fun dp2px(context: Context, dp: Float): Float = dp * context.density()
