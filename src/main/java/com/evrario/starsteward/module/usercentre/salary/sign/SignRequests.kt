package com.evrario.starsteward.module.usercentre.salary.sign

import android.content.ActivityNotFoundException
import android.content.Context
import app.toast.ToastManager
import com.evrario.starsteward.module.usercentre.salary.sign.model.SignStatus
import com.evrario.starsteward.module.usercentre.salary.sign.task.BindWeChatTask
import com.evrario.starsteward.module.usercentre.salary.sign.task.SignXCYStatusTask
import com.evrario.starsteward.module.usercentre.salary.sign.task.SignXCYUrlTask
import com.evrario.starsteward.support.base.page.BaseFragment
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import com.evrario.starsteward.util.IntentFactory
import com.solrodor.polling.PollingHelper
import com.solrodor.polling.PollingListener
import network.client.NetManager

/**
 * The payroll sign-up requests of SignFragment and SwitchWeChatFragment: the contract page of the
 * payroll service (opened in the browser), the poll of its sign status, and the WeChat bind.
 */
object SignRequests {
    private const val POLLING_ID = 100100
    private const val POLLING_ACTION = "SignStatusAction"
    private const val POLLING_INTERVAL = 3000L

    /** Asks for the sign page and opens it; success tells whether the page could be opened. */
    fun fetchSignUrl(fragment: BaseFragment, success: (Boolean) -> Unit) {
        fragment.showLoadingDialog()
        NetManager.getClient(fragment).execute(SignXCYUrlTask.RequestParam(), SignXCYUrlTask::class.java) { task ->
            fragment.dismissLoadingDialog()
            when (val result = TaskResultExtKt.extStatus(task)) {
                is TaskResult.Success<*> -> {
                    val url = task.response?.data?.registerUrl
                    if (url.isNullOrEmpty()) {
                        success(false)
                    } else {
                        try {
                            fragment.startActivity(IntentFactory.createUrlIntent(url))
                        } catch (e: ActivityNotFoundException) {
                            // No browser: the sign page could not be opened.
                            success(false)
                            return@execute
                        }
                        success(true)
                    }
                }
                is TaskResult.Failure<*> -> {
                    ToastManager.showError(result.errMsg)
                    success(false)
                }
            }
        }
    }

    /** Polls the sign status; status is null when a poll fails. */
    fun startPolling(context: Context, onStatus: (SignStatus?) -> Unit) {
        PollingHelper.startDelayedPolling(POLLING_ID, POLLING_ACTION, PollingListener { _, _ ->
            NetManager.getClient(context).execute(SignXCYStatusTask.RequestParam(), SignXCYStatusTask::class.java) { task ->
                when (TaskResultExtKt.extStatus(task)) {
                    is TaskResult.Success<*> -> onStatus(task.response?.data?.status)
                    is TaskResult.Failure<*> -> onStatus(null)
                }
            }
        }, 0L, POLLING_INTERVAL)
    }

    fun cancelPolling() {
        PollingHelper.stopPolling(POLLING_ID)
    }

    /** Binds the WeChat account of the auth code to the payroll; a failure is shown as a toast. */
    fun bindWeChat(fragment: BaseFragment, code: String, success: (Boolean) -> Unit) {
        fragment.showLoadingDialog()
        NetManager.getClient(fragment).execute(BindWeChatTask.RequestParam(code), BindWeChatTask::class.java) { task ->
            fragment.dismissLoadingDialog()
            when (val result = TaskResultExtKt.extStatus(task)) {
                is TaskResult.Success<*> -> success(true)
                is TaskResult.Failure<*> -> {
                    ToastManager.showError(result.errMsg)
                    success(false)
                }
            }
        }
    }
}
