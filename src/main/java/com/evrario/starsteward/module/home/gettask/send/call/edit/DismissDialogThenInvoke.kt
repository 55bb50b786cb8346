/*
 * Dismisses the dialog with dismissAllowingStateLoss, then runs the supplied no-argument callback
 * once the dismiss call has returned.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit

import androidx.fragment.app.DialogFragment

class DismissDialogThenInvoke(private val callback: () -> Unit) : Function1<DialogFragment, Unit> {
    override fun invoke(dialog: DialogFragment) {
        dialog.dismissAllowingStateLoss()
        callback.invoke()
    }
}
