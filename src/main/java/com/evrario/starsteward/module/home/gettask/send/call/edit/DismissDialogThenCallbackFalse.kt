/*
 * Dismisses the dialog with dismissAllowingStateLoss and only then reports false to the supplied
 * callback, so the callback runs after the dialog is gone.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit

import androidx.fragment.app.DialogFragment

class DismissDialogThenCallbackFalse(private val callback: (Boolean) -> Unit) : Function1<DialogFragment, Unit> {
    override fun invoke(dialog: DialogFragment) {
        dialog.dismissAllowingStateLoss()
        callback.invoke(false)
    }
}
