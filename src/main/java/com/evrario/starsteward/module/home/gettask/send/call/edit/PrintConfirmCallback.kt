package com.evrario.starsteward.module.home.gettask.send.call.edit

import com.evrario.starsteward.module.usercentre.printer.PrinterConnectFragment

class PrintConfirmCallback(val resultHandler: PrintResultHandler) : Function1<Boolean, Unit> {

    override fun invoke(p1: Boolean) {
        // true opens the printer manager; false skips it and runs the
        // original callback.
        if (p1) {
            val dialog = PrinterConnectFragment.newInstance(
                RefreshOnCollect(this)
            )
            resultHandler.handler.fragment.replaceFragment(dialog)
        } else {
            resultHandler.handler.callback?.invoke()
        }
    }
}
