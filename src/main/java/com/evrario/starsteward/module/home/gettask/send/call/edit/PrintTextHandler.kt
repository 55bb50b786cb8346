/*
 * Starts printing a receipt and chains the follow-up handlers. Without text, it hides the printing
 * toast and defers to the print dialog through PrintPermissionCallback. With text, it sends the
 * text to the connected printer and PrintResultHandler handles the reply. Both handlers keep this
 * object to reach the fragment and the pending callback.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit

import android.widget.LinearLayout
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.module.usercentre.printer.command.PrinterCommandBytes
import com.evrario.starsteward.util.gone

class PrintTextHandler(
    val fragment: SendCallTaskEditFragment,
    val callback: (() -> Unit)?
) : Function1<String?, Unit> {

    override fun invoke(p1: String?) {
        // 没有小票内容时隐藏打印提示，交由 showPrintDialog 处理
        if (p1.isNullOrEmpty()) {
            fragment.view?.findViewById<LinearLayout>(ViewIds.printingToastLl)?.gone()
            fragment.showPrintDialog(false, PrintPermissionCallback(this))
            return
        }

        // 有小票内容，走打印流程
        fragment.connectedPrinter?.sendTemplate(PrinterCommandBytes<Any>(p1), PrintResultHandler(this))
    }
}
