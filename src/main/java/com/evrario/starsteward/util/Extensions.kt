/*
 * Gives Kotlin receiver-style calls for view, text view, number formatting, preference, popup and
 * EditText helpers. Each function is a single call to a static method, with the receiver passed as
 * the first argument, so all behaviour lives in the called class. @file:JvmName makes these
 * functions compile into a class named UtilExtensions. The default argument values here exist only
 * for Kotlin callers.
 */
@file:JvmName("UtilExtensions")

package com.evrario.starsteward.util

import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.ext.BarStyle

// Kotlin extension forms of the Java helpers of this package (ViewExtKt, TextViewKt, FormatUtilsKt,
// SharedPrefsKt, PopupWindowKt, EditTextUtils; PermissionHelperKt's in PermissionExtensions.kt); Java calls
// the facades themselves.

fun View.gone() = ViewExtKt.gone(this)
fun View.visible() = ViewExtKt.visible(this)
fun View.invisible() = ViewExtKt.invisible(this)
fun View.setHidden(isHidden: Boolean) = ViewExtKt.setHidden(this, isHidden)
fun View.isHidden(): Boolean = ViewExtKt.isHidden(this)
fun View.setInvisible(isInvisible: Boolean) = ViewExtKt.setInvisible(this, isInvisible)
fun View.isInvisible(): Boolean = ViewExtKt.isInvisible(this)
fun View.setVisible(isVisible: Boolean) = ViewExtKt.setVisible(this, isVisible)
/**
 * Sides left out reach ViewExtKt.setMargin as Int.MAX_VALUE, not as 0.
 */
fun View.setMargin(left: Int = Int.MAX_VALUE, top: Int = Int.MAX_VALUE, right: Int = Int.MAX_VALUE, bottom: Int = Int.MAX_VALUE): View =
    ViewExtKt.setMargin(this, left, top, right, bottom)
fun View.setHeight(height: Int): View = ViewExtKt.setHeight(this, height)
/**
 * interval defaults to 1000 and is passed through unchanged.
 */
fun View.setOnThrottleClickListener(interval: Long = 1000L, l: (View) -> Unit) = ViewExtKt.setOnThrottleClickListener(this, interval, l)
fun View.setOnDoubleClickListener(callback: (View) -> Unit) = ViewExtKt.setOnDoubleClickListener(this, callback)

fun TextView.setEndDrawable(@DrawableRes resId: Int) = TextViewKt.setEndDrawable(this, resId)
fun TextView.setStartDrawable(@DrawableRes resId: Int) = TextViewKt.setStartDrawable(this, resId)
fun TextView.setTopDrawable(@DrawableRes resId: Int) = TextViewKt.setTopDrawable(this, resId)
/**
 * Every side defaults to 0, so a caller names only the sides it sets.
 */
fun TextView.setDrawables(@DrawableRes start: Int = 0, @DrawableRes top: Int = 0, @DrawableRes end: Int = 0, @DrawableRes bottom: Int = 0) =
    TextViewKt.setDrawables(this, start, top, end, bottom)
fun TextView.setTextStyle(mode: BarStyle) = TextViewKt.setTextStyle(this, mode)

/**
 * The receiver is a nullable Int, so these can be called on null, and the results are nullable
 * too.
 */
fun Int?.formatMoney(): String? = FormatUtilsKt.formatMoney(this)
fun Int?.formatMoneyWithSign(addPlusSign: Boolean = false): String? = FormatUtilsKt.formatMoneyWithSign(this, addPlusSign)
fun Int?.formatYuan(): String? = FormatUtilsKt.formatYuan(this)
fun Int?.formatMilli(): String? = FormatUtilsKt.formatMilli(this)
fun Int?.formatDate(): String? = FormatUtilsKt.formatDate(this)
fun Int?.isNullOrZero(): Boolean = FormatUtilsKt.isNullOrZero(this)

fun String.removeKey() = SharedPrefsKt.removeKey(this)
fun String.putPushString(value: String?) = SharedPrefsKt.putPushString(this, value)
fun String.getPushString(): String? = SharedPrefsKt.getPushString(this)
/**
 * When no default is given, false is passed.
 */
fun String.getBoolean(defValue: Boolean = false): Boolean = SharedPrefsKt.getBoolean(this, defValue)
fun String.putBoolean(value: Boolean) = SharedPrefsKt.putBoolean(this, value)
fun String.putString(value: String?) = SharedPrefsKt.putString(this, value)
fun String.getString(): String? = SharedPrefsKt.getString(this)

fun PopupWindow.showAsDropDownCompat(anchor: View) = PopupWindowKt.showAsDropDownCompat(this, anchor)

/**
 * Uses the Function4 overload; the lambda gets (text, start, before, count) on each change.
 */
fun EditText.onTextChanged(onChanged: (CharSequence?, Int, Int, Int) -> Unit) = EditTextUtils.addTextChangedListener(this, onChanged)
/**
 * The lambda gets (text, start, count, after) before each change.
 */
fun EditText.beforeTextChanged(beforeChanged: (CharSequence?, Int, Int, Int) -> Unit) = EditTextUtils.addBeforeTextChangedListener(this, beforeChanged)
/**
 * Passes null for the before and on phases, so only afterTextChanged reaches the lambda.
 */
fun EditText.afterTextChanged(after: (Editable?) -> Unit) = EditTextUtils.addTextChangedListener(this, null, null, after)
fun EditText.isEmpty(): Boolean = EditTextUtils.isEmpty(this)
/**
 * Appends a filter, so any filters set earlier keep running ahead of it.
 */
fun EditText.setNumberFilter(decimals: Int, max: Int) = EditTextUtils.setNumberFilter(this, decimals, max)
fun EditText.setInputLimit(min: Int, max: Int) = EditTextUtils.setInputLimit(this, min, max)
