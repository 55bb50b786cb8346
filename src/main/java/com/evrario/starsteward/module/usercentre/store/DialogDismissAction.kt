/*
 * A reusable function object that dismisses a dialog fragment, allowing state loss.
 */
package com.evrario.starsteward.module.usercentre.store

import androidx.fragment.app.DialogFragment

object DialogDismissAction : (DialogFragment) -> Unit {
    override operator fun invoke(it: DialogFragment) {
        // Allowing state loss means dismissing after onSaveInstanceState does not throw.
        it.dismissAllowingStateLoss()
    }
}
