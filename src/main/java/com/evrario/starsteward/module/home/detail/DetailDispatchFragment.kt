/*
 * Shows the detail of one express waiting to be dispatched, and runs the actions a courier can
 * take on it. The fragment gets its detail model in one of two ways: it parses the JSON passed in
 * its arguments, or it asks the server through requestDispatchDetail. Either way it then calls
 * bindViews, which fills every card from detailModel, and each edit made in a child page reloads
 * and rebinds. Dispatch goes through several steps in order: an identity check, then
 * ExpressCanDispatchTask, then DeliveryDialogHelper, then PayThenDispatchAction, which pays first
 * if the order is unpaid and then opens the sign page. Return goes through the identity check,
 * then the confirm dialog from initStatusBar, then requestRefund.
 */
package com.evrario.starsteward.module.home.detail

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper
import com.evrario.lib.nxdesign.dialog.ButtonStatus
import com.evrario.lib.nxdesign.dialog.DialogHelper
import com.evrario.locating.model.LocatingNavType
import com.evrario.starsteward.MainActivity
import com.evrario.starsteward.R
import com.evrario.starsteward.order.action.OrderActions
import com.evrario.starsteward.util.call
import com.evrario.starsteward.util.formatMoney
import com.evrario.starsteward.util.getScreenWidth
import com.evrario.starsteward.util.gone
import com.evrario.starsteward.util.invisible
import com.evrario.starsteward.util.isHidden
import com.evrario.starsteward.util.setDrawables
import com.evrario.starsteward.util.setHidden
import com.evrario.starsteward.util.setMargin
import com.evrario.starsteward.util.setOnThrottleClickListener
import com.evrario.starsteward.util.visible
import com.evrario.starsteward.module.home.detail.dialog.EditPhoneDialog
import com.evrario.starsteward.module.home.detail.exception.ExceptionDispatchDialogFragment
import com.evrario.starsteward.module.home.detail.model.ExpressDetailModel
import com.evrario.starsteward.module.home.detail.model.HandoverType
import com.evrario.starsteward.module.home.detail.task.ExpressCanDispatchTask
import com.evrario.starsteward.module.home.detail.task.ExpressDispatchDetailTask
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.DispatchSignNameFragment
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.DispatchSignPassFragment
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.DispatchSignTogetherFragment
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.DispatchTaskUtils
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.helper.DeliveryDialogHelper
import com.evrario.starsteward.module.home.dispatchrefund.refund.model.HandoverType as RefundHandoverType
import com.evrario.starsteward.module.home.dispatchrefund.refund.task.RefundTask
import com.evrario.starsteward.module.home.tasklist.model.ExceptionType
import com.evrario.starsteward.module.home.tasklist.model.ExpressModel
import com.evrario.starsteward.module.home.tasklist.model.SmsSendStatus
import com.evrario.starsteward.module.home.tasklist.model.TaskTag
import com.evrario.starsteward.module.home.tasklist.model.TaskListType
import com.evrario.starsteward.module.home.HomeFragment
import com.evrario.starsteward.module.identity.face.FaceRecFragment
import com.evrario.starsteward.module.identity.face.model.FaceCheckType
import com.evrario.starsteward.module.usercentre.sms.manager.task.SmsSendManager
import com.evrario.starsteward.support.base.page.BaseTitleFragment
import com.evrario.starsteward.support.network.model.ApiResponse
import com.evrario.starsteward.support.network.model.OrderOperationType
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import com.evrario.starsteward.support.pass.verify.PassIdentityChecker
import com.evrario.starsteward.support.util.StatUtil
import com.evrario.starsteward.support.widget.ExpressTagView
import kotlinx.android.synthetic.main.fragment_express_detail_dispatch.*
import app.toast.ToastManager
import app.resources.dp2px
import app.resources.getColor
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.wrap
import app.locating.LocatingFacade
import network.client.NetManager
import android.view.MotionEvent
import androidx.fragment.app.DialogFragment
import com.google.gson.Gson
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.module.home.detail.view.DispatchAbnormalCaseView
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.DispatchPayFragment
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.model.PayOrderModel

/**
 * 详情-待派件
 */
class DetailDispatchFragment : BaseTitleFragment() {

    /**
     * Read from the arguments in onViewCreated and sent, together with expressId, in the detail
     * request.
     */
    private var orderId: String? = null
    /**
     * Public so that AbnormalMarkAction can read it. Each time a model is loaded, this is
     * overwritten with the model's expressId, so it may become null if the response has no data.
     */
    var expressId: String? = null
    /**
     * Read from the arguments in onViewCreated. It stays null only when the fragment has no
     * arguments at all.
     */
    private var source: Int? = 0

    /**
     * Invoked after a successful sign, merged sign or refund. It is set straight on the instance
     * in newInstance and is not stored in the arguments Bundle.
     */
    private var onDispatched: (() -> Unit)? = null
    /**
     * Public so that the touch listeners and PayThenDispatchAction's helpers can read the current
     * model. It is replaced as a whole on each reload.
     */
    var detailModel: ExpressDetailModel? = null
    /**
     * Working list for the tag row. bindViews clears it and fills it again on every bind, so
     * repeated reloads do not stack up duplicate tags.
     */
    private val actionTags: ArrayList<TaskTag?> = ArrayList()

    companion object Factory {
        /**
         * newInstance，modelJson 能解析时直接使用其中的数据，否则按 orderId、expressId 请求详情
         */
        fun newInstance(
            orderId: String?,
            expressId: String?,
            source: Int? = 0,
            modelJson: String? = "",
            onDispatched: (() -> Unit)? = null
        ): DetailDispatchFragment {
            // Only the plain values go into the Bundle. A source of null is stored as 0, which
            // means a missing source and an explicit 0 look the same.
            return DetailDispatchFragment().apply {
                arguments = Bundle().apply {
                    putString("order_id", orderId)
                    putString("express_id", expressId)
                    putInt("source", source ?: 0)
                    putString("modelJson", modelJson)
                }
                this@apply.onDispatched = onDispatched
            }
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_express_detail_dispatch, container, false)
    }

    /**
     * Logs the exposure point only when source is non-zero, or null when there were no arguments.
     * Pages opened with the default source of 0 log nothing.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        val source = this.source
        if (source == null || source != 0) {
            StatUtil.mtjPoint(
                context,
                "dtaskdetailpg show 派件任务详情页面曝光",
                mapOf("source" to this.source.toString())
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The arguments have to be read before updateStatusBarVisibility, because that method needs
     * orderId and expressId when it falls back to a network request.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        orderId = arguments?.getString("order_id")
        expressId = arguments?.getString("express_id")
        source = arguments?.getInt("source")
        // Loads the model, either from the modelJson argument or from the server, and then binds
        // the views.
        updateStatusBarVisibility()
        // Attaches the click listeners only. The values they read from detailModel are looked up
        // at click time, so attaching them before the model arrives still works.
        initTitleView()
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    private fun bindViews() {
        //titleView
        titleView.setTitle(getString(R.string.task_detail_title))
        titleView.setRightText(getString(R.string.mark_abnormal))
        titleView.setRightTextSize(14f)
        titleView.setRightTextColor(R.color.color_108EE9)

        // Three cases decide the mark-abnormal entry. If the item is in a box, both the entry and
        // the case view are hidden. If there is no exception yet, the title text opens the editor.
        // Otherwise the case view is shown instead.
        if (detailModel?.isHaveToBox == true) {
            //towebox操作,不允许操作异常
            val rightTextView = titleView.findViewById<TextView>(R.id.navRightTv)
            if (rightTextView != null) {
                // invisible rather than gone, so the title text still takes up its layout space.
                rightTextView.invisible()
            }
            abnormalCaseView?.gone()
        } else {
            if (detailModel?.exceptionCode == ExceptionType.Normal) {
                val rightTextView = titleView.findViewById<TextView>(R.id.navRightTv)
                if (rightTextView != null) {
                    rightTextView.visible()
                }
                abnormalCaseView?.gone()
                // After the exception dialog finishes, its callback reloads the detail, so the new
                // exception state is bound again.
                titleView.setRightClickListener {
                    StatUtil.mtjPoint(
                        context,
                        "dtaskdetailpg.markbt click 派件任务详情页，标记异常按钮点击"
                    )
                    this.replaceFragment(
                        ExceptionDispatchDialogFragment.newInstance(
                            this,
                            expressId,
                            detailModel?.exceptionCode,
                            detailModel?.exceptionMsg,
                            3
                        ) {
                            requestDispatchDetail()
                        })
                }
            } else {
                val rightTextView = titleView.findViewById<TextView>(R.id.navRightTv)
                if (rightTextView != null) {
                    rightTextView.invisible()
                }
                // An existing exception is edited through the abnormal case view's own listener,
                // which is set further down.
                abnormalCaseView?.visible()
            }
        }

        //merge order prompt
        if ((detailModel?.relatedCount ?: 0) > 0) {
            // Shown only when relatedCount is above 0. For example, a relatedCount of 2 is passed
            // on as the merge tip count.
            mergeOrderPromptView.wrap().makeVisible()
            mergeOrderPromptView.setMergeTip(detailModel?.relatedCount ?: 0)
        } else {
            mergeOrderPromptView.wrap().makeGone()
        }

        //express
        cardViewCl?.run {
            //timeTv, tagsFl, expressIdTv
            val time: String? = detailModel?.expireTime
            timeTv?.text = detailModel?.expireTime
            // Overtime styling is chosen by checking whether the server's expire-time text
            // contains the localized time_out string. If it does not, or the text is empty, the
            // normal colour and icon are used.
            if (!time.isNullOrEmpty() && time.contains(getString(R.string.time_out))) {
                timeTv?.setTextColor(getColor(R.color.color_ff5c19))
                timeTv?.setDrawables(R.drawable.icon_overtime)
            } else {
                timeTv?.setTextColor(getColor(R.color.color_333333))
                timeTv?.setDrawables(R.drawable.icon_time)
            }

            // The list and the FlowLayout children are cleared together, so the list index and the
            // view order stay in step on each rebind.
            actionTags.clear()
            tagsFl.removeAllViews()
            // Starts from the server's tags, then adds the local PRODUCT and PASSWORD tags. For
            // example, server tags [A] plus a product name plus a password express give [A,
            // PRODUCT, PASSWORD].
            actionTags.addAll(detailModel?.actionTags ?: ArrayList())
            if (!detailModel?.productName.isNullOrEmpty()) {
                actionTags.add(TaskTag.PRODUCT)
            }
            if (detailModel?.isPasswordExpress == true) {
                actionTags.add(TaskTag.PASSWORD)
            }
            // Hides the whole tag row when no tags are left after the additions.
            tagsFl.setHidden(actionTags.isNullOrEmpty())
            // Null entries from the server list are skipped. Only the PRODUCT tag also shows a
            // second text, which is the product name.
            actionTags.forEach { tag ->
                tag?.let {
                    tagsFl.addView(ExpressTagView(context).apply {
                        if (it == TaskTag.PRODUCT) {
                            updateTag(it.desc, detailModel?.productName, false)
                        } else {
                            updateTag(it.desc, null, false)
                        }
                    })
                }
            }

            expressIdTv?.text = detailModel?.expressId

            // Two spaces separate the phone from the name only when the real phone is present.
            // This same separator is passed to the touch listeners and reused with the virtual
            // numbers.
            val senderSpaceStr = if (detailModel?.senderPhone.isNullOrEmpty()) "" else "  "
            val consigneeSpaceStr = if (detailModel?.consigneePhone.isNullOrEmpty()) "" else "  "

            senderInfoTv?.text =
                "${detailModel?.senderAddressHead ?: ""}\n${detailModel?.senderPhone ?: ""}$senderSpaceStr${detailModel?.senderName ?: ""}"
            // Pressing the sender text swaps the real phone for senderPhoneVirtual until the
            // finger is released.
            senderInfoTv?.setOnTouchListener(SenderInfoTouchListener(senderSpaceStr, this@DetailDispatchFragment))

            // After a phone change, the consignee line shows the virtual number instead of the
            // original one.
            val consigneePhone = if (detailModel?.isChangedPhone == true) {
                detailModel?.consigneePhoneVirtual ?: ""
            } else {
                detailModel?.consigneePhone ?: ""
            }

            consigneeInfoTv?.text =
                "${detailModel?.consigneeAddressTail ?: ""}\n$consigneePhone$consigneeSpaceStr${detailModel?.consigneeName ?: ""}"
            // consigneePhone is passed as the text to restore when the touch is released, so the
            // press-and-release cycle returns to whichever number this bind chose.
            consigneeInfoTv?.setOnTouchListener(ConsigneeInfoTouchListener(consigneeSpaceStr, consigneePhone, this@DetailDispatchFragment))

            // The tip is shown under exactly the same conditions that disable the call and SMS
            // buttons below.
            noPhoneTipTv?.isVisible =
                detailModel?.consigneePhone.isNullOrEmpty() || detailModel?.userFacePhone == true

            telButtonTv?.text =
                getString(if (detailModel?.usedPhoneCall == true) R.string.call_phone_again else R.string.call_phone)
            telButtonTv?.isEnabled =
                !detailModel?.consigneePhone.isNullOrEmpty() && detailModel?.userFacePhone != true
            sendSmsTv?.isEnabled =
                !detailModel?.consigneePhone.isNullOrEmpty() && detailModel?.userFacePhone != true

            // The margin can only be adjusted once the tip is visible, because adjustNoPhoneTip
            // measures its laid-out width.
            if (noPhoneTipTv?.visibility == View.VISIBLE) {
                adjustNoPhoneTip()
            }

            // A null SMS status is treated the same as NeverSend. Every other status offers to
            // send again.
            sendSmsTv?.text = getString(
                if (detailModel?.smsStatus == null || detailModel?.smsStatus == SmsSendStatus.NeverSend) {
                    R.string.send_sms
                } else {
                    R.string.sms_send_again
                }
            )

            // The status text is shown as selected only while a message is Sending or after
            // SendSuccess.
            smsStatusTv?.isSelected = detailModel?.smsStatus == SmsSendStatus.SendSuccess ||
                    detailModel?.smsStatus == SmsSendStatus.Sending
            smsStatusTv?.text = detailModel?.smsStatus?.desc

            changePhoneTv?.text = getString(
                if (detailModel?.isChangedPhone == true) {
                    R.string.change_again_phone_num
                } else {
                    R.string.change_phone_num
                }
            )
        }


        //cargoInfoView :name, weight
        cargoInfoView?.run {
            // Passes the package's name and weight to bindCargo. A null packages object passes two
            // nulls.
            val cargoModel = detailModel?.packages

            bindCargo(cargoModel?.consignName, cargoModel?.weight)
        }

        //feeInfoView
        feeInfoView?.run {
            val fee = detailModel?.fee
            setPayMode(detailModel?.payMode?.desc ?: "")

            setToPay(detailModel?.deliveryFee.formatMoney())
            setSubstitute(detailModel?.codValue.formatMoney())
            setTaxFee(detailModel?.taxFee.formatMoney())
            // The total comes from fee, while the three lines above are shown separately from
            // their own fields.
            setTotalFee(fee.formatMoney())
        }

        //abnormalCaseView
        abnormalCaseView?.run {
            // The edit button is hidden once the exception has reached the Over state.
            this.setShowEditButton(detailModel?.exceptionCode != ExceptionType.Over)
            this.setExceptionLogs(detailModel?.exceptionLog)
            // The edit listener is only set when isHaveToBox is exactly false. A null value leaves
            // no listener.
            if (detailModel?.isHaveToBox == false) {
                this.setEditClickListener {
                    this@DetailDispatchFragment.replaceFragment(
                        ExceptionDispatchDialogFragment.newInstance(
                            this@DetailDispatchFragment,
                            expressId,
                            detailModel?.exceptionCode,
                            detailModel?.exceptionMsg,
                            3
                        ) {
                            requestDispatchDetail()
                        })
                }
            }
        }

        //handoverInfoView : type, time, person
        handoverInfoView?.run {
            // Receiver and Branches show handoverCode as the source, while Connector shows
            // handoverName. Any other type leaves the channel and source as they were.
            when (detailModel?.handoverType) {
                HandoverType.Receiver -> {
                    setHandoverChannel(getString(R.string.receiver))
                    setHandoverSource(detailModel?.handoverCode)
                }
                HandoverType.Connector -> {
                    setHandoverChannel(getString(R.string.connector))
                    setHandoverSource(detailModel?.handoverName)
                }
                HandoverType.Branches -> {
                    setHandoverChannel(getString(R.string.branches))
                    setHandoverSource(detailModel?.handoverCode)
                }
                else -> {
                }
            }
            setHandoverTime(detailModel?.handoverTime)

            // Joins the name and the id with one space. If either is missing, that side becomes an
            // empty string, so a leading or trailing space is left.
            setHandoverPerson((detailModel?.handoverStarName?.toString() ?: "") + " " + (detailModel?.handoverStarId?.toString() ?: ""))
        }


        arkInfoView?.run {
            val arkInfo = detailModel?.cabinetInfo

            // The cabinet card is shown only when there is cabinet info and it names an operator.
            if (arkInfo != null && arkInfo.operator != null) {
                this.visible()
                setChannelText(arkInfo.channelName)
                setPersonText(arkInfo.operator)
                setTimeText(arkInfo.operateTimeIn)
                setOutTimeText(arkInfo.operateTimeOut)
            } else {
                this.gone()
            }
        }

        //webox提示,控制提示
        if (detailModel?.isHaveToBox == true) {
            // An item in a box shows the fixed ark tip and the blocking banExecView. Otherwise
            // only a non-empty controlNotice shows the prompt, and banExecView stays hidden.
            promptCl?.visible()
            banExecView?.visible()
            promptTv?.text = getString(R.string.express_in_ark_tip)
        } else {
            if (detailModel?.controlNotice.isNullOrEmpty()) {
                promptCl?.gone()
                banExecView?.gone()
            } else {
                promptCl?.visible()
                banExecView?.gone()
                promptTv?.text = detailModel?.controlNotice ?: ""
            }
        }

        banDispatchView?.isVisible = detailModel?.banDelivery == true
        // Setting an empty click listener makes the overlay clickable, so taps on its area are
        // consumed and do nothing.
        banDispatchView?.setOnClickListener { }

        banExecView?.setOnClickListener { }

        // When voiceDetail is empty, the view is hidden but still bound.
        userVoiceView?.isVisible = !detailModel?.voiceDetail.isNullOrEmpty()
        userVoiceView?.bindUserVoice(null, detailModel?.voiceDetail, true, false, null)
    }

    /**
     * Builds the ExpressModel that DeliveryDialogHelper expects. Display fields come from
     * detailModel, while the status the server decides comes from the can-dispatch response model:
     * pay status, canDelivery and its messages, the virtual phones and canOthersSign.
     */
    private fun showCanDispatchDialog(model: ExpressModel) {
        val canDispatchModel = ExpressModel(
            detailModel?.orderId,
            detailModel?.expressId,
            detailModel?.status,
            detailModel?.consigneeName,
            detailModel?.consigneePhone,
            detailModel?.consigneeAddressTail,
            detailModel?.consignorName,
            detailModel?.consignorPhone,
            detailModel?.consignorAddressTail,
            detailModel?.expressCompany,
            detailModel?.payMode,
            detailModel?.exceptionCode,
            detailModel?.exceptionMsg,
            detailModel?.expireTime,
            detailModel?.fee,
            detailModel?.endTime,
            null,
            detailModel?.deliveryFee,
            detailModel?.codValue,
            detailModel?.taxFee,
            model.payStatus,
            model.canDelivery,
            model.canDeliveryMessage,
            model.exceptionDeliveryMessage,
            detailModel?.productName,
            detailModel?.isPassword,
            model.aloneMessage,
            null,
            model.consigneePhoneVirtual,
            model.consignorPhoneVirtual,
            detailModel?.cabinetInfo?.channelName,
            "",
            null,
            null,
            null,
            model.canOthersSign,
            // The rest of the order's fields keep ExpressModel's defaults.
            null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null,
            false, TaskListType.Normal, HomeFragment.TabType.Dispatch, false
        )

        // On confirmation the fee is paid first when the order is unpaid, then signing opens.
        DeliveryDialogHelper().handleDeliveryStatus(requireActivity(), canDispatchModel, PayThenDispatchAction(this, canDispatchModel))
    }

    /**
     * The copy goes through ClipboardManager's text property. After it, a warning-style toast
     * reports the copy and a stat point is logged.
     */
    private fun copyToClipboard(str: String?) {
        val clipboard =
            requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.text = str

        ToastManager.showWarning(getString(R.string.already_copy))

        StatUtil.mtjPoint(
            context,
            "dtaskdetailpg.copysuccessst show 运单复制成功条码toast曝光"
        )
    }

    /**
     * Wires up the buttons on the page. The listeners read detailModel when they are clicked, so
     * they always see the most recently bound model.
     */
    private fun initTitleView() {
        // If expressId is null the tap does nothing. The child page is popped in every case, but
        // onDispatched only fires when the merged sign succeeded.
        mergeOrderPromptView.setOnClickListener {
            expressId?.let { id ->
                replaceFragment(
                    DispatchSignTogetherFragment.newInstance(id) {
                        if (it) {
                            onDispatched?.invoke()
                        }
                        popChildFragment()
                    }
                )
            }
        }

        //nav部分
        navButtonTv?.setOnClickListener {
            // Navigation opens only when consigneeAddressTail is non-null. The stat point below is
            // logged either way.
            detailModel?.consigneeAddressTail?.run {
                LocatingFacade.INSTANCE.showNavDialog(
                    childFragmentManager,
                    "com.evrario.starsteward", LocatingNavType.LocatingDestAddressNav(this)
                )
            }

            StatUtil.mtjPoint(context, "dtaskdetailpg.navigationbt click 派件任务详情页，导航前往按钮点击")
        }

        // 拨打电话
        telButtonTv?.setOnClickListener {
            // Dials the virtual number fetched for the order, not the number shown on screen. Only
            // a successful fetch dials, logs the call and relabels the button.
            StatUtil.mtjPoint(context, "dtaskdetailpg.dialbt click 派件任务详情页，拨打电话按钮点击")
            //虚拟号
            OrderActions.virtualMobile(
                this,
                requireActivity() as MainActivity,
                detailModel?.orderId ?: "",
                OrderOperationType.Dispatch.value
            ) { isSuccess, phone ->
                if (isSuccess) {
                    requireContext().call(phone)
                    OrderActions.logPhoneCall(detailModel?.orderId ?: "")
                    telButtonTv?.text = getString(R.string.call_phone_again)
                }
            }
        }

        //短信
        sendSmsTv?.setOnClickListener {
            SmsSendManager.send(
                this, detailModel?.orderId ?: "", "",
                callBack = {
                    if (it) {
                        // On success the status is set to Sending locally, without reloading the
                        // detail.
                        smsStatusTv?.isSelected = true
                        smsStatusTv?.text = SmsSendStatus.Sending.desc

                        sendSmsTv?.text = getString(R.string.sms_send_again)
                    }
                })
        }
        // The dialog starts from the current virtual phone. When it finishes, the page reloads so
        // the changed-phone fields are bound again.
        changePhoneTv?.setOnThrottleClickListener {
            EditPhoneDialog.INSTANCE.show(
                this@DetailDispatchFragment,
                orderId ?: "",
                detailModel?.consigneePhoneVirtual ?: ""
            ) {
                requestDispatchDetail()
            }.show()
        }

        //returnTv
        returnTv?.setOnThrottleClickListener {
            StatUtil.mtjPoint(context, "dtaskdetailpg.givebackbt click 派件任务详情页，快递退还按钮点击")

            // A non-null result that does not require a check goes straight to the refund dialog.
            // A null result, or one that requires a check, goes through face recognition first,
            // and the refund dialog opens afterwards whether or not the face check succeeded.
            PassIdentityChecker.instance.checkNeedFaceIdentity(this@DetailDispatchFragment) {
                if (it != null && !it.isCheck()) {
                    initStatusBar()
                } else {
                    replaceFragment(
                        FaceRecFragment.newInstance(FaceCheckType.FaceSpotCheck.typeValue) { isSuccess ->
                            if (isSuccess) {
                                ToastManager.showSuccess(getString(R.string.face_check_success))
                            }
                            initStatusBar()
                        })
                }
            }
        }

        //dispatchTv
        dispatchTv?.setOnThrottleClickListener {
            StatUtil.mtjPoint(context, "dtaskdetailpg.deliverybt click 派件任务详情页，确认派送按钮点击")
            // The same identity gate as the return button, but followed by the can-dispatch
            // request. Here too, the request runs after face recognition whether or not it
            // succeeded.
            PassIdentityChecker.instance.checkNeedFaceIdentity(this@DetailDispatchFragment) {
                if (it != null && !it.isCheck()) {
                    updateTitleVisibility()
                } else {
                    replaceFragment(
                        FaceRecFragment.newInstance(FaceCheckType.FaceSpotCheck.typeValue) {
                            updateTitleVisibility()
                        })
                }
            }
        }

        //addressOpenIv
        addressOpenIv?.setOnClickListener {
            // Flips the arrow's selected state and shows or hides the sender icon and text
            // together. For example, if the text is currently shown, it becomes hidden.
            addressOpenIv?.isSelected = addressOpenIv?.isSelected == false

            senderIv?.setHidden(senderIv?.isHidden() == false)
            senderInfoTv?.setHidden(senderInfoTv?.isHidden() == false)
        }

        //copyNumberIv
        copyNumberIv?.setOnClickListener {
            // Copies the express number currently bound on the page. The method sets whatever
            // value it gets, including null.
            copyToClipboard(detailModel?.expressId)
        }
    }

    /**
     * Opens the password sign page for a password express and the name sign page otherwise. In
     * both pages, only a successful sign shows a toast, fires onDispatched and pops the page.
     */
    fun showSignFragment(expressId: String, canOthersSign: Boolean, cardNum: String) {
        val fragment = if (detailModel?.isPasswordExpress == true) {
            DispatchSignPassFragment.newInstance(expressId, cardNum, {
                if (it) {
                    ToastManager.showSuccess(getString(R.string.sign_success))
                    onDispatched?.invoke()
                    popChildFragment()
                }
            },
                {})
        } else {
            // The photo requirement codes are taken from the server's actionTags only, not from
            // the local list with PRODUCT and PASSWORD added. They default to 0 when there are no
            // tags.
            val actionCodes = detailModel?.actionTags?.let {
                DispatchTaskUtils.resolveNeedPhotosCode(it)
            } ?: 0
            DispatchSignNameFragment.newInstance(
                2,
                expressId,
                cardNum,
                actionCodes,
                {
                    if (it) {
                        ToastManager.showSuccess(getString(R.string.sign_success))
                        onDispatched?.invoke()
                        popChildFragment()
                    }
                },
                {},
                canOthersSign
            )
        }
        replaceFragment(fragment)
    }

    /**
     * Builds the confirm dialog for returning the express. Receiver and Connector share one pair
     * of texts and Branches has its own. Any other handover type leaves the title and content
     * empty.
     */
    private fun initStatusBar() {
        var title = ""
        var content = ""

        when (detailModel?.handoverType) {
            HandoverType.Receiver, HandoverType.Connector -> {
                title = getString(R.string.refund_dialog_tip)
                content = getString(R.string.refund_dialog_message)
            }
            HandoverType.Branches -> {
                title = getString(R.string.refund_dialog_branches_tip)
                content = getString(R.string.refund_dialog_branches_message)
            }
            else -> {
            }
        }

        DialogHelper.newMessageConfirmBuilder(requireActivity())
            .apply {
                setTitle(title)
                setContent(content)
                centerContent()
                addButton(
                    ButtonMessageWrapper(getString(R.string.cancel), ButtonStatus.BlackStatus) {
                        it.dismissAllowingStateLoss()
                    }
                )
                addButton(
                    ButtonMessageWrapper(
                        getString(R.string.refund_ensure),
                        ButtonStatus.ThemeColorStatus
                    ) {
                        // The dialog is dismissed before the refund request starts its loading
                        // dialog.
                        it.dismissAllowingStateLoss()
                        requestRefund()
                    })
            }
            .build()
            .showDialog()
    }

    /**
     * Uses the modelJson argument when it parses to a model, and binds it without any request. A
     * null argument or a failed parse falls through to requestDispatchDetail.
     */
    private fun updateStatusBarVisibility() {
        val modelJson = arguments?.getString("modelJson")
        if (modelJson != null) {
            val model = ExpressDetailModel.fromJson(modelJson)
            if (model != null) {
                detailModel = model
                // The model's expressId replaces the one from the arguments, so later actions use
                // the bound model's number.
                expressId = detailModel?.expressId
                bindViews()
                return
            }
        }

        requestDispatchDetail()
    }

    /**
     * Asks the server whether expressId can be dispatched now. A success with no data does
     * nothing, and a failure shows the server's message.
     */
    private fun updateTitleVisibility() {
        showLoadingDialog()
        NetManager.getClient(this).runWithCallback(
            ExpressCanDispatchTask.RequestParam(expressId),
            ExpressCanDispatchTask::class.java
        ) { task ->
            dismissLoadingDialog(false)
            val result = TaskResultExtKt.extStatus(task)

            // Only a non-null data model continues to the delivery dialog.
            if (result is TaskResult.Success) {
                (task.response as ApiResponse<ExpressModel>?)?.data?.let { model ->
                    showCanDispatchDialog(model)
                }
            } else if (result is TaskResult.Failure) {
                ToastManager.showNormal(result.errMsg)
            }
        }
    }

    /**
     * Shows a loading dialog, reloads the detail and rebinds. It is also used as the refresh
     * callback for the child pages and dialogs.
     */
    fun requestDispatchDetail() {
        showLoadingDialog()
        NetManager.getClient(this).runWithCallback(
            ExpressDispatchDetailTask.RequestParam(orderId, expressId, 0),
            ExpressDispatchDetailTask::class.java
        ) { task ->
            dismissLoadingDialog(false)
            val result = TaskResultExtKt.extStatus(task)

            if (result is TaskResult.Success) {
                // If data is null, detailModel and expressId both become null, and bindViews then
                // shows empty fields.
                detailModel =
                    (task.response as ApiResponse<ExpressDetailModel>?)?.data
                expressId = detailModel?.expressId

                bindViews()
            } else if (result is TaskResult.Failure) {
                ToastManager.showNormal(result.errMsg)
                // When loading fails, the detail page is closed after the toast, so the courier is
                // not left on an empty page.
                popChildFragment()
            }
        }
    }

    /**
     * With no expressId it returns before showing a loading dialog, so nothing visible happens.
     */
    private fun requestRefund() {
        val id = expressId ?: return
        showLoadingDialog()
        NetManager.getClient(this).runWithCallback(
            RefundTask.RequestParam(id),
            RefundTask::class.java
        ) { task ->
            dismissLoadingDialog(false)
            val result = TaskResultExtKt.extStatus(task)

            if (result is TaskResult.Success) {
                val model = result.data.data
                // A missing handover type in the response is treated as RETURN_ACCEPT_SEND, which
                // picks the people-handover message.
                val handoverType = model?.handoverType ?: RefundHandoverType.RETURN_ACCEPT_SEND

                // Accept-send and shuttle returns share the people message, while branch returns
                // get the station message.
                val messageText = getString(
                    when (handoverType) {
                        RefundHandoverType.RETURN_ACCEPT_SEND,
                        RefundHandoverType.RETURN_SHUTTLE -> {
                            R.string.handover_refund_people_success
                        }
                        RefundHandoverType.RETURN_BRANCHES -> {
                            R.string.handover_refund_station_success
                        }
                    }
                )
                ToastManager.showSuccess(messageText)

                // The page is popped before onDispatched runs, so the callback runs after this
                // page has been removed.
                popChildFragment()
                onDispatched?.invoke()
            } else if (result is TaskResult.Failure) {
                // A failed refund shows a fixed message, not the server's error text.
                ToastManager.showNormal(getString(R.string.refund_failed))
            }
        }
    }

    private fun adjustNoPhoneTip() {
        // posts so that the width is read after layout. Before layout it is usually 0.
        noPhoneTipTv?.post {
            val width = noPhoneTipTv?.width ?: 0
            noPhoneTipTv?.let { tipView ->
                // half of the content width (screen minus 24dp padding), centred against the tip's own width
                val viewWidth = (context?.getScreenWidth() ?: 0) - dp2px(24f)
                // For example, if the screen is 1080px and 24dp converts to 72px, viewWidth is
                // 1008 and half of it is 504. A tip 200px wide then gives (504 - 200) / 2 = 152 as
                // the third margin argument. A tip wider than 504px gives a negative value.
                tipView.setMargin(0, 0, (viewWidth / 2 - width) / 2, dp2px(54f))
            }
        }
    }
}

/**
 * Holds the consignee line's text while it is pressed. The view is looked up through the
 * fragment's view at each event, not through v.
 */
class ConsigneeInfoTouchListener(private val separator: String, private val phoneDisplay: String, private val fragment: DetailDispatchFragment) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        event?.let {
            // On press, the line shows consigneePhoneVirtual even when the bound text already
            // shows it.
            if (it.action == MotionEvent.ACTION_DOWN) {
                fragment.view?.findViewById<TextView>(ViewIds.consigneeInfoTv)?.let {
                    // If the model has no virtual number, the phone slot is empty and only the
                    // separator remains before the name.
                    it.text = (fragment.detailModel?.consigneeAddressTail
                            ?: "") + "\n" + (fragment.detailModel?.consigneePhoneVirtual
                            ?: "") + separator + (fragment.detailModel?.consigneeName ?: "")
                }
            }

            // Both release and cancel restore phoneDisplay, so a drag that leaves the view does
            // not keep the virtual number on screen.
            if (it.action == MotionEvent.ACTION_UP || it.action == MotionEvent.ACTION_CANCEL) {
                fragment.view?.findViewById<TextView>(ViewIds.consigneeInfoTv)?.let {
                    it.text = (fragment.detailModel?.consigneeAddressTail
                            ?: "") + "\n" + phoneDisplay + separator + (fragment.detailModel?.consigneeName
                            ?: "")
                }
            }
        }
        // Returning true consumes every touch event, so the TextView's own touch handling never
        // runs.
        return true
    }
}

/**
 * Does the same as ConsigneeInfoTouchListener for the sender line. On release it always restores
 * senderPhone, because the sender line has no changed-phone case.
 */
class SenderInfoTouchListener(private val separator: String, private val fragment: DetailDispatchFragment) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        event?.let {
            // The separator was computed from senderPhone, so a missing real phone also leaves no
            // space before the name in the virtual display.
            if (it.action == MotionEvent.ACTION_DOWN) {
                fragment.view?.findViewById<TextView>(ViewIds.senderInfoTv)?.let {
                    it.text = (fragment.detailModel?.senderAddressHead ?: "") + "\n" +
                            (fragment.detailModel?.senderPhoneVirtual ?: "") + separator + (fragment.detailModel?.senderName ?: "")
                }
            }

            if (it.action == MotionEvent.ACTION_UP || it.action == MotionEvent.ACTION_CANCEL) {
                fragment.view?.findViewById<TextView>(ViewIds.senderInfoTv)?.let {
                    it.text = (fragment.detailModel?.senderAddressHead ?: "") + "\n" +
                            (fragment.detailModel?.senderPhone ?: "") + separator + (fragment.detailModel?.senderName ?: "")
                }
            }
        }
        // Consumes every event, just like the consignee listener.
        return true
    }
}

/**
 * Packs the mark-abnormal flow into a function object. It logs the click, opens
 * ExceptionDispatchDialogFragment, and reloads the detail when the dialog finishes.
 */
class AbnormalMarkAction(private val view: DispatchAbnormalCaseView, private val fragment: DetailDispatchFragment) : () -> Unit {
    override fun invoke() {
        StatUtil.mtjPoint(view.context,"dtaskdetailpg.markbt click 派件任务详情页，标记异常按钮点击")
        // Inside apply, this is the fragment, so it is both the dialog's first argument and the
        // receiver of replaceFragment.
        fragment.apply {
            val dialogFragment = ExceptionDispatchDialogFragment.newInstance(
                    this,
                    fragment.expressId,
                    fragment.detailModel?.exceptionCode,
                    fragment.detailModel?.exceptionMsg,
                    3) {
                fragment.requestDispatchDetail()
            }
            replaceFragment(dialogFragment)
        }
    }
}

/**
 * A shared click listener that does nothing.
 */
object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }

}

/**
 * A shared callback that closes the given dialog with dismissAllowingStateLoss, so it does not
 * throw after the state is saved.
 */
object DismissDialogAction : (DialogFragment) -> Unit {
    override fun invoke(dialog: DialogFragment) {
        dialog.dismissAllowingStateLoss()
    }
}

/**
 * A shared no-argument callback that does nothing.
 */
object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}

/**
 * The callback given to DeliveryDialogHelper. It acts only when its first argument is true, and it
 * ignores its second argument.
 */
class PayThenDispatchAction(private val fragment: DetailDispatchFragment, private val model: ExpressModel) : (Boolean, Boolean) -> Unit {
    override fun invoke(confirmed: Boolean, flag: Boolean) {
        if (confirmed) {
            // A single-item list holding this express's delivery fee, collection value and tax,
            // serialized with Gson for the pay page.
            val list = listOf(
                    PayOrderModel(model.expressId, model.deliveryFee, model.codValue,model.taxFee)
            )
            val orderJson = Gson().toJson(list)
            // Payment is needed only when payStatus is the string "0" and payPrice() is above 0.
            // Any other status, or a price of 0, goes straight to signing.
            if (model.payStatus == "0" && model.payPrice() > 0) {
                val fragment1 = DispatchPayFragment.createInstance(2, model.orderId ?: "", orderJson) { success, cardNum ->
                    if (success) {
                        ToastManager.showSuccess(fragment.getString(R.string.pay_success))
                        // The card number returned by the pay page is passed on to signing. A
                        // non-zero canOthersSign becomes true.
                        fragment.showSignFragment(model.expressId ?: "", model.canOthersSign != 0, cardNum)
                    }
                }
                fragment.replaceFragment(fragment1)
            } else {
                // Signing without a payment step passes an empty card number.
                fragment.showSignFragment(model.expressId ?: "",model.canOthersSign != 0, "")
            }
        }
    }
}
