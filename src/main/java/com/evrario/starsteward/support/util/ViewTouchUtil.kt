package com.evrario.starsteward.support.util

import android.view.View

object ViewTouchUtil {
    /** Whether the point (x, y), in the coordinates of the view's parent, lies within the view's bounds. */
    @JvmStatic
    fun isTouchPointInView(view: View?, x: Int, y: Int): Boolean {
        if (view == null) return false
        return x >= view.left && x < view.right && y >= view.top && y < view.bottom
    }
}
