/*
 * Dialog button action that closes the given dialog with dismissAllowingStateLoss; the
 * continue_send button of the send-back confirmation prompt uses it.
 */
package com.evrario.starsteward.module.home.sendrefund.refund

import androidx.fragment.app.DialogFragment

internal object DismissContinueAction : (DialogFragment) -> Unit {
    override fun invoke(p1: DialogFragment) {
        p1.dismissAllowingStateLoss()
    }
}
