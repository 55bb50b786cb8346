/*
 * A function object that dismisses the given dialog fragment, even after state saving.
 */
package com.evrario.starsteward.module.usercentre.store

import androidx.fragment.app.DialogFragment

object DialogDismisser : (DialogFragment) -> Unit {
    override operator fun invoke(it: DialogFragment) {
        it.dismissAllowingStateLoss()
    }
}
