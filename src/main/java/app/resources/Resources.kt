@file:JvmName("ResourcesExt")

package app.resources

import android.graphics.drawable.Drawable

// Kotlin forms of the ResourcesKt helpers: import app.resources.dp2px and call dp2px(10f) or
// 10f.dp2px().

fun getColor(resId: Int): Int = ResourcesKt.getColor(resId)

fun getString(resId: Int): String = ResourcesKt.getString(resId)

fun getDrawable(resId: Int): Drawable = ResourcesKt.getDrawable(resId)

fun px2dp(px: Int): Float = ResourcesKt.px2dp(px)

fun dp2px(dp: Float): Int = ResourcesKt.dp2px(dp)

@JvmName("floatDp2px")
fun Float.dp2px(): Int = ResourcesKt.dp2px(this)

val Float.dp: Int
    @JvmName("floatDp") get() = ResourcesKt.dp2px(this)
