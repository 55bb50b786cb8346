/*
 * Dialog button action that closes the given dialog with dismissAllowingStateLoss; the camera
 * permission dialog's cancel button uses it.
 */
package com.evrario.starsteward.module.home.sendrefund.refund

import androidx.fragment.app.DialogFragment

internal object DismissCancelAction : (DialogFragment) -> Unit {
    override fun invoke(p1: DialogFragment) {
        p1.dismissAllowingStateLoss()
    }
}
