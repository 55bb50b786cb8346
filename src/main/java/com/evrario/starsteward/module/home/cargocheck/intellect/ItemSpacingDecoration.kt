/*
 * Gives every list item 12dp side margins and a 10dp top gap, with no bottom gap; set overrides
 * whatever the super call wrote.
 */
package com.evrario.starsteward.module.home.cargocheck.intellect

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.resources.dp as dp2px

internal class ItemSpacingDecoration : RecyclerView.ItemDecoration() {

  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    super.getItemOffsets(outRect, view, parent, state)
    outRect.set(12f.dp2px, 10f.dp2px, 12f.dp2px, 0)
  }

}
