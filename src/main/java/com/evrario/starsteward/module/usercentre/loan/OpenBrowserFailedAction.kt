package com.evrario.starsteward.module.usercentre.loan

import app.resources.getString
import app.toast.ToastManager
import com.evrario.starsteward.R

/** Runs when no app can open the loan page's address. */
object OpenBrowserFailedAction : () -> Unit {
    override fun invoke() {
        ToastManager.instance.showNormal(getString(R.string.open_browser_failed))
    }
}
