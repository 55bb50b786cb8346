/*
 * Runs the payment step for one or more dispatch orders. It sums the delivery, cod and tax fees
 * from the order list passed in its arguments. It then offers QR-code payment, card-number
 * payment, or a mixed flow in which a checked card covers the delivery fee and a QR code covers
 * the rest. QR payment fetches pay info through DispatchRequestHelper, draws the code, and polls
 * the pay result while a countdown runs, with updatePayState as the single switch between waiting,
 * success and failure. payStatus, payInfo and codeUrl are shared by these paths, and the
 * overridden popChildFragment reports payStatus == Success and codeUrl to the callback given to
 * createInstance.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.CountDownTimer
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.resources.dp2px
import app.resources.getDrawable
import app.toast.ToastManager
import com.brivavio.ddscanner.qr.QRCodeParams
import com.brivavio.ddscanner.qr.QRGenerator
import com.solrodor.polling.PollingHelper
import com.solrodor.polling.PollingListener
import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper
import com.evrario.lib.nxdesign.dialog.ButtonStatus
import com.evrario.lib.nxdesign.dialog.DialogHelper
import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.model.PayCardHistoryListModel
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.model.PayInfoModel
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.model.PayMethod
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.model.PayOrderModel
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.model.PayResultModel
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.model.ResultStatus
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.helper.DispatchRequestHelper
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.task.DispatchPayCardCheckTask
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.task.DispatchPayCardHistoryTask
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.task.DispatchPayResultTask
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.view.ExpressCostCardView
import com.evrario.starsteward.support.base.page.BaseFragment
import com.evrario.starsteward.support.network.model.ApiResponse
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import com.evrario.starsteward.support.pass.UserInfoManager
import com.evrario.starsteward.support.util.StatUtil
import com.evrario.starsteward.support.widget.RecyclerView
import com.evrario.starsteward.util.EditTextUtils
import com.evrario.starsteward.util.formatMoney
import com.evrario.starsteward.util.formatYuan
import com.evrario.starsteward.util.getStatusBarHeight
import com.evrario.starsteward.util.gone
import com.evrario.starsteward.util.invisible
import com.evrario.starsteward.util.isHidden
import com.evrario.starsteward.util.isNullOrZero
import com.evrario.starsteward.util.setHidden
import com.evrario.starsteward.util.setMargin
import com.evrario.starsteward.util.setOnThrottleClickListener
import com.evrario.starsteward.util.visible
import network.client.NetManager

class DispatchPayFragment : BaseFragment() {

    /**
     * Chosen payment method; null until initView or a chooser tap sets it, and while it is null
     * refreshPayMode only runs refreshTotal.
     */
    private var payMode: PayMethod? = null
    private var payInfo: PayInfoModel? = null
    /**
     * Receives (paid, codeUrl) from popChildFragment; createInstance stores it in this field, not
     * in the arguments Bundle.
     */
    private var payResultCallback: ((Boolean, String) -> Unit)? = null
    /**
     * Read from arguments in parseArguments; the exposure stats in onSupportVisible and
     * onSupportInvisible fire only when it is non-zero.
     */
    private var source: Int? = 0
    /**
     * The three fee totals are summed over allOrders in parseArguments. Their zero/non-zero
     * pattern picks the pay flow, the titles and which fee rows show.
     */
    private var deliveryFee: Int = 0
    private var codFee:Int = 0
    private var taxFee:Int = 0
    private var orderIds: String = ""
    /**
     * Holds the card number accepted by checkCard; fetchPayInfo sends it and popChildFragment
     * reports it. The QR link from pay info reaches updatePayState as a parameter and is not
     * stored here.
     */
    private var codeUrl: String = ""
    /**
     * historyCardNums is the filtered list shown by the history RecyclerView; cardHistoryCodes
     * keeps the full fetched list the filter draws from.
     */
    private var historyCardNums = arrayListOf<String>()
    private var cardHistoryCodes = arrayListOf<String>()
    /**
     * Last state set by updatePayState or by the card path; popChildFragment reports success only
     * when this is Success.
     */
    private var payStatus: ResultStatus = ResultStatus.Wait
    /**
     * allOrders comes from the arguments and is shown in card mode. displayOrders backs the
     * waitPayRv adapter and is refilled from either allOrders or payInfo's orders.
     */
    private var allOrders = arrayListOf<PayOrderModel>()
    private var displayOrders = arrayListOf<PayOrderModel>()

    /**
     * Five-minute payment window (300000 ms) that ticks each second; updatePayState starts it on
     * Wait and cancels it on Success or Fail.
     */
    private val countDownTimer: CountDownTimer = object : CountDownTimer(300000, 1000) {

        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            // Example: 125000 ms left gives time 125, minute 2 and second 5, shown with the
            // localized minute and second units.
            val time = millisUntilFinished / 1000
            val minute = (time / 60).toInt()
            val second = (time % 60).toInt()
            view?.findViewById<TextView>(ViewIds.payLeftTimeTv)?.text = "${minute}${getString(R.string.minute)}${second}${getString(R.string.second)}"
        }

        // When the window runs out, the timer text changes color, the refresh control appears and
        // polling stops. payStatus is left unchanged, so tapping refresh fetches a new code.
        override fun onFinish() {
            view?.findViewById<TextView>(ViewIds.payLeftTimeTv)?.setTextColor(Color.parseColor("#F4333C"))
            view?.findViewById<LinearLayout>(ViewIds.refreshQrCodeLl)?.visible()
            stopPolling()
        }
    }

    companion object {

        /**
         * Order ids, source and fee list JSON go into arguments for parseArguments to read; a null
         * source is stored as 0.
         */
        fun createInstance(source: Int?, orderIds: String, feeListJson: String, payResultCallback: (Boolean, String) -> Unit): DispatchPayFragment {
            return DispatchPayFragment().apply {
                arguments = Bundle().apply {
                    putString("ORDER_IDS", orderIds)
                    putInt("SOURCE", source ?: 0)
                    putString("ORDER_FEE_LIST_JSON", feeListJson)
                }
                this.payResultCallback = payResultCallback
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_dispatch_pay, container, false)
        val statusBarBgView = view.findViewById<View>(R.id.statusBarBgView)
        // Sizes the top spacer to the activity's status bar height.
        statusBarBgView.layoutParams = statusBarBgView.layoutParams.apply {
            height = requireActivity().getStatusBarHeight()
        }
        return view
    }

    /**
     * Polling and the timer both touch this fragment's view, so both are stopped here.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopPolling()
        countDownTimer.cancel()
    }

    /**
     * Order matters here. parseArguments fills the fee totals that initView reads to pick a flow,
     * and initView attaches the adapters before fetchCardHistory notifies the history list.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        parseArguments()
        initView()
        setupListeners()
        fetchCardHistory()
    }

    /**
     * Sends the typed card number and orderIds to the card check task. On success the number is
     * copied into codeUrl before callback(true) runs. On failure callback(false) runs and the
     * server message is toasted.
     */
    private fun checkCard(callback: (isPass: Boolean) -> Unit) {
        val cardNumEt = view?.findViewById<EditText>(ViewIds.cardNumEt)
        NetManager.instance.getClient(this).execute(DispatchPayCardCheckTask.RequestParam("${cardNumEt?.text}", orderIds), DispatchPayCardCheckTask::class.java) { task ->
            val result = TaskResultExtKt.extStatus(task)
            if (result is TaskResult.Success<*>) {
                codeUrl = "${view?.findViewById<EditText>(ViewIds.cardNumEt)?.text}"
                callback(true)
            } else if (result is TaskResult.Failure<*>) {
                callback(false)

                ToastManager.instance.showNormal(result.errMsg)
            }
        }
    }

    /**
     * Called from each poll with the current billId. Only a Fail or Success payStatus is acted on;
     * Wait or a missing status leaves polling running for the next round. A request failure
     * toasts, clears payInfo so later polls skip the query, and forces the Fail state.
     */
    private fun queryPayResult(billId: String) {
        NetManager.instance.getClient(this).execute(DispatchPayResultTask.RequestParam(billId), DispatchPayResultTask::class.java) { task ->
            val result = TaskResultExtKt.extStatus(task)
            if (result is TaskResult.Success<*>) {
                val response = task.response as ApiResponse<PayResultModel>?
                when (response?.data?.payStatus) {
                    ResultStatus.Fail, ResultStatus.Success -> {
                        updatePayState(payStatus = response?.data?.payStatus)
                    }
                    else -> {
                    }
                }
            } else if (result is TaskResult.Failure<*>) {
                ToastManager.instance.showNormal(result.errMsg)
                payInfo = null
                updatePayState(payStatus = ResultStatus.Fail)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updatePayState(codeUrl: String? = null, payStatus: ResultStatus? = ResultStatus.Wait) {
        when (payStatus) {
            ResultStatus.Wait -> {
                // A null or empty link reroutes to Fail, so no QR is drawn and polling does not
                // start.
                if (codeUrl.isNullOrEmpty()) {
                    updatePayState(payStatus = ResultStatus.Fail)
                    return
                }
                //初始化支付二维码。轮训查询支付结果
                view?.findViewById<TextView>(ViewIds.payLeftTimeTitleTv)?.visible()
                view?.findViewById<TextView>(ViewIds.payLeftTimeTv)?.visible()
                view?.findViewById<ConstraintLayout>(ViewIds.waitPayListCl)?.visible()
                view?.findViewById<LinearLayout>(ViewIds.refreshQrCodeLl)?.invisible()

                //支付金额
                view?.findViewById<TextView>(ViewIds.totalTv)?.text = payInfo?.payAmount?.formatMoney()
                // The visible order list switches to the orders that pay info says still need
                // paying.
                displayOrders.clear()
                displayOrders.addAll(payInfo?.needPayOrderList ?: arrayListOf())
                view?.findViewById<RecyclerView>(ViewIds.waitPayRv)?.notifyDataChanged()
                //生成支付二维码
                this.payStatus = ResultStatus.Wait
                val params = QRCodeParams()
                params.setTxt(codeUrl)
                params.setSize(600)
                val codeBmp = QRGenerator.createImage(params)
                view?.findViewById<ImageView>(ViewIds.qrCodeIv)?.setImageBitmap(codeBmp)
                // Polling and the timer start only here, after payStatus is set to Wait; Success,
                // Fail or onFinish stops them.
                startPolling()
                view?.findViewById<TextView>(ViewIds.payLeftTimeTv)?.setTextColor(Color.parseColor("#333333"))
                countDownTimer.start()
                // The remind dialog appears on every entry into Wait whose pay info carries
                // non-empty remind text.
                payInfo?.remindInfo?.let {
                    if (it.isNotEmpty()) {
                        val builder = DialogHelper.instance.newMessageConfirmBuilder(requireActivity())
                        builder.setContent(it)
                        builder.centerContent()
                        builder.addButton(ButtonMessageWrapper(getString(R.string.ok), ButtonStatus.ThemeColorStatus.instance) {
                            it.dismissAllowingStateLoss()
                        })
                        builder.build().showDialog()
                    }
                }
            }
            ResultStatus.Success -> {
                //支付成功
                view?.findViewById<TextView>(ViewIds.payLeftTimeTitleTv)?.invisible()
                view?.findViewById<TextView>(ViewIds.payLeftTimeTv)?.invisible()
                view?.findViewById<LinearLayout>(ViewIds.refreshQrCodeLl)?.invisible()

                // payStatus must be Success before popChildFragment runs, because popChildFragment
                // reads it to report the result.
                this.payStatus = ResultStatus.Success
                stopPolling()
                countDownTimer.cancel()
                popChildFragment()
            }
            ResultStatus.Fail -> {
                // Stops polling and the countdown, then shows the refresh control so the user can
                // request a new code. The Mix flow passes through this branch before it fetches
                // its QR.
                stopPolling()
                countDownTimer.cancel()
                view?.findViewById<TextView>(ViewIds.payLeftTimeTitleTv)?.invisible()
                view?.findViewById<TextView>(ViewIds.payLeftTimeTv)?.invisible()
                view?.findViewById<ConstraintLayout>(ViewIds.waitPayListCl)?.invisible()
                view?.findViewById<LinearLayout>(ViewIds.refreshQrCodeLl)?.visible()
                //支付失败
                this.payStatus = ResultStatus.Fail
                // After a failed query payInfo is null, so no dialog shows then. The dialog's OK
                // calls the base popChildFragment directly, so payResultCallback is not invoked on
                // that path.
                payInfo?.payFailMsg?.let {
                    if (it.isNotEmpty()) {
                        val builder = DialogHelper.instance.newMessageConfirmBuilder(requireActivity())
                        builder.setContent(it)
                        builder.centerContent()
                        builder.addButton(ButtonMessageWrapper(getString(R.string.ok), ButtonStatus.ThemeColorStatus.instance) {
                            it.dismissAllowingStateLoss()
                            super.popChildFragment()
                        })
                        builder.build().showDialog()
                    }
                }
            }
            null -> {
            }
        }
    }

    /**
     * Applies payMode to the title, the switch label and which of the QR and card sections are
     * visible, then calls refreshTotal. QrCode fetches pay info only when none is held, and Card
     * sends no request. Mix locks the method chooser and, when sendRequest is true, resets to Fail
     * and fetches a new QR for the remaining fees.
     */
    private fun refreshPayMode(sendRequest: Boolean) {
        payMode?.let {
            when (it) {
                PayMethod.QrCode -> {
                    view?.findViewById<TextView>(ViewIds.titleTv)?.text = getString(R.string.qr_pay)
                    view?.findViewById<TextView>(ViewIds.switchTv)?.text = getString(R.string.card_pay)
                    view?.findViewById<ConstraintLayout>(ViewIds.payInfoCl)?.visible()
                    view?.findViewById<LinearLayout>(ViewIds.cardCl)?.gone()
                    view?.findViewById<LinearLayout>(ViewIds.ensureLl)?.gone()
                    view?.findViewById<View>(ViewIds.ensureShadowView)?.gone()
                    view?.findViewById<TextView>(ViewIds.cardPaidTv)?.gone()
                    if (payInfo == null) {
                        fetchPayInfo()
                    }
                }
                PayMethod.Card -> {
                    // fee_to_pay titles the card step when a delivery fee is owed alongside cod or
                    // tax fees, which the Mix flow takes next; otherwise the title is card_pay.
                    view?.findViewById<TextView>(ViewIds.titleTv)?.text = getString(if ((codFee > 0 || taxFee > 0) && deliveryFee > 0) R.string.fee_to_pay else R.string.card_pay)
                    view?.findViewById<TextView>(ViewIds.switchTv)?.text = getString(R.string.qr_pay)
                    view?.findViewById<ConstraintLayout>(ViewIds.payInfoCl)?.gone()
                    view?.findViewById<LinearLayout>(ViewIds.cardCl)?.visible()
                    view?.findViewById<LinearLayout>(ViewIds.ensureLl)?.visible()
                    view?.findViewById<View>(ViewIds.ensureShadowView)?.visible()
                    view?.findViewById<TextView>(ViewIds.cardPaidTv)?.gone()
                }
                PayMethod.Mix -> {
                    //标题
                    view?.findViewById<TextView>(ViewIds.titleTv)?.text = when {
                        codFee > 0 && taxFee == 0 -> getString(R.string.tag_dshk)
                        codFee == 0 && taxFee > 0 -> getString(R.string.tax_fee)
                        codFee > 0 && taxFee > 0 -> getString(R.string.tag_dshk)+"+"+getString(R.string.tax_fee)
                        else -> ""
                    }
                    //二维码 | 卡号
                    view?.findViewById<ConstraintLayout>(ViewIds.payInfoCl)?.visible()
                    //切换按钮
                    view?.findViewById<TextView>(ViewIds.switchTv)?.gone()
                    //卡输入
                    view?.findViewById<LinearLayout>(ViewIds.cardCl)?.gone()
                    //确定
                    view?.findViewById<LinearLayout>(ViewIds.ensureLl)?.gone()
                    view?.findViewById<View>(ViewIds.ensureShadowView)?.gone()
                    //卡号
                    view?.findViewById<TextView>(ViewIds.cardPaidTv)?.visible()
                    //结算
                    view?.findViewById<LinearLayout>(ViewIds.qrWayLl)?.isEnabled = false
                    view?.findViewById<ConstraintLayout>(ViewIds.mixWayLl)?.isEnabled = false
                    view?.findViewById<ImageView>(ViewIds.qrWayIv)?.setImageDrawable(getDrawable(R.drawable.icon_radiobutton_disable))
                    if (sendRequest) {
                        // Fail first stops any running poll and timer and shows the refresh
                        // control. fetchPayInfo then replaces payInfo and moves to Wait if a code
                        // comes back.
                        updatePayState(payStatus = ResultStatus.Fail)
                        //拉取支付二维码
                        fetchPayInfo()
                    }
                }
            }
        }
        refreshTotal()
    }

    private fun fetchPayInfo() {
        // codeUrl, the checked card number if there is one, is sent with the order ids. A non-null
        // result replaces payInfo and enters that result's payStatus with its QR link; a null
        // result forces Fail.
        DispatchRequestHelper().fetchPayInfo(this, orderIds, codeUrl) {
            if (it != null) {
                payInfo = it
                updatePayState(payInfo?.codeUrl ?: "", it.payStatus)
            } else {
                updatePayState(payStatus = ResultStatus.Fail)
            }
        }
    }

    private fun fetchCardHistory() {
        // Loads past card codes, called only from onViewCreated; a null customerCode becomes an
        // empty entry. Both lists get the full set because no text has been filtered yet.
        NetManager.instance.getClient(this).execute(DispatchPayCardHistoryTask.RequestParam(), DispatchPayCardHistoryTask::class.java) { task ->
            val result = TaskResultExtKt.extStatus(task)
            if (result is TaskResult.Success<*>) {
                cardHistoryCodes.clear()
                val response = task.response as ApiResponse<PayCardHistoryListModel>?
                response?.data?.list?.forEach {
                    cardHistoryCodes.add(it.customerCode ?: "")
                }
                historyCardNums.clear()
                historyCardNums.addAll(cardHistoryCodes)
                view?.findViewById<RecyclerView>(ViewIds.historyCardNumRv)?.notifyDataChanged()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        // Example: deliveryFee 300, codFee 0 and taxFee 200 give the delivery title followed by
        // "+" and the tax title, and 500 is passed to formatYuan for the total.
        val tab1 = if (deliveryFee != 0) getString(R.string.fee_to_pay) else ""
        val tab2 = if (codFee != 0) "+"+ getString(R.string.tag_dshk) else ""
        val tab3 = if (taxFee != 0) "+"+ getString(R.string.tax_fee) else ""
        view?.findViewById<TextView>(ViewIds.payWayTitleTv)?.text = tab1+tab2+tab3

        requireView().findViewById<TextView>(ViewIds.payWayValueTv).text = (deliveryFee+codFee+taxFee).formatYuan()
        val userInfo = UserInfoManager.instance.userInfo
        if ((userInfo != null && !userInfo.isOutSource()) || ((codFee > 0 || taxFee > 0) && deliveryFee == 0)) {
            view?.findViewById<View>(ViewIds.payWayLayout)?.gone()
            view?.findViewById<TextView>(ViewIds.switchTv)?.gone()
            // payMode is assigned after fetchPayInfo is called, and refreshPayMode is not called
            // on this path.
            fetchPayInfo()
            payMode = PayMethod.QrCode
        } else {
            if (deliveryFee > 0 && codFee == 0 && taxFee == 0) {
                view?.findViewById<View>(ViewIds.payWayLayout)?.visible()
                view?.findViewById<TextView>(ViewIds.switchTv)?.visible()
                view?.findViewById<ConstraintLayout>(ViewIds.mixDetailCl)?.gone()
            } else {
                view?.findViewById<View>(ViewIds.payWayLayout)?.visible()
                view?.findViewById<TextView>(ViewIds.switchTv)?.gone()
                view?.findViewById<ConstraintLayout>(ViewIds.mixDetailCl)?.visible()
                view?.findViewById<TextView>(ViewIds.dfFeeTv)?.text = deliveryFee.formatYuan()
                view?.findViewById<TextView>(ViewIds.qrFeeTv)?.text = codFee.formatYuan()
                view?.findViewById<TextView>(ViewIds.taxFeeTv)?.text = taxFee.formatYuan()
                // Cod or tax rows whose fee is zero are hidden in the breakdown.
                view?.findViewById<TextView>(ViewIds.taxFeeTitleTv)?.isVisible = !taxFee.isNullOrZero()
                view?.findViewById<TextView>(ViewIds.taxFeeTv)?.isVisible = !taxFee.isNullOrZero()
                view?.findViewById<TextView>(ViewIds.qrFeeTitleTv)?.isVisible = !codFee.isNullOrZero()
                view?.findViewById<TextView>(ViewIds.qrFeeTv)?.isVisible = !codFee.isNullOrZero()
            }
        }

        //支付详情
        view?.findViewById<RecyclerView>(ViewIds.waitPayRv)?.apply {
            canRefresh = false
            canLoadMore = false
            setViewAdapter(object : ViewAdapter<ExpressCostCardView> {
                override fun getItemCount(): Int {
                    return displayOrders.size
                }

                override fun createView(viewType: Int, parent: ViewGroup): ExpressCostCardView {
                    return ExpressCostCardView(requireContext())
                }

                override fun bindView(itemView: ExpressCostCardView, position: Int) {
                    val model = displayOrders[position]
                    // Missing fees bind as 0; the last argument is true only in card mode.
                    itemView.setData(model.expressId ?: "", model.deliveryFee ?: 0, model.codValue ?: 0, model.taxFee ?: 0, model.returnFee ?: 0, model.oldFee ?: 0, payMode == PayMethod.Card)
                }
            })
        }
        view?.findViewById<RecyclerView>(ViewIds.waitPayRv)?.addItemDecoration2(object : androidx.recyclerview.widget.RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: androidx.recyclerview.widget.RecyclerView, state: androidx.recyclerview.widget.RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Adds 8dp of space below each order card.
                outRect.set(0, 0, 0, 8f.dp2px())
            }
        })

        //卡号历史
        view?.findViewById<RecyclerView>(ViewIds.historyCardNumRv)?.apply {
            canRefresh = false
            canLoadMore = false
            setViewAdapter(object : ViewAdapter<TextView> {
                override fun getItemCount(): Int {
                    return historyCardNums.size
                }

                override fun createView(viewType: Int, parent: ViewGroup): TextView {
                    return TextView(requireContext()).apply {
                        // Each row is full width and 43dp high.
                        layoutParams = androidx.recyclerview.widget.RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 43f.dp2px())
                        setTextColor(Color.parseColor("#333333"))
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                        gravity = Gravity.CENTER_VERTICAL
                        setMargin(16f.dp2px(), 0, 16f.dp2px(), 0)
                    }
                }

                override fun bindView(itemView: TextView, position: Int) {
                    itemView.text = historyCardNums[position]
                }

                // This adapter hook copies the row's code into the card input and then hides the
                // list. setText runs before the hide, so the list stays hidden even if the text
                // listener refilters and shows it.
                override fun notifyItemRemoved(position: Int) {
                    super.notifyItemRemoved(position)
                    view?.findViewById<EditText>(ViewIds.cardNumEt)?.setText(historyCardNums[position])
                    //隐藏历史
                    view?.findViewById<RecyclerView>(ViewIds.historyCardNumRv)?.gone()
                    view?.findViewById<View>(ViewIds.historyRvGoneGapView)?.visible()
                }
            })
        }
    }

    /**
     * Uses the same id as stopPolling. Each callback queries only while payInfo has a billId, so
     * polls after payInfo is cleared do nothing.
     */
    private fun startPolling() {
        PollingHelper.startDelayedPolling(100014, "PayResultAction", object : PollingListener {
            override fun onPolling(pollingId: Int, action: String?) {
                payInfo?.billId?.let {
                    queryPayResult(it)
                }
            }
        }, 0, 3000)
    }

    private fun stopPolling() {
        PollingHelper.stopPolling(100014)
    }

    /**
     * Card mode lists all orders with the delivery fee total. Any other mode, including null,
     * lists payInfo's orders and amount, which stay blank until pay info arrives.
     */
    private fun refreshTotal() {
        displayOrders.clear()
        if (payMode != PayMethod.Card) {
            displayOrders.addAll(payInfo?.needPayOrderList ?: arrayListOf())
            view?.findViewById<RecyclerView>(ViewIds.waitPayRv)?.notifyDataChanged()
            view?.findViewById<TextView>(ViewIds.totalTv)?.text = payInfo?.payAmount?.formatMoney()
        } else {
            //刷卡时展示全部订单及运费
            displayOrders.addAll(allOrders)
            view?.findViewById<RecyclerView>(ViewIds.waitPayRv)?.notifyDataChanged()
            view?.findViewById<TextView>(ViewIds.totalTv)?.text = deliveryFee.formatMoney()
        }
    }

    private fun parseArguments() {
        // Missing order ids pop the page and continue with an empty string, so the rest of setup
        // still runs.
        orderIds = arguments?.getString("ORDER_IDS") ?: run {
            popChildFragment()
            ""
        }
        // getInt returns 0 when the key is absent, so source is non-null here.
        source = arguments?.getInt("SOURCE")
        allOrders.clear()
        // The fee list JSON is parsed into allOrders, replacing any earlier content.
        allOrders.addAll(PayOrderModel.parseList(arguments?.getString("ORDER_FEE_LIST_JSON")) as ArrayList<PayOrderModel>)
        // Fees are summed from 0 on each parse; null fees count as 0.
        // For example, orders with delivery fees 300 and null give deliveryFee 300.
        deliveryFee = 0
        codFee = 0
        taxFee = 0
        allOrders.forEach {
            deliveryFee += (it.deliveryFee ?: 0)
        }
        allOrders.forEach {
            codFee += (it.codValue ?: 0)
        }
        allOrders.forEach {
            taxFee += (it.taxFee ?: 0)
        }
    }

    private fun setupListeners() {
        //支付方式选择
        //支付结算
        view?.findViewById<TextView>(ViewIds.ensureWayTv)?.isEnabled = false
        view?.findViewById<TextView>(ViewIds.cardEnsureTv)?.isEnabled = false
        view?.findViewById<ImageView>(ViewIds.payWayBackIv)?.setOnThrottleClickListener { popChildFragment() }
        //退出按钮
        view?.findViewById<ImageView>(ViewIds.backIv)?.setOnThrottleClickListener {
            val userInfo = UserInfoManager.instance.userInfo
            if ((userInfo != null && !userInfo.isOutSource()) || ((codFee > 0 || taxFee > 0) && deliveryFee == 0)) {
                popChildFragment()
            } else {
                view?.findViewById<View>(ViewIds.payWayLayout)?.visible()
            }
        }
        // Fetches fresh pay info and a new QR, for use after a failure or after the countdown
        // ends.
        view?.findViewById<LinearLayout>(ViewIds.refreshQrCodeLl)?.setOnClickListener {
            //拉取二维码支付信息
            fetchPayInfo()
        }
        //待支付展开/关闭
        view?.findViewById<ConstraintLayout>(ViewIds.waitPayListCl)?.setOnClickListener {
            // The expand stat is logged only when the list goes from hidden to shown; the toggle
            // follows.
            if (requireView().findViewById<RecyclerView>(ViewIds.waitPayRv).isHidden()) {
                StatUtil.mtjPoint(context, "scanpaybillpg.checkdetailbt click \u626b\u7801\u652f\u4ed8\u9875\u9762\uff0c\u67e5\u770b\u6536\u6b3e\u660e\u7ec6\u6309\u94ae\u5c55\u5f00\u70b9\u51fb")
            }
            requireView().findViewById<RecyclerView>(ViewIds.waitPayRv).setHidden(!requireView().findViewById<RecyclerView>(ViewIds.waitPayRv).isHidden())
        }
        // Picking a row only marks the radio and enables confirm; payMode takes effect when
        // ensureWayTv is tapped.
        view?.findViewById<LinearLayout>(ViewIds.qrWayLl)?.setOnClickListener {
            view?.findViewById<ImageView>(ViewIds.qrWayIv)?.isSelected = true
            view?.findViewById<ImageView>(ViewIds.mixWayIv)?.isSelected = false
            view?.findViewById<TextView>(ViewIds.ensureWayTv)?.isEnabled = true
            payMode = PayMethod.QrCode
        }
        // This row selects Card. Mix is reached only after a card check passes with mixed fees.
        view?.findViewById<ConstraintLayout>(ViewIds.mixWayLl)?.setOnClickListener {
            view?.findViewById<ImageView>(ViewIds.qrWayIv)?.isSelected = false
            view?.findViewById<ImageView>(ViewIds.mixWayIv)?.isSelected = true
            view?.findViewById<TextView>(ViewIds.ensureWayTv)?.isEnabled = true
            payMode = PayMethod.Card
        }
        view?.findViewById<TextView>(ViewIds.ensureWayTv)?.setOnClickListener {
            view?.findViewById<View>(ViewIds.payWayLayout)?.gone()
            // In Mix the flag is false, so confirming again does not refetch the QR; QrCode and
            // Card pass true.
            refreshPayMode(payMode != PayMethod.Mix)
        }
        // Flips between QrCode and Card, syncs the chooser radios, and always reapplies the mode
        // with sendRequest true.
        view?.findViewById<TextView>(ViewIds.switchTv)?.setOnThrottleClickListener {
            if (payMode == PayMethod.QrCode) {
                payMode = PayMethod.Card
                view?.findViewById<ImageView>(ViewIds.qrWayIv)?.isSelected = false
                view?.findViewById<ImageView>(ViewIds.mixWayIv)?.isSelected = true
            } else {
                payMode = PayMethod.QrCode
                view?.findViewById<ImageView>(ViewIds.qrWayIv)?.isSelected = true
                view?.findViewById<ImageView>(ViewIds.mixWayIv)?.isSelected = false
            }
            refreshPayMode(true)
        }

        // The history list shows only while the input has focus and codes exist; the gap view
        // takes its place otherwise.
        view?.findViewById<EditText>(ViewIds.cardNumEt)?.setOnFocusChangeListener { _, hasFocus ->
            //焦点改变
            view?.findViewById<RecyclerView>(ViewIds.historyCardNumRv)?.isVisible = !historyCardNums.isEmpty() && hasFocus
            view?.findViewById<View>(ViewIds.historyRvGoneGapView)?.isVisible = view?.findViewById<RecyclerView>(ViewIds.historyCardNumRv)?.isVisible == false
        }

        view?.findViewById<EditText>(ViewIds.cardNumEt)?.let {
            // On each change, codes that contain the typed text as a substring are kept. Example:
            // with history 1234567890 and 9991230000, input 123 keeps both and input 999 keeps the
            // second. Confirm is enabled only at exactly 10 characters.
            EditTextUtils.addTextChangedListener(it) { _, _, _, _ ->
                val cardNumEt = view?.findViewById<EditText>(ViewIds.cardNumEt)
                //根据输入框更改
                val codes = arrayListOf<String>()
                cardHistoryCodes.forEach {
                    if (it.contains("${cardNumEt?.text}")) {
                        codes.add(it)
                    }
                }
                historyCardNums.clear()
                historyCardNums.addAll(codes)
                view?.findViewById<RecyclerView>(ViewIds.historyCardNumRv)?.notifyDataChanged()
                view?.findViewById<TextView>(ViewIds.cardEnsureTv)?.let {
                    it.isEnabled = cardNumEt?.text?.toString()?.length == 10
                }

                //有历史的时候显示
                view?.findViewById<RecyclerView>(ViewIds.historyCardNumRv)?.isVisible = !historyCardNums.isEmpty()
                view?.findViewById<View>(ViewIds.historyRvGoneGapView)?.isVisible = view?.findViewById<RecyclerView>(ViewIds.historyCardNumRv)?.isVisible == false
            }
        }

        view?.findViewById<TextView>(ViewIds.cardEnsureTv)?.setOnThrottleClickListener {
            //您只能输入10位卡号
            val cardNumEt = view?.findViewById<EditText>(ViewIds.cardNumEt)
            // Any other length shows a warning and sends nothing.
            if (cardNumEt?.text?.toString()?.length != 10) {
                ToastManager.instance.showWarning(getString(R.string.plz_input_ten_num))
                return@setOnThrottleClickListener
            }

            // When a delivery fee is owed with cod or tax fees, a passed card covers only the
            // delivery part: payMode becomes Mix and the QR for the rest is fetched. With a single
            // fee type, a passed card completes payment, stops polling and the timer, and pops
            // with success. A failed check stays on the page after checkCard's toast.
            checkCard { isPass ->
                if ((codFee > 0 || taxFee > 0) && deliveryFee > 0) {//既有欠资 又有寄付
                    if (isPass) {
                        payMode = PayMethod.Mix
                        refreshPayMode(true)
                    }
                    return@checkCard
                } else if (isPass) {//单一
                    payStatus = ResultStatus.Success
                    stopPolling()
                    countDownTimer.cancel()
                    popChildFragment()
                }
            }

        }
    }

    /**
     * Every close through this override reports whether payStatus is Success, along with codeUrl;
     * the callback runs after the base pop.
     */
    override fun popChildFragment() {
        super.popChildFragment()
        payResultCallback?.invoke(payStatus == ResultStatus.Success, codeUrl)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Exposure stats are recorded only for a non-zero source; the end event also carries the
        // source value.
        if (source != 0) {
            StatUtil.mtjPointStart(context, "scanpaybillpg show \u626b\u7801\u652f\u4ed8\u9875\u9762\u66dd\u5149")
        }
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        if (source != 0) {
            StatUtil.mtjPointEnd(context, "scanpaybillpg show \u626b\u7801\u652f\u4ed8\u9875\u9762\u66dd\u5149", mapOf("source" to "$source"))
        }
    }

    override fun onBackPressed(): Boolean {
        // When the chooser is hidden and the page is not QR-only, the chooser is shown instead of
        // leaving. This test is the exact negation of initView's: an outsource user with
        // deliveryFee 300 and no cod or tax fee gets the chooser back. Otherwise the page pops,
        // and back is always consumed.
        val payWayLayout = view?.findViewById<View>(ViewIds.payWayLayout)
        if (payWayLayout != null && !payWayLayout.isVisible) {
            val userInfo = UserInfoManager.instance.userInfo
            if ((userInfo == null || userInfo.isOutSource()) && ((codFee <= 0 && taxFee <= 0) || deliveryFee != 0)) {
                payWayLayout.visible()
                return true
            }
        }
        popChildFragment()
        return true
    }
}
