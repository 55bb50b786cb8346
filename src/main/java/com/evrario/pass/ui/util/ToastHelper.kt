/*
 * Keeps at most one toast alive: show cancels the previous toast before it makes a new one with
 * PassUiManager's application. It does nothing for null or empty text, or before PassUiManager is
 * configured. The checks read an EditText's current text, treat a null EditText as empty text and
 * toast only when asked. showToastRes turns a string id into text and goes through show.
 */
package com.evrario.pass.ui.util

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import com.evrario.pass.ui.PassUiManager
import com.evrario.pass.ui.StringIds

/**
 * The pass screens' toasts and input checks. A check given showToast = true tells the user what is
 * wrong. The has...Error checks return true when the input is NOT acceptable.
 */
object ToastHelper {
    /**
     * Eleven digits starting with 1: 13812345678 matches, while twelve digits or a leading 2 do
     * not.
     */
    private val PHONE = Regex("^1\\d{10}$")
    // 8 to 16 characters, with at least one letter and one digit
    private val PASSWORD = Regex("^(?=.*[A-Za-z])(?=.*\\d).{8,16}$")
    private var current: Toast? = null

    @JvmStatic
    fun show(message: String?) {
        if (message.isNullOrEmpty() || !PassUiManager.instance.isConfigured) return
        current?.cancel()
        current = Toast.makeText(PassUiManager.instance.application, message, Toast.LENGTH_SHORT).also { it.show() }
    }

    @JvmStatic
    fun showToastRes(resId: Int) {
        if (PassUiManager.instance.isConfigured) show(PassUiManager.instance.application.getString(resId))
    }

    @JvmStatic
    fun cancel(context: Context?) {
        current?.cancel()
        current = null
    }

    @JvmStatic
    fun isEmpty(editText: EditText?): Boolean = editText?.editableText.isNullOrEmpty()

    @JvmStatic
    fun isInputEmpty(editText: EditText?, showToast: Boolean): Boolean {
        val empty = isEmpty(editText)
        if (empty && showToast) showToastRes(StringIds.please_input_complete_info)
        return empty
    }

    @JvmStatic
    fun hasPhoneError(editText: EditText?, showToast: Boolean): Boolean {
        // A null EditText gives "", which fails the pattern, so it counts as an error.
        val error = !PHONE.matches(editText?.editableText?.toString().orEmpty())
        if (error && showToast) showToastRes(StringIds.lib_pass_phone_error)
        return error
    }

    @JvmStatic
    fun hasSmsCodeError(editText: EditText?, showToast: Boolean): Boolean {
        val error = isEmpty(editText)
        if (error && showToast) showToastRes(StringIds.lib_pass_sms_code_empty)
        return error
    }

    /** True when the new password keeps the rule and the confirmation matches it. */
    @JvmStatic
    fun checkPasswords(newPassword: EditText?, confirmPassword: EditText?, showToast: Boolean): Boolean {
        val pwd = newPassword?.editableText?.toString().orEmpty()
        // The rule is checked first, so a weak password reports the rule even when the two entries
        // also differ. A null confirmation field never equals pwd, which is never null, so it
        // reports the mismatch.
        val message = when {
            !PASSWORD.matches(pwd) -> StringIds.lib_pass_pwd_rule
            pwd != confirmPassword?.editableText?.toString() -> StringIds.two_pwd_differ_tips
            else -> return true
        }
        if (showToast) showToastRes(message)
        return false
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        // Without a focused view there is no window token, so nothing is hidden.
        val view = activity?.currentFocus ?: return
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
