/*
 * Closes the given dialog with dismissAllowingStateLoss, which works even after its state is
 * saved.
 */
package com.evrario.starsteward.module.home

import androidx.fragment.app.DialogFragment

internal object HomeDismissDialogAction : (DialogFragment) -> Unit {

  override fun invoke(dialog: DialogFragment) {
    dialog.dismissAllowingStateLoss()
  }

}
