/*
 * Four cases describe the middle area: a title alone, a title with a subtitle, a view the caller
 * supplies, or nothing. Values are private and read through getter functions, and colours are
 * colour resource ids that default to NavColor.text_default when omitted.
 */
package com.evrario.ui.lib.navigationbar

import android.view.View
import androidx.annotation.ColorRes

/** What the middle of the navigation bar shows (NavigationBar.applyNavTypes). */
sealed class MidNavType {
    class MidTitleOnly(
        private val title: String,
        @ColorRes private val titleColor: Int = NavColor.text_default
    ) : MidNavType() {
        fun title(): String = title
        fun titleColor(): Int = titleColor
    }

    class MidTitleWithSub(
        private val title: String,
        private val subTitle: String,
        @ColorRes private val titleColor: Int = NavColor.text_default,
        @ColorRes private val subTitleColor: Int = NavColor.text_default
    ) : MidNavType() {
        fun title(): String = title
        fun subTitle(): String = subTitle
        fun titleColor(): Int = titleColor
        fun subTitleColor(): Int = subTitleColor
    }

    /**
     * Holds the caller's own view instance, not a layout id.
     */
    class MidCenterView(private val view: View) : MidNavType() {
        fun view(): View = view
    }

    /**
     * Carries no data and is a class rather than an object, so each use makes a new instance that
     * is not equal to another; test it with is.
     */
    class MidHidden : MidNavType()
}
