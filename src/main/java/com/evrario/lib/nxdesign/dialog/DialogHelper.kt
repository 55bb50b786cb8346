/*
 * Holds the application and two colors set by init, and builds the library's dialog fragments and
 * builders for callers. The color getters and dpToPx read that stored state, so init must run
 * first; the builder methods need none of it.
 */
package com.evrario.lib.nxdesign.dialog

import android.app.Application
import android.content.res.Resources
import android.util.DisplayMetrics

import androidx.fragment.app.FragmentActivity

import com.evrario.lib.nxdesign.dialog.dialogfragment.SFInputConfirmDialogFragment
import com.evrario.lib.nxdesign.dialog.dialogfragment.SFLoadingDialogFragment
import com.evrario.lib.nxdesign.dialog.dialogfragment.SFMessageConfirmDialogFragment

/**
 * Process-wide state: init stores the application and colors in static fields, and any later init
 * overwrites them. Reached as DialogHelper.x (Kotlin), DialogHelper.instance.x and DialogHelper.INSTANCE.x.
 */
object DialogHelper {
    @JvmField
    val instance: DialogHelper = this
    private var application: Application? = null
    private var themeColor: Int = 0
    private var accentColor: Int = 0

    /**
     * A theme color of 0 counts as not initialized, so init with 0 still makes both color getters
     * throw; accentColor itself is never checked.
     */
    private fun checkInitialized() {
        if (application == null || themeColor == 0) {
            throw Exception("Theme color is not inited!!!")
        }
    }

    fun getThemeColor(): Int {
        this.checkInitialized()
        return themeColor
    }

    /**
     * A null title picks the untitled builder; any non-null text, even empty, picks the titled
     * one.
     */
    fun createInputConfirm(fragmentActivity: FragmentActivity, sequence: CharSequence?): SFInputConfirmDialogFragment.BaseBuilder {
        return if (sequence == null) SFInputConfirmDialogFragment.UntitledBuilder(fragmentActivity)
                else SFInputConfirmDialogFragment.TitledBuilder(fragmentActivity, sequence)
    }

    /**
     * Needs only the application, not the colors. Adds 0.5 before truncating, so positive values
     * round to nearest: 16 dp at density 2.75 gives 44.5, then 44.
     */
    fun dpToPx(dp: Float): Int {
        val app = application
        if (app == null) {
            throw IllegalAccessException()
        } else {
            val resources: Resources? = app.resources
            val density: Float
            val displayMetrics: DisplayMetrics? = resources?.displayMetrics
            if (displayMetrics != null) {
                density = displayMetrics.density
            } else {
                // With no display metrics every dp converts to 0.
                density = 0.0F
            }

            return (dp * density + 0.5F).toInt()
        }
    }

    fun createLoading(callback: () -> Unit): SFLoadingDialogFragment {
        val fragment = SFLoadingDialogFragment()
        // Stored on the fragment and run from its onCancel.
        fragment.setCallback(callback)
        return fragment
    }

    fun newMessageConfirmBuilder(activity: FragmentActivity): SFMessageConfirmDialogFragment.Builder {
        return SFMessageConfirmDialogFragment.Builder(activity)
    }

    fun init(applicationContext: Application, themeColor: Int, accentColor: Int) {
        application = applicationContext
        DialogHelper.themeColor = themeColor
        DialogHelper.accentColor = accentColor
    }

    fun getAccentColor(): Int {
        this.checkInitialized()
        return accentColor
    }

    fun newMessageBuilder(fragmentActivity: FragmentActivity): SFMessageConfirmDialogFragment.HostedBuilder {
        return SFMessageConfirmDialogFragment.HostedBuilder(fragmentActivity)
    }
}
