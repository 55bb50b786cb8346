package com.evrario.ui.lib.navigationbar

import android.view.View

/** What the left side of the navigation bar shows (NavigationBar.applyNavTypes). */
sealed class LeftNavType {
    /** Two cells; models() holds at least two. */
    class LeftDualTitle(private val models: List<TitleContentModel>) : LeftNavType() {
        fun models(): List<TitleContentModel> = models
    }

    class LeftSingleTitle(private val model: TitleContentModel) : LeftNavType() {
        fun model(): TitleContentModel = model
    }

    class LeftCustomType(private val customView: View) : LeftNavType() {
        fun customView(): View = customView
    }
}
