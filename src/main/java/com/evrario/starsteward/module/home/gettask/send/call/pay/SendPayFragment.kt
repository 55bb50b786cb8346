/*
 * Fetches the bill for the task ids in its arguments, draws its QR code and fee list, then polls
 * the pay result every 3000 ms under a shared polling id. payStatus is the one shared state:
 * showQr sets it to Wait, showFail sets it to Fail, a paid result sets it to Success, and
 * popChildFragment reports whether it is Success. A failed fetch, an empty code URL or a failed
 * payment switches to the error view, whose refresh button fetches again. Polling is stopped
 * before each restart, on failure, on leaving and in onDestroy.
 */
package com.evrario.starsteward.module.home.gettask.send.call.pay

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.toast.ToastManager
import com.brivavio.ddscanner.qr.QRCodeParams
import com.brivavio.ddscanner.qr.QRGenerator
import com.solrodor.polling.PollingHelper
import com.solrodor.polling.PollingListener
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.model.PayInfoModel
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.model.PayResultModel
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.model.ResultStatus
import com.evrario.starsteward.module.home.gettask.send.call.pay.task.GetSendTaskPayInfoTask
import com.evrario.starsteward.module.home.gettask.send.call.pay.task.GetSendTaskPayResultTask
import com.evrario.starsteward.module.home.gettask.send.call.pay.view.SendPayCombineDetailView
import com.evrario.starsteward.support.base.page.BaseFragment
import com.evrario.starsteward.support.network.model.ApiResponse
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import com.evrario.starsteward.util.formatMoney
import com.evrario.starsteward.util.getStatusBarHeight
import com.evrario.starsteward.util.gone
import com.evrario.starsteward.util.setOnThrottleClickListener
import com.evrario.starsteward.util.visible
import network.client.NetManager

/**
 * QR collection of the fee of one collected send task (orderId) or of several (orderIds, comma
 * separated). The customer scans the QR; the page polls the bill and reports true once it is paid,
 * false when the courier leaves before.
 */
class SendPayFragment : BaseFragment() {

    companion object Factory {
        // Same id as the pay polling of the collect page: only one pay QR is shown at a time
        private const val POLLING_ID = 111117

        /**
         * orderIds may be empty for a single task; fetchPayInfo then sends null in its place.
         */
        fun newInstance(orderId: String, expressId: String, type: Int, orderIds: String, payResultCallback: (Boolean) -> Unit): SendPayFragment {
            return SendPayFragment().apply {
                arguments = Bundle().apply {
                    putString("orderId", orderId)
                    putString("expressId", expressId)
                    putInt("type", type)
                    putString("orderIds", orderIds)
                }
                this.payResultCallback = payResultCallback
            }
        }
    }

    private var payResultCallback: ((Boolean) -> Unit)? = null
    /**
     * The last bill fetched. Its billId drives the polling, and its payFailMsg is shown when a
     * payment fails.
     */
    private var payInfo: PayInfoModel? = null
    private var payStatus = ResultStatus.Wait
    /**
     * The tip's normal colors, saved the first time showFail paints the error color, so that
     * showQr can restore them.
     */
    private var qrTipColors: ColorStateList? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_send_pay, container, false)
        view.findViewById<View>(R.id.statusBarBgView)?.let {
            // Sizes the top filler to the status bar height.
            it.layoutParams = it.layoutParams.apply { height = requireActivity().getStatusBarHeight() }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back goes through popChildFragment so that the result is reported; refresh simply
        // fetches a new bill.
        view.findViewById<View>(ViewIds.backIv)?.setOnThrottleClickListener { popChildFragment() }
        view.findViewById<View>(ViewIds.refreshQrCodeLl)?.setOnThrottleClickListener { fetchPayInfo() }
        fetchPayInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops polling even when the page is destroyed without going through popChildFragment.
        PollingHelper.stopPolling(POLLING_ID)
    }

    override fun onBackPressed(): Boolean {
        popChildFragment()
        return true
    }

    // Every way out reports whether the bill was paid
    override fun popChildFragment() {
        PollingHelper.stopPolling(POLLING_ID)
        super.popChildFragment()
        val callback = payResultCallback
        // Clearing the callback before invoking it means the report happens once. A second pop,
        // such as a back press after a paid result has closed the page, finds it null.
        payResultCallback = null
        callback?.invoke(payStatus == ResultStatus.Success)
    }

    private fun fetchPayInfo() {
        val args = arguments
        val orderIds = args?.getString("orderIds") ?: ""
        // An empty orderIds is sent as null, so a single-task payment passes only orderId. getInt
        // gives 0 when the key is absent but arguments exist.
        val params = GetSendTaskPayInfoTask.RequestParam(
            args?.getString("orderId"),
            args?.getString("expressId"),
            args?.getInt("type"),
            orderIds.ifEmpty { null }
        )
        NetManager.instance.getClient(this).execute(params, GetSendTaskPayInfoTask::class.java) { task ->
            val result = TaskResultExtKt.extStatus(task)
            if (result is TaskResult.Success) {
                @Suppress("UNCHECKED_CAST")
                payInfo = (task.response as ApiResponse<PayInfoModel>?)?.data
                // showQr itself falls back to showFail when the data or its codeUrl is missing.
                showQr()
            } else if (result is TaskResult.Failure) {
                ToastManager.instance.showNormal(result.errMsg)
                showFail()
            }
        }
    }

    private fun showQr() {
        val info = payInfo
        val codeUrl = info?.codeUrl
        if (info == null || codeUrl.isNullOrEmpty()) {
            showFail()
            return
        }
        // A fresh QR code resets the status to Wait, undoing a Fail left by an earlier attempt.
        payStatus = ResultStatus.Wait
        view?.findViewById<TextView>(ViewIds.totalTv)?.text = info.payAmount?.formatMoney()
        // Hides the refresh button that showFail shows.
        view?.findViewById<LinearLayout>(ViewIds.refreshQrCodeLl)?.gone()
        view?.findViewById<TextView>(ViewIds.qrCodeTv)?.apply {
            setText(R.string.send_pay_scan_tip)
            qrTipColors?.let { setTextColor(it) }
        }
        val params = QRCodeParams()
        params.setTxt(codeUrl)
        // The QR image is generated locally from codeUrl at size 600.
        params.setSize(600)
        view?.findViewById<ImageView>(ViewIds.qrCodeIv)?.apply {
            visible()
            setImageBitmap(QRGenerator.createImage(params))
        }
        // The tasks this bill pays for
        view?.findViewById<LinearLayout>(R.id.sendPayListLl)?.let { listLl ->
            listLl.removeAllViews()
            info.detailFeeList?.forEach { model ->
                listLl.addView(SendPayCombineDetailView(requireContext(), null, 0).apply { bindModel(model) })
            }
        }
        // Stops any earlier polling under the same id before starting again, as happens after a
        // refresh.
        PollingHelper.stopPolling(POLLING_ID)
        PollingHelper.startPolling(POLLING_ID, "SendPayResultAction", object : PollingListener {
            override fun onPolling(pollingId: Int, action: String?) {
                // Reads payInfo on each tick, so a refetched bill is queried by its new billId. A
                // bill without a billId is never queried.
                payInfo?.billId?.let { queryPayResult(it) }
            }
        }, 3000L)
    }

    private fun showFail() {
        // Fail here makes a later pop report false.
        payStatus = ResultStatus.Fail
        PollingHelper.stopPolling(POLLING_ID)
        view?.findViewById<ImageView>(ViewIds.qrCodeIv)?.gone()
        view?.findViewById<TextView>(ViewIds.qrCodeTv)?.apply {
            setText(R.string.send_pay_qr_fail)
            // The colors are saved only once, so the error color is never captured as the normal
            // one.
            if (qrTipColors == null) qrTipColors = textColors
            setTextColor(Color.parseColor("#F4333C"))
        }
        view?.findViewById<LinearLayout>(ViewIds.refreshQrCodeLl)?.visible()
    }

    private fun queryPayResult(billId: String) {
        // The same type goes with every query as with the fetch.
        val type = arguments?.getInt("type")
        NetManager.instance.getClient(this).execute(GetSendTaskPayResultTask.RequestParam(billId, type), GetSendTaskPayResultTask::class.java) { task ->
            val result = TaskResultExtKt.extStatus(task)
            if (result is TaskResult.Success) {
                @Suppress("UNCHECKED_CAST")
                when ((task.response as ApiResponse<PayResultModel>?)?.data?.payStatus) {
                    // Success is recorded before popping, so popChildFragment reports true.
                    ResultStatus.Success -> {
                        payStatus = ResultStatus.Success
                        ToastManager.instance.showSuccess(getString(R.string.pay_success))
                        popChildFragment()
                    }
                    // A failed payment shows the bill's fail message, if there is one, and stops
                    // polling through showFail. Wait or any other status keeps polling.
                    ResultStatus.Fail -> {
                        payInfo?.payFailMsg?.let { ToastManager.instance.showWarning(it) }
                        showFail()
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
