package com.evrario.ui.lib.navigationbar

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/**
 * One icon-and-text cell of the navigation bar (TitleContentView.bindModel): a null icon or an empty
 * title hides that part; a null or 0 colour falls back to NavColor.text_default.
 */
class TitleContentModel @JvmOverloads constructor(
    @DrawableRes titleIconRes: Int? = null,
    val title: CharSequence? = null,
    @ColorRes titleColorRes: Int? = null,
    onTitleViewClick: (() -> Unit)? = null
) {
    @DrawableRes
    val iconRes: Int? = titleIconRes

    @ColorRes
    val titleColorRes: Int? = titleColorRes

    val onClick: (() -> Unit)? = onTitleViewClick
}
