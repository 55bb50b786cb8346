/*
 * Builds a batch of scanned waybills for door-to-door delivery, checks each one with the server
 * and against merge rules, lists the batch, and sends it through payment and signing. A scanned
 * code goes through addScannedCode, requestCanDispatch, CanDispatchCallback, checkMergeable,
 * dispatchManager.handleDeliveryStatus and ScanAddCallback, which appends the parcel and calls
 * updateSummary. scannedExpressList is the shared state: the list adapter, the totals, the fee
 * popup and the confirm button all read it live, and a successful sign clears it. The host
 * supplies the source value and two callbacks through createInstance, and onViewCreated reads
 * source back from the arguments.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.util.formatMoney
import com.evrario.starsteward.util.gone
import com.evrario.starsteward.util.setOnThrottleClickListener
import com.evrario.starsteward.util.visible
import com.evrario.starsteward.module.home.detail.DetailDispatchFragment
import com.evrario.starsteward.module.home.detail.exception.ExceptionDispatchDialogFragment
import com.evrario.starsteward.module.home.detail.task.ExpressCanDispatchTask
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.helper.DeliveryDialogHelper
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.model.PayOrderModel
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.view.DispatchCardView
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.view.DispatchFeeDetailPopWindow
import com.evrario.starsteward.module.home.tasklist.model.ExpressModel
import com.evrario.starsteward.module.home.tasklist.model.SmsSendStatus
import com.evrario.starsteward.module.home.tasklist.model.TaskTag
import com.evrario.starsteward.module.usercentre.sms.manager.task.SmsSendManager
import com.evrario.starsteward.support.base.page.BaseFragment
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import com.evrario.starsteward.support.util.SoundUtil
import com.evrario.starsteward.support.util.StatUtil
import com.evrario.starsteward.support.widget.RecyclerView
import com.evrario.starsteward.support.widget.StatusButtonView
import app.toast.ToastManager
import app.resources.dp2px
import app.resources.getDrawable
import network.client.NetManager

class DispatchScanDeliverFragment : BaseFragment() {
    /**
     * Receives true when the batch is not empty and false when it is, on every updateSummary call;
     * if it was never set, those calls are skipped.
     */
    private var showMeCallback: ((Boolean) -> Unit)? = null
    /**
     * Not called here directly; it is wrapped into the exitScan lambda handed to the sign pages.
     */
    private var exitScanCallback: (() -> Unit)? = null
    /**
     * The batch in scan order, with no repeated expressId and at most 10 entries, both enforced by
     * addScannedCode; list rows index it directly by position.
     */
    private val scannedExpressList = arrayListOf<ExpressModel>()
    private val dispatchManager = DeliveryDialogHelper()
    /**
     * Starts at 0, then onViewCreated replaces it with the SOURCE argument, or null when there are
     * no arguments.
     */
    private var source: Int? = 0
    /**
     * 检查合单类型
     * @param payType 类型 cod代收货款  pass密码件  toPay到付
     * @return 0代表可以合单  1代表已扫件中已有该类型，不能合单  2代表当前件为该类型，不能合单
     */
    private fun checkMergeType(payType: String, model: ExpressModel): Int {
        // On an empty batch every type returns 0, so the first parcel is always accepted, even one
        // carrying a special flag.
        if (scannedExpressList.isEmpty()) return 0
        // After the first parcel, a cod, password or to-pay parcel blocks all later scans (1), and
        // such a parcel cannot join a non-empty batch (2); so special parcels only go out alone.
        // Example: the batch holds one plain parcel and the scan is cod, so "cod" returns 2.
        return when (payType) {
            "cod" -> when {
                scannedExpressList.any { it.isNeedCodExpress } -> 1
                model.isNeedCodExpress -> 2
                else -> 0
            }
            "pass" -> when {
                scannedExpressList.any { it.isPasswordExpress } -> 1
                model.isPasswordExpress -> 2
                else -> 0
            }
            "toPay" -> when {
                scannedExpressList.any { it.isToPayExpress } -> 1
                model.isToPayExpress -> 2
                else -> 0
            }
            else -> {
                // A payType not listed here never blocks merging.
                0
            }
        }
    }

    /**
     * Sends the batch to the password sign page if any parcel needs a password, otherwise to the
     * signature page; paySourceCardNo is empty when no payment was made.
     */
    private fun showSignPage(expressIds: String, canOthersSign: Boolean, paySourceCardNo: String) {
        val needPass = scannedExpressList.any { it.isPasswordExpress }
        // On a successful sign the batch is emptied, and updateSummary then reports false through
        // showMeCallback.
        val callback: (Boolean) -> Unit = {
            if (it) {
                ToastManager.instance.showSuccess(getString(R.string.sign_success))
                scannedExpressList.clear()
                updateSummary()
            }
        }
        val exitScan: () -> Unit = {
            exitScanCallback?.invoke()
        }
        if (needPass) {
            (parentFragment as BaseFragment).replaceFragment(
                DispatchSignPassFragment.newInstance(
                    expressIds, paySourceCardNo, callback, exitScan
                )
            )
        } else {
            // Only the first parcel tagged NEED_PHOTOS sets the photo requirement; with no tagged
            // parcel, null tags are passed on.
            val model = scannedExpressList.firstOrNull {
                it.actionTags?.contains(TaskTag.NEED_PHOTOS) == true
            }
            val needPhotosBtnCode = DispatchTaskUtils.resolveNeedPhotosCode(model?.actionTags)
            val fragment = DispatchSignNameFragment.newInstance(
                1,
                expressIds,
                paySourceCardNo,
                needPhotosBtnCode,
                callback,
                exitScan,
                canOthersSign
            )
            (parentFragment as BaseFragment).replaceFragment(fragment)
        }
    }

    /**
     * Rules are checked in the order to-pay, cod, password, and the first one that fails picks the
     * toast; only the else branch returns true, and every rejection falls through to the tip sound
     * and false.
     */
    private fun checkMergeable(model: ExpressModel): Boolean {
        when {
            checkMergeType("toPay", model) != 0 -> {
                ToastManager.instance.showNormal(getString(R.string.can_not_merge_to_pay))
            }
            checkMergeType("cod", model) != 0 -> {
                ToastManager.instance.showNormal(getString(R.string.can_not_merge_cod))
            }
            checkMergeType("pass", model) != 0 -> {
                ToastManager.instance.showNormal(getString(R.string.can_not_merge_pass))
            }
            else -> {
                return true
            }
        }
        SoundUtil.INSTANCE.play(SoundUtil.MP3.ScanTip)
        return false
    }

    private fun requestCanDispatch(expressId: String) {
        // The loading dialog opened here is closed at the start of CanDispatchCallback, on both
        // success and failure.
        showLoadingDialog()
        val param = ExpressCanDispatchTask.RequestParam(expressId)
        NetManager.getClient(this)
            .execute(param, ExpressCanDispatchTask::class.java, CanDispatchCallback())
    }

    /**
     * Entry point for a scanned code, which is treated as an expressId. The duplicate check runs
     * before the size check, so a repeat on a full batch gets the repeat toast and sound. A full
     * batch gets a toast with no sound.
     */
    fun addScannedCode(code: String) {
        when {
            scannedExpressList.any { it.expressId == code } -> {
                ToastManager.instance.showNormal(getString(R.string.repetition_scan))
                SoundUtil.INSTANCE.play(SoundUtil.MP3.ScanTip)
            }
            // With 10 parcels already in the batch, the 11th scan is refused before any server
            // call.
            scannedExpressList.size >= 10 -> {
                ToastManager.instance.showNormal(getString(R.string.max_ten))
            }
            else -> {
                requestCanDispatch(code)
            }
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // The check is true for any source other than 0, null included, so the default value 0
        // records no exposure.
        if (source == null || source != 0) {
            StatUtil.mtjPointStart(context, "dscanwaybillpg show 上门派件扫码页面曝光")
        }
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        if (source == null || source != 0) {
            // Closes the exposure started in onSupportVisible under the same condition, reporting
            // source as text ("null" when absent).
            StatUtil.mtjPointEnd(context, "dscanwaybillpg show 上门派件扫码页面曝光", mapOf(
                "source" to source.toString()
            ))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dispatch_scan, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read before initView, because initView ends with updateSummary.
        source = arguments?.getInt("SOURCE")
        initView()
        // Sets up the click listeners for the fee row and the confirm button.
        removeChildFragments()
    }

    private fun removeChildFragments() {
        view?.findViewById<LinearLayout>(ViewIds.payInfoLl)?.setOnClickListener {
            // updateSummary writes this text when the unpaid total is 0, so the fee popup opens
            // only when money is owed.
            if (view?.findViewById<TextView>(ViewIds.totalTv)?.text == getString(R.string.no_need_money)) {
                return@setOnClickListener
            }
            // Only parcels with payStatus "0" appear in the fee breakdown.
            val needPayList = scannedExpressList.filter { it.payStatus == "0" }
            val popWindow =
                DispatchFeeDetailPopWindow(requireContext(), needPayList, {
                    if (it) {
                        view?.findViewById<ImageView>(ViewIds.arrowIv)
                            ?.setImageDrawable(getDrawable(R.drawable.icon_audit_arrow_up))
                        StatUtil.mtjPoint(context, "dscanwaybillpg.checkdetailbt click 上门派件扫码页面，查看收款明细按钮展开点击")
                    } else {
                        view?.findViewById<ImageView>(ViewIds.arrowIv)
                            ?.setImageDrawable(getDrawable(R.drawable.icon_audit_arrow_down))
                    }
                }, {
                    view?.findViewById<TextView>(ViewIds.goDispatchTv)?.performClick()
                })
            popWindow.show(requireActivity().window?.decorView, 0, 0, 0)
        }
        view?.findViewById<TextView>(ViewIds.goDispatchTv)
            ?.setOnThrottleClickListener(1000) {
                // The click is logged before the empty check, so taps on an empty batch are
                // counted with count 0.
                StatUtil.mtjPoint(
                    context, "dscanwaybillpg.submitbt click 上门派件扫码页面，确认派件按钮点击",
                    mapOf("count" to scannedExpressList.size.toString())
                )
                if (scannedExpressList.isEmpty()) return@setOnThrottleClickListener
                // Ids are joined with commas in scan order, for example "A1,B2".
                val expressIds = scannedExpressList.joinToString(",") { it.expressId.toString() }
                val orderIds = scannedExpressList.joinToString(",") { it.orderId.toString() }
                // One PayOrderModel per parcel, serialized as a JSON array for the pay page.
                val scannedFeeList = Gson().toJson(scannedExpressList.map {
                    PayOrderModel(it.expressId, it.deliveryFee, it.codValue, it.taxFee)
                })
                // A single parcel with canOthersSign equal to 0 makes the whole batch require the
                // recipient's own signature.
                val canOthersSign = !scannedExpressList.any { it.canOthersSign == 0 }
                // Payment is required only when an unpaid parcel has a positive price; unpaid
                // parcels priced at 0 go straight to signing.
                val needPay = scannedExpressList.any { it.payStatus == "0" && it.payPrice() > 0 }
                if (needPay) {
                    (parentFragment as BaseFragment).replaceFragment(
                        DispatchPayFragment.createInstance(
                            1, orderIds, scannedFeeList
                        ) { result, paySourceCardNo ->
                            if (result) {
                                ToastManager.instance.showSuccess(getString(R.string.pay_success))
                                showSignPage(expressIds, canOthersSign, paySourceCardNo)
                            }
                        }
                    )
                } else {
                    showSignPage(expressIds, canOthersSign, "")
                }
            }
    }

    /**
     * Handles the server's can-dispatch answer for one scanned code.
     */
    private inner class CanDispatchCallback : (com.evrario.starsteward.module.home.detail.task.ExpressCanDispatchTask) -> Unit {
        override fun invoke(task: com.evrario.starsteward.module.home.detail.task.ExpressCanDispatchTask) {
            dismissLoadingDialog()
            when (val result = TaskResultExtKt.extStatus(task)) {
                is TaskResult.Success<*> -> {
                    // If the call succeeds but returns no data, nothing is added and no message is
                    // shown.
                    val model = task.response?.data
                    model?.let {
                        if (checkMergeable(model)) {
                            // The same model is passed as both arguments; the delivery helper
                            // decides through onResult whether to add the parcel, open its detail
                            // page, or do both.
                            dispatchManager.handleDeliveryStatus(requireActivity(), model, ScanAddCallback(model, model)::onResult)
                        }
                    }
                }
                is TaskResult.Failure<*> -> {
                    ToastManager.instance.showNormal(result.errMsg)
                    SoundUtil.INSTANCE.play(SoundUtil.MP3.ScanTip)
                }
            }
        }

        /**
         * model supplies the ids for the detail page, and addedModel is the object appended to the
         * batch.
         */
        inner class ScanAddCallback(
            private val model: ExpressModel,
            private val addedModel: ExpressModel
        ) {
            /**
             * The two flags are independent: a parcel can be added and also open its detail page.
             */
            fun onResult(isCanPush: Boolean, needJump: Boolean) {
                if (isCanPush) {
                    scannedExpressList.add(
                        addedModel
                    )
                    updateSummary()
                }
                if (needJump) {
                    (parentFragment as BaseFragment).replaceFragment(
                        DetailDispatchFragment.newInstance(model.orderId, model.expressId)
                    )
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateSummary() {
        if (scannedExpressList.isEmpty()) {
            // The empty branch only tells the host to hide and redraws the list; the total and
            // count views keep their last values.
            showMeCallback?.invoke(false)
            scannedExpressList.clear()
            recyclerViewOrNull()?.notifyDataChanged()
        } else {
            showMeCallback?.invoke(true)
            // Sums payPrice over unpaid parcels only. Example: unpaid prices 5 and 0 plus a paid 3
            // give 5, so the labels and arrow show.
            val totalFee = scannedExpressList.filter { it.payStatus == "0" }.sumOf { it.payPrice() }
            if (totalFee == 0) {
                view?.findViewById<TextView>(ViewIds.totalTitleTv)?.gone()
                view?.findViewById<TextView>(ViewIds.moneyUnitTv)?.gone()
                view?.findViewById<ImageView>(ViewIds.arrowIv)?.gone()
                view?.findViewById<TextView>(ViewIds.totalTv)?.text = getString(R.string.no_need_money)
            } else {
                view?.findViewById<TextView>(ViewIds.totalTitleTv)?.visible()
                view?.findViewById<TextView>(ViewIds.moneyUnitTv)?.visible()
                view?.findViewById<ImageView>(ViewIds.arrowIv)?.visible()
                view?.findViewById<TextView>(ViewIds.totalTv)?.text = totalFee.formatMoney()
            }
            view?.findViewById<TextView>(ViewIds.scannedCountTv)?.text = "${getString(R.string.have_scanned)}（${scannedExpressList.size}）"
            // The call-phone view is hidden whenever the batch has parcels.
            view?.findViewById<StatusButtonView?>(ViewIds.callPhoneView)?.gone()

            view?.findViewById<TextView>(ViewIds.countTv)?.text = "${getString(R.string.all)} ${scannedExpressList.size} ${getString(R.string.case_unit)}"
            recyclerViewOrNull()?.notifyDataChanged()
            // Scrolls back to the first row after each refresh.
            recyclerViewOrNull()?.scrollToItem(0)
        }
    }

    /**
     * Looked up on each call, so it returns null before the view exists or after it is destroyed.
     */
    private fun recyclerViewOrNull() = view?.findViewById<RecyclerView>(ViewIds.expressNXRv)

    private fun initView() {
        recyclerViewOrNull()?.canRefresh = false
        recyclerViewOrNull()?.canLoadMore = false
        // The adapter holds no copy: the count and the rows come straight from scannedExpressList.
        recyclerViewOrNull()?.setViewAdapter(object : ViewAdapter<DispatchCardView> {
            override fun getItemCount(): Int = scannedExpressList.size

            // 创建指定 viewType 的 View
            override fun createView(viewType: Int, parent: ViewGroup): DispatchCardView =
                DispatchCardView(requireContext(), null, 0)

            // bindView 需要将数据与 view 绑定在一起
            override fun bindView(itemView: DispatchCardView, position: Int) {
                val model = scannedExpressList[position]
                // Removes the parcel at the position captured at bind time, then calls
                // updateSummary, which redraws and rebinds the rows.
                val removeItem: () -> Unit = {
                    scannedExpressList.remove(scannedExpressList[position])
                    updateSummary()
                }
                // The exception page gets removeItem so it can drop this parcel from the batch
                // itself.
                val onException: () -> Unit = {
                    (parentFragment as? BaseFragment)?.replaceFragment(
                        ExceptionDispatchDialogFragment.newInstance(
                            this@DispatchScanDeliverFragment,
                            model.expressId,
                            model.exceptionCode,
                            model.exceptionMsg,
                            4,
                            removeItem
                        )
                    )
                }
                // A null orderId is sent as an empty string; on success the row shows Sending
                // after a redraw.
                val onSms: () -> Unit = {
                    SmsSendManager.send(this@DispatchScanDeliverFragment,
                        model.orderId ?: "", "") { success ->
                        if (success) {
                            model.smsStatus = SmsSendStatus.Sending
                            recyclerViewOrNull()?.notifyDataChanged()
                        }
                    }
                }
                itemView.bind(model, onException, removeItem, onSms)
            }
        })
        recyclerViewOrNull()?.addItemDecoration2(object : androidx.recyclerview.widget.RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: androidx.recyclerview.widget.RecyclerView,
                state: androidx.recyclerview.widget.RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Leaves a 12dp gap below each card.
                outRect.set(0, 0, 0, dp2px(12f))
            }
        }
        )
        // Draws the first state; on an empty batch the host gets false.
        updateSummary()
    }

    companion object {
        /**
         * A null source is stored as 0 in the arguments, and the callbacks are set directly on the
         * new instance's fields.
         */
        fun createInstance(source: Int?, showMeCallback: (Boolean) -> Unit, exitScanCallback: () -> Unit) =
            DispatchScanDeliverFragment().apply {
                arguments = Bundle().apply {
                    putInt("SOURCE", source?:0)
                }
                this.showMeCallback = showMeCallback
                this.exitScanCallback = exitScanCallback
            }
    }
}
