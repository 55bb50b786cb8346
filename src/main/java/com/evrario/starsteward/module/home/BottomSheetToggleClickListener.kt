/*
 * Toggles a bottom sheet when clicked: a collapsed sheet expands, and a sheet in any other state
 * collapses.
 */
package com.evrario.starsteward.module.home

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class BottomSheetToggleClickListener(val behavior: BottomSheetBehavior<*>) : View.OnClickListener {

  override fun onClick(v: View?) {
    behavior.state = if (behavior.state == BottomSheetBehavior.STATE_COLLAPSED)
      BottomSheetBehavior.STATE_EXPANDED
    else
      BottomSheetBehavior.STATE_COLLAPSED
  }

}
