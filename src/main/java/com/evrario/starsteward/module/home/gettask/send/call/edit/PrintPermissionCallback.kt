/*
 * Handles the answer from the print dialog shown when there is no receipt text. On true it runs
 * checkVasChange with the pending callback; on false it runs the callback directly.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit

class PrintPermissionCallback(private val handler: PrintTextHandler) : Function1<Boolean, Unit> {

    override fun invoke(p1: Boolean) {
        if (p1) {
            handler.fragment.checkVasChange(handler.callback)
        } else {
            handler.callback?.invoke()
        }
    }
}
