/*
 * Runs the door-to-door dispatch scan screen, where scanned waybills are gathered into one batch
 * and then paid and signed together. The first scanned code is looked up on the server, which
 * returns the express plus lists of expresses that may join it and expresses that must stay
 * separate. Later scans are checked only against those returned lists. Three express lists feed
 * `displayItems`, which `refreshView` rebuilds and the recycler adapter reads on every change. The
 * confirm button then goes to a pay page when money is owed, and after that to a sign page, which
 * on success clears the batch.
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
import network.client.NetManager
import app.resources.dp2px
import app.resources.getDrawable
import app.toast.ToastManager
import com.google.gson.Gson
import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter
import com.evrario.starsteward.support.base.page.BaseActivity
import com.evrario.starsteward.R
import com.evrario.starsteward.order.action.OrderActions
import com.evrario.starsteward.util.call
import com.evrario.starsteward.util.formatMoney
import com.evrario.starsteward.util.gone
import com.evrario.starsteward.util.setOnThrottleClickListener
import com.evrario.starsteward.util.visible
import com.evrario.starsteward.module.home.detail.DetailDispatchFragment
import com.evrario.starsteward.module.home.detail.exception.ExceptionDispatchDialogFragment
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.helper.DeliveryDialogHelper
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.model.DispatchRecommendCardViewModel
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.model.PayOrderModel
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.task.DispatchScanTask
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.view.DispatchCardView
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.view.DispatchFeeDetailPopWindow
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.view.DispatchGapLineView
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.view.DispatchRecommendCardView
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.view.DispatchRecyclerItemView
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.view.SignMode
import com.evrario.starsteward.module.home.tasklist.model.ExpressModel
import com.evrario.starsteward.module.home.tasklist.model.SmsSendStatus
import com.evrario.starsteward.module.home.tasklist.model.TaskTag
import com.evrario.starsteward.module.usercentre.sms.manager.task.SmsSendManager
import com.evrario.starsteward.support.base.page.BaseFragment
import com.evrario.starsteward.support.network.model.OrderOperationType
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import com.evrario.starsteward.support.util.SoundUtil
import com.evrario.starsteward.support.util.StatUtil
import com.evrario.starsteward.support.widget.RecyclerView
import com.evrario.starsteward.support.widget.StatusButtonView

class DispatchScanFragment : BaseFragment() {

    companion object {
        /**
         * Builds the fragment with a null `source` stored as 0. The two callbacks are kept as
         * fields on the instance, not in the arguments bundle.
         */
        fun createInstance(source: Int?, showMeCallback: (Boolean) -> Unit, exitScanCallback: () -> Unit): DispatchScanFragment {
            val fragment = DispatchScanFragment()
            val args = Bundle()
            args.putInt("SOURCE", source ?: 0)
            fragment.arguments = args

            fragment.showMeCallback = showMeCallback
            fragment.exitScanCallback = exitScanCallback
            return fragment
        }
    }

    /**
     * Called with true when the batch has at least one express and with false when it becomes
     * empty, so the parent can show or hide this page.
     */
    private var showMeCallback: ((isShow: Boolean) -> Unit)? = null
    /**
     * Passed on to the sign pages as their exit action.
     */
    private var exitScanCallback: (() -> Unit)? = null
    /**
     * A value of 0 turns off the exposure statistics in `onSupportVisible` and
     * `onSupportInvisible`.
     */
    private var source: Int? = 0

    /**
     * Expresses chosen for this dispatch; merged ones are inserted at index 0, so the newest is
     * first, and the first entry's `orderId` is used for the phone call.
     */
    private val scannedExpresses = ArrayList<ExpressModel>()
    /**
     * Expresses the server reported as able to join the current batch; merging moves one from here
     * into `scannedExpresses`.
     */
    private val togetherExpresses = ArrayList<ExpressModel>()
    /**
     * Expresses the server reported as needing separate handling; each may carry an `aloneMessage`
     * shown when it is scanned.
     */
    private val aloneExpresses = ArrayList<ExpressModel>()
    private val signHelper = DeliveryDialogHelper()

    /**
     * Flat list the adapter renders: `ExpressModel` items, an optional "gap" string, then
     * recommend card models.
     */
    private val displayItems = ArrayList<Any>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dispatch_scan, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read before `initView`, since `onSupportVisible` checks it.
        source = arguments?.getInt("SOURCE")
        // `initView` installs the adapter and ends with `refreshView`, so the click listeners are
        // added against an already prepared list.
        initView()
        initClickListeners()
    }

    /**
     * Entry point for each scanned code: a code already in the batch gets a toast and a tip sound,
     * the first code fetches from the server, and later codes are merged locally.
     */
    fun onCodeScanned(code: String) {
        if (scannedExpresses.any { it.expressId == code }) {
            ToastManager.showNormal(getString(R.string.repetition_scan))
            SoundUtil.INSTANCE.play(SoundUtil.MP3.ScanTip)
            return
        }

        // An empty batch means there are no server lists yet to merge against, so a fresh lookup
        // is needed.
        if (scannedExpresses.isEmpty()) {
            fetchExpress(code)
        } else {
            mergeExpress(code)
        }
    }

    /**
     * Starts the exposure timer only for a non-zero source; the matching end call is in
     * `onSupportInvisible` under the same check.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        if (source != 0) {
            StatUtil.mtjPointStart(context, "dscanwaybillpg show 上门派件扫码页面曝光")
        }
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        if (source != 0) {
            StatUtil.mtjPointEnd(context, "dscanwaybillpg show 上门派件扫码页面曝光", mapOf(Pair("source", source.toString())))
        }
    }

    /**
     * Validates a follow-up scan against the lists from the first lookup, in this order:
     * membership, cash-on-delivery clash, password clash, separate-handling message. Only an
     * express found in `togetherExpresses` is then added, after the delivery-status dialog reports
     * success.
     */
    private fun mergeExpress(showExpressId: String) {
        val showModel = aloneExpresses.find { it.expressId == showExpressId }
        when {
            // A code in neither `aloneExpresses` nor `togetherExpresses` was not returned for this
            // batch, so it is rejected.
            showModel == null -> {
                val togetherModel = togetherExpresses.find { it.expressId == showExpressId }
                if (togetherModel == null) {
                    ToastManager.showNormal(getString(R.string.express_is_not_current_user))
                    SoundUtil.INSTANCE.play(SoundUtil.MP3.ScanTip)
                    return
                }
            }
        }

        // Any non-zero result blocks the merge. For example, if a scanned express is cash on
        // delivery, every later merge gets 1 and is refused.
        val codType = getSpecialType("cod", showExpressId)
        if (codType != 0) {
            ToastManager.showNormal(getString(R.string.can_not_merge_cod))
            SoundUtil.INSTANCE.play(SoundUtil.MP3.ScanTip)
            return
        }

        val passType = getSpecialType("pass", showExpressId)
        if (passType != 0) {
            ToastManager.showNormal(getString(R.string.can_not_merge_pass))
            SoundUtil.INSTANCE.play(SoundUtil.MP3.ScanTip)
            return
        }

        // Returns 1 only when the code is in `aloneExpresses` with a non-null `aloneMessage`,
        // which has already been shown as a toast.
        val aloneType = showAloneMessage(showExpressId)
        if (aloneType != 0) {
            SoundUtil.INSTANCE.play(SoundUtil.MP3.ScanTip)
            return
        }

        val model = togetherExpresses.find { it.expressId == showExpressId }
        if (model != null) {
            // The helper decides whether the express can be delivered now. `success` adds it to
            // the front of the batch, and `needGotoDetail` opens its detail page instead.
            signHelper.handleDeliveryStatus(requireActivity(), model) { success, needGotoDetail ->
                if (success) {
                    scannedExpresses.add(0, model)
                    togetherExpresses.remove(model)
                    refreshView()
                }

                if (needGotoDetail) {
                    (parentFragment as BaseFragment).replaceFragment(DetailDispatchFragment.newInstance(model.orderId, model.expressId))
                }
            }
        }

    }

    /**
     * Returns 0 for codes not in `aloneExpresses` and for entries without a message, so only a
     * present message blocks.
     */
    private fun showAloneMessage(expressId: String): Int {
        val scanModel = aloneExpresses.find { it.expressId == expressId } ?: return 0
        val tips = scanModel.aloneMessage

        if (tips != null) {
            ToastManager.showNormal(tips)
            return 1
        }
        return 0
    }

    /**
     * Returns 1 when a batch member already has the flag named by `type`, and 2 when the batch is
     * clear but the scanned code's entry in `aloneExpresses` has it. Returns 0 for an empty batch,
     * an unknown type, or a code not in `aloneExpresses`.
     */
    private fun getSpecialType(type: String, expressId: String): Int {
        if (scannedExpresses.isEmpty()) {
            return 0
        }
        when (type) {
            "cod" -> {
                when {
                    // Checked before the scanned code, so an existing flagged member wins even if
                    // the new code is flagged too.
                    scannedExpresses.any { it.isNeedCodExpress } -> return 1
                    else -> {
                        val scanModel = aloneExpresses.find { it.expressId == expressId }
                        if (scanModel?.isNeedCodExpress == true) {
                            return 2
                        }
                    }
                }
            }
            "pass" -> {

                when {
                    scannedExpresses.any { it.isPasswordExpress } -> return 1
                    else -> {
                        val scanModel = aloneExpresses.find { it.expressId == expressId }

                        if (scanModel?.isPasswordExpress == true) {
                            return 2
                        }
                    }
                }

            }
        }
        return 0
    }

    /**
     * Looks up the first code with a loading dialog and dismisses it before the result is handled.
     * A missing `express` in a successful response leaves all state unchanged without a message.
     */
    private fun fetchExpress(expressId: String) {
        showLoadingDialog()
        NetManager
                .getClient(this)
                .request(DispatchScanTask.RequestParam(expressId), DispatchScanTask::class.java) {
                    dismissLoadingDialog()

                    when (val result = TaskResultExtKt.extStatus(it)) {
                        is TaskResult.Success<*> -> {
                            val response = it.response?.data
                            val model = response?.express
                            // Missing lists count as empty, so the recommend cards are skipped.
                            val together = response?.togetherList ?: ArrayList()
                            val alone = response?.aloneList ?: ArrayList()
                            if (model != null) {
                                signHelper.handleDeliveryStatus(requireActivity(), model) { success, needGotoDetail ->
                                    if (success) {
                                        // All three lists are reset only after the helper reports
                                        // success, so a refused first scan keeps the earlier
                                        // state.
                                        scannedExpresses.clear()
                                        aloneExpresses.clear()
                                        togetherExpresses.clear()

                                        scannedExpresses.add(model)
                                        aloneExpresses.addAll(alone)
                                        togetherExpresses.addAll(together)

                                        // The merge sound tells the courier that other expresses
                                        // can be added to this batch.
                                        if (togetherExpresses.isNotEmpty()) SoundUtil.INSTANCE.play(SoundUtil.MP3.SignMerge)

                                        refreshView()
                                    }
                                    if (needGotoDetail) {
                                        (parentFragment as BaseFragment).replaceFragment(DetailDispatchFragment.newInstance(model.orderId, model.expressId))
                                    }
                                }
                            }
                        }
                        is TaskResult.Failure<*> -> {
                            // Server or network errors are shown as-is, with the same tip sound as
                            // local rejections.
                            ToastManager.showNormal(result.errMsg)
                            SoundUtil.INSTANCE.play(SoundUtil.MP3.ScanTip)
                        }
                    }
                }
    }
    @SuppressLint("SetTextI18n")
    private fun refreshView() {
        // An empty batch hides the page through the callback and clears the rows, even if the
        // recommend lists still hold items.
        if (scannedExpresses.isEmpty()) {
            showMeCallback?.invoke(false)
            displayItems.clear()
            view?.findViewById<RecyclerView>(R.id.expressNXRv)?.notifyDataChanged()
            return
        }
        showMeCallback?.invoke(true)

        // Adds up `payPrice()` over expresses whose `payStatus` is "0". For example, two such
        // expresses priced 500 and 300 plus one with another status give 800, shown through
        // `formatMoney`.
        val totalMoney = scannedExpresses.filter {
           it.payStatus == "0"
        }.sumBy { it.payPrice() }
        // A total of 0 hides the title, unit and arrow. `initClickListeners` compares against this
        // same text to ignore taps.
        if (totalMoney == 0) {
            view?.findViewById<TextView>(R.id.totalTitleTv)?.gone()
            view?.findViewById<TextView>(R.id.moneyUnitTv)?.gone()
            view?.findViewById<ImageView>(R.id.arrowIv)?.gone()
            view?.findViewById<TextView>(R.id.totalTv)?.text = getString(R.string.no_need_money)
        } else {
            view?.findViewById<TextView>(R.id.totalTitleTv)?.visible()
            view?.findViewById<TextView>(R.id.moneyUnitTv)?.visible()
            view?.findViewById<ImageView>(R.id.arrowIv)?.visible()
            view?.findViewById<TextView>(R.id.totalTv)?.text = totalMoney.formatMoney()
        }


        view?.findViewById<TextView>(R.id.scannedCountTv)?.text = getString(R.string.have_scanned) + "（${scannedExpresses.size}）"
        // The listener is replaced on each refresh and reads `scannedExpresses` only when tapped.
        // The call target comes from the first batch member's order through `virtualMobile`.
        view?.findViewById<StatusButtonView>(R.id.callPhoneView)
                ?.setOnClickListener {
                    StatUtil.mtjPoint(context, "dscanwaybillpg.dialbt click 上门派件扫码页面，拨打电话按钮点击")
                    val activity = requireActivity() as BaseActivity
                    OrderActions.virtualMobile(
                            this@DispatchScanFragment,
                            activity,
                            scannedExpresses.firstOrNull()?.orderId.orEmpty(),
                            OrderOperationType.Dispatch.value
                    ) { success, phone ->
                        if (success) {
                            requireContext().call(phone)
                        }
                    }
                }
        view?.findViewById<TextView>(R.id.countTv)?.text = getString(R.string.all) + " " + scannedExpresses.size + " " + getString(R.string.case_unit)

        displayItems.clear()
        displayItems.addAll(scannedExpresses)
        // The gap row separates the batch from the recommend cards and is added only when a card
        // follows it.
        if (togetherExpresses.isNotEmpty() || aloneExpresses.isNotEmpty()) {
            displayItems.add("gap")
        }

        if (togetherExpresses.isNotEmpty()) {
            // The cards get the live list objects, not copies made here.
            displayItems.add(DispatchRecommendCardViewModel(SignMode.Together,togetherExpresses))
        }

        if (aloneExpresses.isNotEmpty()) {
            displayItems.add(DispatchRecommendCardViewModel(SignMode.Alone,aloneExpresses))
        }
        view?.findViewById<RecyclerView>(R.id.expressNXRv)?.apply {
            notifyDataChanged()
            // Scrolls to the top, where merged expresses are inserted.
            scrollToItem(0)
        }
    }

    private fun initClickListeners() {
        // Opens the fee breakdown for the unpaid expresses; the first callback flips the arrow to
        // match the popup state.
        view?.findViewById<LinearLayout>(R.id.payInfoLl)?.setOnClickListener {
            val totalText = view?.findViewById<TextView>(R.id.totalTv)?.text
            if (totalText == getString(R.string.no_need_money)) return@setOnClickListener
            DispatchFeeDetailPopWindow(
                    requireContext(),
                    scannedExpresses.filter { it.payStatus == "0" },
                    {
                        if (it) {
                            view?.findViewById<ImageView>(R.id.arrowIv)?.setImageDrawable(getDrawable(R.drawable.icon_audit_arrow_up))
                            StatUtil.mtjPoint(context, "dscanwaybillpg.checkdetailbt click 上门派件扫码页面，查看收款明细按钮展开点击")
                        } else
                            view?.findViewById<ImageView>(R.id.arrowIv)?.setImageDrawable(getDrawable(R.drawable.icon_audit_arrow_down))
                    },
                    {
                        // The popup's confirm action reuses the dispatch button, so its throttle
                        // and checks still apply.
                        view?.findViewById<TextView>(R.id.goDispatchTv)?.performClick()
                    }).show(requireActivity().window?.decorView, 0, 0, 0)

        }
        // The 1000 ms throttle blocks repeat taps. The statistic is recorded before the empty
        // check, so it counts taps even when nothing is sent.
        view?.findViewById<TextView>(R.id.goDispatchTv)?.setOnThrottleClickListener(1000) {
            StatUtil.mtjPoint(context, "dscanwaybillpg.submitbt click 上门派件扫码页面，确认派件按钮点击", mapOf(Pair("count", "${scannedExpresses.size}")))
            if (scannedExpresses.isEmpty()) return@setOnThrottleClickListener
            // Joins the express ids with commas and no trailing comma. For example, ids A, B and C
            // give "A,B,C".
            val allExpressId = StringBuilder().let {
                scannedExpresses.forEachIndexed { index, _ ->
                    it.append(scannedExpresses[index].expressId)
                    if (index < scannedExpresses.lastIndex)
                        it.append(",")
                }
                it
            }.toString()

            // Builds the order id string the same way, in the same batch order as the express ids.
            val allOrderId = StringBuilder().let {
                scannedExpresses.forEachIndexed { index, _ ->
                    it.append(scannedExpresses[index].orderId)
                    if (index < scannedExpresses.lastIndex)
                        it.append(",")
                }
                it
            }.toString()

            val rawFeeList = scannedExpresses.map {
                PayOrderModel(it.expressId, it.deliveryFee, it.codValue, it.taxFee)
            }

            // Serialised as a JSON array of per-express fee entries for the pay page.
            val allFeeList = Gson().toJson(rawFeeList)

            // If any express has `canOthersSign` set to 0, the whole batch is passed as not
            // signable by others.
            val codExpress = scannedExpresses.find { it.canOthersSign == 0 }
            val canOthers = codExpress == null

            // Payment is needed only if an unpaid express has a positive price, so unpaid
            // expresses priced 0 go straight to signing.
            val isNeedPay = scannedExpresses.any { it.payStatus == "0" && it.payPrice() > 0}
            if (isNeedPay) {
                (parentFragment as BaseFragment).replaceFragment(DispatchPayFragment.createInstance(
                    1,
                    allOrderId,
                    allFeeList) { paySuccess, cardNum ->
                    if (paySuccess) {
                        ToastManager.showSuccess(getString(R.string.pay_success))
                        // The card number returned by payment is passed on to signing; the no-pay
                        // path passes an empty string.
                        signExpress(allExpressId, canOthers, cardNum)
                    }
                })
            } else {
                signExpress(allExpressId, canOthers, "")
            }
        }
    }

    /**
     * Opens the sign page: the password page if any express is a password express, otherwise the
     * signature page. On success, `signCallback` empties the batch, and `refreshView` then hides
     * the page.
     */
    private fun signExpress(allExpressId: String, canOthers: Boolean, vlNumber: String) {
        val signCallback: (Boolean) -> Unit = {
            if (it) {
                ToastManager.showSuccess(getString(R.string.sign_success))
                // Only the batch is cleared; the recommend lists stay until the next first scan
                // replaces them.
                scannedExpresses.clear()
                refreshView()
            }
        }
        if (scannedExpresses.any { it.isPasswordExpress }) {
            (parentFragment as BaseFragment).replaceFragment(
                    DispatchSignPassFragment.newInstance(
                            allExpressId,
                            vlNumber,
                            signCallback,
                            { exitScanCallback?.invoke() }
                    )
            )
        } else {
            // The photo requirement is taken from the tags of the first express with a NEED_PHOTOS
            // tag, or from null when none has one.
            val needPhotoCode = scannedExpresses.find { model ->
                model.actionTags?.any { it == TaskTag.NEED_PHOTOS } == true
            }
            (parentFragment as BaseFragment).replaceFragment(
                    DispatchSignNameFragment.newInstance(
                            1,
                            allExpressId,
                            vlNumber,
                            DispatchTaskUtils.resolveNeedPhotosCode(needPhotoCode?.actionTags),
                            signCallback,
                            { exitScanCallback?.invoke() },
                            canOthers)
            )
        }

    }


    /**
     * Sets up the recycler and its adapter, which reads `displayItems` directly, then renders the
     * starting empty state.
     */
    private fun initView() {
        view?.findViewById<RecyclerView>(R.id.expressNXRv)?.let { recyclerView ->
            recyclerView.canRefresh = false
            recyclerView.canLoadMore = false
            recyclerView.setViewAdapter(object : ViewAdapter<DispatchRecyclerItemView> {
                override fun getItemCount(): Int {
                    return displayItems.size
                }

                override fun getItemViewType(position: Int): Int {
                    // The view types match `createView`: 0 for an express card, 1 for the gap
                    // string, 2 for any other item, which is a recommend card model.
                    return when (displayItems[position]) {
                        is ExpressModel -> {
                            0
                        }
                        is String -> {
                            1
                        }
                        else -> {
                            2
                        }
                    }
                }

                override fun getSpanSize(position: Int, spanCount: Int): Int {
                    return super.getSpanSize(position, spanCount)
                }

                override fun createView(viewType: Int, parent: ViewGroup): DispatchRecyclerItemView {
                    return when (viewType) {
                        0 -> DispatchCardView(requireContext(), null, 0)
                        1 -> DispatchGapLineView(requireContext())
                        else -> DispatchRecommendCardView(requireContext(), null, 0)
                    }
                }

                override fun bindView(itemView: DispatchRecyclerItemView, position: Int) {
                    if (itemView is DispatchCardView) {
                        val model = displayItems[position] as ExpressModel
                        // Moves this row's express out of the batch and to the front of
                        // `togetherExpresses`, so it can be scanned back in. It is also passed to
                        // the exception page, so the move happens there too.
                        val updateList: () -> Unit = {
                            scannedExpresses.remove(displayItems[position] as ExpressModel)
                            togetherExpresses.add(0, displayItems[position] as ExpressModel)
                            refreshView()
                        }

                        // Opens the exception page for this express with the code and message
                        // stored on the model.
                        val showExceptionDialog: () -> Unit = {
                            (parentFragment as? BaseFragment)?.replaceFragment(
                                    ExceptionDispatchDialogFragment.newInstance(
                                            this@DispatchScanFragment,
                                            model.expressId,
                                            model.exceptionCode,
                                            model.exceptionMsg,
                                            4,
                                            updateList
                                    )
                            )
                        }

                        val sendSms: () -> Unit = {
                            SmsSendManager.send(this@DispatchScanFragment, model.orderId.orEmpty(), "") { success ->
                                if (success) {
                                    // Marks the row as sending only after a successful send
                                    // request, then redraws so the card shows the new status.
                                    model.smsStatus = SmsSendStatus.Sending
                                    view?.findViewById<RecyclerView>(R.id.expressNXRv)?.notifyDataChanged()
                                }
                            }
                        }

                        itemView.bind(model, showExceptionDialog, updateList, sendSms)
                    } else if (itemView is DispatchRecommendCardView) {
                        // Recommend cards only display their list; scans, not taps on these cards,
                        // move items into the batch.
                        itemView.updateView(displayItems[position] as DispatchRecommendCardViewModel)
                    }
                }

                override fun notifyItemRemoved(position: Int) {
                    super.notifyItemRemoved(position)
                }
            })
        }

        view?.findViewById<RecyclerView>(R.id.expressNXRv)?.addItemDecoration2(object : androidx.recyclerview.widget.RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: androidx.recyclerview.widget.RecyclerView, state: androidx.recyclerview.widget.RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Sets a 12 dp bottom gap on every row, replacing whatever the call above set.
                outRect.set(0, 0, 0, 12f.dp2px())
            }
        })

        // Starts with an empty batch, which hides the page through `showMeCallback` until the
        // first successful scan.
        refreshView()
    }


}
