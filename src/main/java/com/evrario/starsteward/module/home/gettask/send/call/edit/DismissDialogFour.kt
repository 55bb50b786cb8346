/*
 * Closes the given dialog with dismissAllowingStateLoss, so it still dismisses after state is
 * saved.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit

import androidx.fragment.app.DialogFragment

object DismissDialogFour : Function1<DialogFragment, Unit> {
    override fun invoke(dialog: DialogFragment) {
        dialog.dismissAllowingStateLoss()
    }
}
