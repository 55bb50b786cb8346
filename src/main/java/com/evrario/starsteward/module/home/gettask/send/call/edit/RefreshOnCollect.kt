/*
 * Runs after the printer connection screen and refreshes the order detail only while the task is
 * in the Collect state. It reaches the fragment through the confirm callback's result handler
 * chain.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit

import com.evrario.starsteward.module.home.tasklist.model.SendWaitStatus

class RefreshOnCollect(private val confirm: PrintConfirmCallback) : Function0<Unit> {

    override fun invoke() {
        val handler = confirm.resultHandler.handler
        when (handler.fragment.getViewModel().expressInfo.taskState) {
            SendWaitStatus.Collect -> {
                handler.fragment.refreshOrderDetail()
            }
            else -> {
            }
        }
    }
}
