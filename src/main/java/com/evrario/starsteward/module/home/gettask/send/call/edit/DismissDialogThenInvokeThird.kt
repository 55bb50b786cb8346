/*
 * Dismisses the dialog with dismissAllowingStateLoss and afterwards runs the supplied no-argument
 * callback, so the callback runs after the dismiss call.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit

import androidx.fragment.app.DialogFragment

class DismissDialogThenInvokeThird(private val callback: () -> Unit) : Function1<DialogFragment, Unit> {
    override fun invoke(dialog: DialogFragment) {
        dialog.dismissAllowingStateLoss()
        callback.invoke()
    }
}
