/*
 * Wraps SmsSendTask in one static call. The call can optionally surround the request with the
 * fragment's loading dialog, toasts the outcome, and reports true or false to callBack.
 */
package com.evrario.starsteward.module.usercentre.sms.manager.task

import app.toast.ToastManager
import com.evrario.starsteward.R
import com.evrario.starsteward.support.base.page.BaseFragment
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import network.client.NetManager

/**
 * Sends an order's SMS to its consignee (SmsSendTask /app/sms/messageSend) and tells the caller
 * whether the server took it. An empty templateId lets the server use the courier's template.
 */
class SmsSendManager private constructor() {
    companion object {
        fun send(fragment: BaseFragment, orderId: String, templateId: String, showLoading: Boolean = true, callBack: (Boolean) -> Unit) {
            // Callers that pass showLoading false keep control of their own loading state. The
            // dialog is then neither shown nor dismissed here.
            if (showLoading) {
                fragment.showLoadingDialog()
            }
            NetManager.getClient(fragment).execute(SmsSendTask.RequestParam(orderId, templateId), SmsSendTask::class.java) { task ->
                if (showLoading) {
                    fragment.dismissLoadingDialog(false)
                }
                // callBack runs only for Success and Failure. Any other result gives no toast and
                // no callback.
                when (val result = TaskResultExtKt.extStatus(task)) {
                    is TaskResult.Success<*> -> {
                        ToastManager.showSuccess(fragment.getString(R.string.sms_sending))
                        callBack(true)
                    }
                    is TaskResult.Failure<*> -> {
                        ToastManager.showNormal(result.errMsg)
                        callBack(false)
                    }
                }
            }
        }
    }
}
