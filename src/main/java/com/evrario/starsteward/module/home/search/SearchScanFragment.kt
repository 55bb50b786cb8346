/*
 * Turns a scanned code into navigation to the matching order page. Each scan may play a beep and
 * is checked by isSfNumLegal. A valid, formatted number goes to queryExpress unless the user's
 * info has isContractInsureCheck set. queryExpress runs SearchScanExpressTask and routes on the
 * returned orderType, either to a detail fragment or through verifyPickupCode to the send-call
 * edit page. Invalid codes and failed requests only show a toast.
 */
package com.evrario.starsteward.module.home.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.toast.ToastManager
import com.google.gson.Gson
import com.evrario.starsteward.R
import com.evrario.starsteward.module.home.detail.DetailDispatchFragment
import com.evrario.starsteward.module.home.detail.DetailSendFragment
import com.evrario.starsteward.module.home.gettask.send.call.edit.SendCallTaskEditFragment
import com.evrario.starsteward.module.home.gettask.send.call.verify.SendCallCodeVerifyFragment
import com.evrario.starsteward.module.home.search.model.SearchOrderType
import com.evrario.starsteward.module.home.search.task.SearchScanExpressTask
import com.evrario.starsteward.support.base.page.BaseScanFragment
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import com.evrario.starsteward.support.pass.UserInfoManager
import com.evrario.starsteward.support.util.SoundUtil
import com.evrario.starsteward.support.util.StatUtil
import com.evrario.starsteward.util.isSfNumLegal
import network.client.NetManager

class SearchScanFragment : BaseScanFragment() {

    /**
     * Gates navigation on the pickup code. Only an explicit true opens the verification page,
     * which receives complete and so decides the outcome itself. Null and false both count as
     * passing.
     */
    private fun verifyPickupCode(
        isCheckPickupCode: Boolean?,
        orderId: String?,
        expressId: String?,
        pickupCodeLength: Int?,
        complete: (Boolean) -> Unit
    ) {
        if (isCheckPickupCode == true) {
            replaceFragment(
                SendCallCodeVerifyFragment.FACTORY.newInstance(
                    orderId,
                    expressId,
                    pickupCodeLength,
                    complete
                )
            )
        } else {
            // Skipping verification reports success synchronously, so the caller's navigation runs
            // at once.
            complete(true)
        }
    }

    /**
     * content is the number already formatted by isSfNumLegal. The user's outSource value is sent
     * with it and may be null.
     */
    private fun queryExpress(content: String) {
        showLoadingDialog()
        // The callback dismisses the loading dialog before checking the status, so the dialog
        // closes on success and failure alike.
        NetManager.getClient(this).execute(
            SearchScanExpressTask.Params(content, UserInfoManager.instance.getUserInfo()?.outSource),
            SearchScanExpressTask::class.java
        ) { task ->
            dismissLoadingDialog(false)
            val taskResult = TaskResultExtKt.extStatus(task)
            when (taskResult) {
                is TaskResult.Success<*> -> {
                    // A success without data or without an order does nothing: no navigation and
                    // no toast.
                    task.response?.data?.order?.let { order ->
                        val orderId = order.orderId
                        val expressId = order.expressId
                        val appointmentId = order.appointmentId
                        val isCheckPickupCode = order.isCheckPickupCode
                        val pickupCodeLength = order.pickupCodeLength
                        // A null orderType, or any type not listed here, falls into the empty else
                        // branch and leaves the user on this page.
                        when (task.response?.data?.orderType) {
                            SearchOrderType.Dispatch -> {
                                // The whole order is serialized with Gson and passed along with
                                // its ids to the dispatch detail page.
                                replaceFragment(
                                    DetailDispatchFragment.newInstance(
                                        orderId,
                                        expressId,
                                        2,
                                        Gson().toJson(order)
                                    )
                                )
                            }
                            SearchOrderType.Send -> {
                                // Outsourced users take the same pickup-code path as SendCall
                                // orders. Everyone else gets the send detail page with the
                                // serialized order.
                                if (UserInfoManager.instance.getUserInfo()?.isOutSource() == true) {
                                    verifyPickupCode(
                                        isCheckPickupCode,
                                        orderId,
                                        expressId,
                                        pickupCodeLength
                                    ) {
                                        // Navigation happens only on true. On false the user stays
                                        // on the scan page.
                                        if (it) {
                                            replaceFragment(
                                                SendCallTaskEditFragment.create(
                                                    orderId,
                                                    expressId,
                                                    appointmentId
                                                )
                                            )
                                        }
                                    }
                                } else {
                                    replaceFragment(
                                        DetailSendFragment.newInstance(
                                            orderId,
                                            expressId,
                                            2,
                                            Gson().toJson(order)
                                        )
                                    )
                                }
                            }
                            // SendCall orders always pass through the pickup-code gate, whatever
                            // the user's outsource status.
                            SearchOrderType.SendCall -> {
                                verifyPickupCode(
                                    isCheckPickupCode,
                                    orderId,
                                    expressId,
                                    pickupCodeLength
                                ) {
                                    if (it) {
                                        replaceFragment(
                                            SendCallTaskEditFragment.create(
                                                orderId,
                                                expressId,
                                                appointmentId
                                            )
                                        )
                                    }
                                }
                            }
                            else -> {
                            }
                        }
                    }
                }
                is TaskResult.Failure<*> -> {
                    // Only the error message is shown. No tip sound plays here, unlike the
                    // invalid-scan branch.
                    ToastManager.showNormal(taskResult.errMsg)
                }
            }
        }
    }

    /**
     * attachToRoot is false because the fragment framework attaches the returned view itself.
     */
    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_scan_search_express,
            container,
            false
        )
    }

    /**
     * playSound controls only the initial scan beep. The validity result and the formatted number
     * arrive through the isSfNumLegal callback, and the formatted number, not the raw content, is
     * queried.
     */
    override fun handleScannedCode(content: String, playSound: Boolean) {
        if (playSound) {
            SoundUtil.INSTANCE.play(SoundUtil.MP3.Scan)
        }

        content.isSfNumLegal { isValid, formatNum ->
            if (isValid) {
                // Users with this flag are blocked by a toast even when the number is valid, so no
                // request is made.
                if (UserInfoManager.instance.getUserInfo()?.isContractInsureCheck() == true) {
                    ToastManager.showNormal(getString(R.string.insurance_pkg_un_used))
                } else {
                    queryExpress(formatNum)
                }
            } else {
                // Invalid codes get a toast and a separate tip sound, which plays even when
                // playSound is false.
                ToastManager.showNormal(getString(R.string.express_illegal))
                SoundUtil.INSTANCE.play(SoundUtil.MP3.ScanTip)
            }
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Records a page-exposure statistic each time the fragment becomes visible.
        StatUtil.mtjPoint(context, "scansearchpg show 扫码查找任务页面曝光")
    }

    companion object {
        fun create(): SearchScanFragment {
            return SearchScanFragment()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHintResId(1)
    }

}
