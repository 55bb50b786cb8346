/*
 * A dialog that hides the soft keyboard when a down touch lands outside its window. onTouchEvent
 * asks shouldHideKeyboard, which uses isTouchOutside, and then always passes the event to Dialog's
 * own handling.
 */
package com.evrario.starsteward.support.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.inputmethod.InputMethodManager

class SoftInputDialog(context: Context, style: Int) : Dialog(context, style) {
    
    /**
     * 判断触摸点是否在Dialog之外
     */
    private fun isTouchOutside(context: Context, event: MotionEvent): Boolean {
        // Event coordinates are relative to the decor view, so values below 0 or beyond its size
        // lie outside the window.
        val x = event.x.toInt()
        val y = event.y.toInt()
        val slop = ViewConfiguration.get(context).scaledWindowTouchSlop
        // The window touch slop widens the window edge. With slop 16 and width 600, x of 610
        // counts as inside and 620 as outside.
        return x < -slop || y < -slop || x > window!!.decorView.width + slop || y > window!!.decorView.height + slop
    }
    
    private fun shouldHideKeyboard(context: Context, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN && isTouchOutside(context, event)) {
            // Hiding is only attempted once the decor view has been created.
            return this@SoftInputDialog.window?.peekDecorView() != null
        }
        return false
    }
    
    @SuppressLint("ServiceCast")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (this.isShowing) {
            if (shouldHideKeyboard(context, event)) {
                val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The token comes from the focused view, which is usually the input field that
                // holds the keyboard.
                inputMethodManager.hideSoftInputFromWindow(this.currentFocus?.windowToken, 0)
            }
        }
        return super.onTouchEvent(event)
    }
}
