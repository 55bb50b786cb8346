/*
 * Handles the printer's reply to a sent receipt. A Nothing result shows the print dialog again
 * with PrintConfirmCallback; a Data result runs the pending callback.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit

import android.widget.LinearLayout
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.util.gone
import device.Result2

class PrintResultHandler(val handler: PrintTextHandler) : Function1<Result2<Unit>, Unit> {

    override fun invoke(p1: Result2<Unit>) {
        // The printing toast is hidden before the result is examined, so it closes for every
        // result type.
        handler.fragment.view?.findViewById<LinearLayout>(ViewIds.printingToastLl)?.gone()
        if (p1 is Result2.Nothing) {
            handler.fragment.showPrintDialog(true, PrintConfirmCallback(this))
        }
        if (p1 is Result2.Data) {
            handler.callback?.invoke()
        }
    }

}
