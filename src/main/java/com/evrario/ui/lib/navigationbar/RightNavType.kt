package com.evrario.ui.lib.navigationbar

/** What the right side of the navigation bar shows (NavigationBar.applyNavTypes). */
sealed class RightNavType {
    /** Two cells; models() holds at least two. */
    class RightDualTitle(private val models: List<TitleContentModel>) : RightNavType() {
        fun models(): List<TitleContentModel> = models
    }

    class RightSingleTitle(private val model: TitleContentModel) : RightNavType() {
        fun model(): TitleContentModel = model
    }

    class RightHidden : RightNavType()
}
