/*
 * Dismisses a dialog with state loss allowed, so it still works after state saving.
 */
package com.evrario.starsteward.module.home.gettask.send.self

import androidx.fragment.app.DialogFragment

internal object DialogDismisser : (DialogFragment) -> Unit {
    override fun invoke(dialog: DialogFragment) {
        dialog.dismissAllowingStateLoss()
    }
}
