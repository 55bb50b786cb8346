/*
 * Closes the given dialog with dismissAllowingStateLoss; used as the button action of the SN-check
 * failure dialog.
 */
package com.evrario.starsteward.module.home.cargocheck.intellect

import androidx.fragment.app.DialogFragment

internal object CargoCheckDismissDialogAction : (DialogFragment) -> Unit {

  override fun invoke(dialog: DialogFragment) {
    dialog.dismissAllowingStateLoss()
  }

}
