/*
 * Button looks for the dialogs: each status gives a text color and an enabled flag.
 */
package com.evrario.lib.nxdesign.dialog

import com.evrario.starsteward.R.color as DialogColorRes

/**
 * The subclasses are singletons (ButtonStatus.BlackStatus, .instance or .INSTANCE). Every status
 * here reports itself as enabled.
 */
sealed class ButtonStatus {
    /**
     * Black and grey return R.color resource IDs; the theme status returns the color value stored
     * by DialogHelper.init.
     */
    abstract val textColor: Int

    abstract val isEnabled: Boolean

    object BlackStatus : ButtonStatus() {
        @JvmField
        val instance: BlackStatus = this

        override val textColor: Int
            get() = DialogColorRes.lib_dialog_black

        override val isEnabled: Boolean
            get() = true
    }

    object GreyStatus : ButtonStatus() {
        @JvmField
        val instance: GreyStatus = this

        override val textColor: Int
            get() = DialogColorRes.lib_dialog_grey4

        override val isEnabled: Boolean
            get() = true
    }

    object ThemeColorStatus : ButtonStatus() {
        @JvmField
        val instance: ThemeColorStatus = this

        /**
         * Throws from DialogHelper.checkInitialized when init has not run or set a theme color of
         * 0.
         */
        override val textColor: Int
            get() = DialogHelper.instance.getThemeColor()

        override val isEnabled: Boolean
            get() = true
    }
}
