/*
 * Each extension passes its receiver and arguments unchanged to the ViewExtKt helper of the same
 * name, so Kotlin callers can chain calls on a Wrapper. The JvmName makes this file compile to
 * class ViewExt, which leaves the name ViewExtKt free for those helpers.
 */
@file:JvmName("ViewExt")

package app.ext

import android.view.View

// Kotlin forms of the ViewExtKt helpers: import app.ext.wrap (and the setter) and call
// view.wrap().setMarginTopDp(10f).

fun View.wrap(): Wrapper<View> = ViewExtKt.wrap(this)

fun Wrapper<out View>.makeGone() = ViewExtKt.makeGone(this)

fun Wrapper<out View>.makeVisible() = ViewExtKt.makeVisible(this)

fun Wrapper<out View>.setMarginTopDp(dp: Float) = ViewExtKt.setMarginTopDp(this, dp)

fun Wrapper<out View>.setMarginStartDp(dp: Float) = ViewExtKt.setMarginStartDp(this, dp)

fun Wrapper<out View>.setMarginEndDp(dp: Float) = ViewExtKt.setMarginEndDp(this, dp)

fun Wrapper<out View>.setMarginBottomDp(dp: Float) = ViewExtKt.setMarginBottomDp(this, dp)

fun Wrapper<out View>.setHeightDp(dp: Float) = ViewExtKt.setHeightDp(this, dp)
