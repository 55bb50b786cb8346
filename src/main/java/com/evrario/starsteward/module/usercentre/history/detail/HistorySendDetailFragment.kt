/*
 * Shows a read-only detail page for a finished send task from history. On view creation the
 * fragment reads the order id, express id and task type from the arguments built by newInstance,
 * requests the detail once, and on success stores the model and fills every section from it. The
 * stored detail is shared by renderDetail and by click listeners, which read it at click time. A
 * failed request shows the error and closes the page. The exception code decides whether the
 * handover section or the refund section is shown.
 */
package com.evrario.starsteward.module.usercentre.history.detail

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.google.android.material.internal.FlowLayout
import com.evrario.locating.model.LocatingNavType
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.module.home.detail.model.ExpressDetailModel
import com.evrario.starsteward.module.home.detail.task.ExpressSendDetailTask
import com.evrario.starsteward.module.home.detail.view.SendAbnormalCaseView
import com.evrario.starsteward.module.home.detail.view.SendCollectionInfoView
import com.evrario.starsteward.module.home.detail.view.SendFeeInfoView
import com.evrario.starsteward.module.home.gettask.send.call.pay.task.SendPayMode
import com.evrario.starsteward.module.home.tasklist.model.ExceptionType
import com.evrario.starsteward.module.home.tasklist.model.TaskTag
import com.evrario.starsteward.module.usercentre.history.view.HistorySendHandoverInfoView
import com.evrario.starsteward.module.usercentre.history.view.HistorySendRefundInfoView
import com.evrario.starsteward.module.usercentre.history.view.HistorySendRouteInfoView
import com.evrario.starsteward.support.base.page.BaseTitleFragment
import com.evrario.starsteward.support.base.view.BaseTitleView
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import com.evrario.starsteward.support.pass.UserInfoManager
import com.evrario.starsteward.support.widget.ExpressTagView
import com.evrario.starsteward.support.widget.StatusButtonView
import com.evrario.starsteward.util.call
import com.evrario.starsteward.util.gone
import com.evrario.starsteward.util.setHidden
import com.evrario.starsteward.util.visible
import app.locating.LocatingFacade
import network.client.NetManager
import app.toast.ToastManager

class HistorySendDetailFragment : BaseTitleFragment() {
    companion object Factory {
        /**
         * A null taskType falls back to SendPayMode.SCAN.value, so "task_type" is always present
         * in the bundle that onViewCreated reads.
         */
        fun newInstance(orderId: String?, expressId: String?, taskType: Int?): HistorySendDetailFragment {
            return HistorySendDetailFragment().apply {
                arguments = Bundle().apply {
                    putString("order_id", orderId)
                    putString("express_id", expressId)
                    putInt("task_type", taskType ?: SendPayMode.SCAN.value)
                }
            }
        }
    }

    private var orderId: String? = null
    private var expressId: String? = null
    private var taskType: Int? = null
    /**
     * Stays null until the request succeeds; the copy, navigation and call listeners read it when
     * clicked, not when set up.
     */
    private var detail: ExpressDetailModel? = null
    /**
     * Rebuilt on every render and cleared first, so rendering again does not duplicate tags.
     */
    private val tags = ArrayList<TaskTag>()

    /**
     * Sets the clipboard text and then always shows the already-copied toast, including when text
     * is null.
     */
    private fun copyToClipboard(text: String?) {
        val cm = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.text = text
        ToastManager.instance.showWarning(getString(R.string.already_copy))
    }

    private fun fetchDetail() {
        showLoadingDialog()
        val param = ExpressSendDetailTask.RequestParam(orderId, expressId, 1, taskType)
        // The callback dismisses the loading dialog before branching, so the dialog closes on both
        // success and failure.
        NetManager.getClient(this).execute(param, ExpressSendDetailTask::class.java) {
            dismissLoadingDialog()
            when (val result = TaskResultExtKt.extStatus(it)) {
                is TaskResult.Success -> {
                    detail = it.response?.data
                    renderDetail()
                }
                is TaskResult.Failure -> {
                    ToastManager.instance.showError(result.errMsg)
                    // Nothing can be shown without a detail, so the page is popped after the error
                    // toast.
                    popChildFragment()
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun renderDetail() {
        // The prompt banner is hidden when exceptionTitle is null or empty; this whole block is
        // skipped if promptTv is not in the view.
        view?.findViewById<TextView>(ViewIds.promptTv)?.let {
            if (detail?.exceptionTitle.isNullOrEmpty()) {
                requireView().findViewById<ConstraintLayout>(ViewIds.promptCl)?.gone()
            } else {
                requireView().findViewById<ConstraintLayout>(ViewIds.promptCl)?.visible()
                it.text = detail?.exceptionTitle
            }
        }
        view?.findViewById<ConstraintLayout>(ViewIds.cardView)?.let { v ->
            tags.clear()
            requireView().findViewById<FlowLayout>(ViewIds.tagsFl).removeAllViews()
            // Tag order is the server's action tags, then PRODUCT, then PASSWORD; for example
            // actionTags [A], a non-empty productName and isPasswordExpress true give [A, PRODUCT,
            // PASSWORD], and the flow layout is shown with three tag views.
            val actionTags = detail?.actionTags ?: arrayListOf<TaskTag>()
            tags.addAll(actionTags)
            if (!detail?.productName.isNullOrEmpty()) {
                tags.add(TaskTag.PRODUCT)
            }
            if (detail?.isPasswordExpress == true) {
                tags.add(TaskTag.PASSWORD)
            }
            // With no tags at all the flow layout is hidden rather than left empty.
            requireView().findViewById<FlowLayout>(ViewIds.tagsFl).setHidden(tags.isEmpty())
            for (t in tags) {
                requireView().findViewById<FlowLayout>(ViewIds.tagsFl).addView(
                    ExpressTagView(v.context).apply {
                        // Only the PRODUCT tag carries a second text, the product name; every
                        // other tag shows just its description.
                        if (t == TaskTag.PRODUCT) updateTag(t.desc, detail?.productName, false) else updateTag(t.desc, null, false)
                    }
                )
            }
            requireView().findViewById<TextView>(ViewIds.expressIdTv)?.text = detail?.expressId
            requireView().findViewById<TextView>(ViewIds.sendCardSendFromTv)?.text = detail?.consignorAddressHead
            requireView().findViewById<TextView>(ViewIds.sendCardSendFromDetailTv)?.let {
                // Null parts become empty strings, so tail "Room 5", phone "123" and a null name
                // give "Room 5 123  " with one space, then two.
                it.text = "${detail?.consignorAddressTail.orEmpty()} ${detail?.consignorPhone.orEmpty()}  ${detail?.consignorName.orEmpty()}"
            }
            requireView().findViewById<TextView>(ViewIds.sendCardConsigneeTv)?.text = detail?.addresseeAddressHead
            requireView().findViewById<TextView>(ViewIds.sendCardConsigneeDetailTv)?.let {
                it.text = "${detail?.addresseeAddressTail.orEmpty()} ${detail?.addresseePhone.orEmpty()}  ${detail?.addresseeName.orEmpty()}"
            }
            requireView().findViewById<ImageView>(ViewIds.copyNumberIv)?.setOnClickListener { copyToClipboard(detail?.expressId) }
            requireView().findViewById<StatusButtonView>(ViewIds.sendCardNavButtonView)?.setOnClickListener {
                // Navigation targets only the consignor's address tail; when it is null the click
                // does nothing.
                val address = detail?.consignorAddressTail ?: return@setOnClickListener
                LocatingFacade.INSTANCE.showNavDialog(childFragmentManager, "com.evrario.starsteward", LocatingNavType.LocatingDestAddressNav(address))
            }
            requireView().findViewById<StatusButtonView>(ViewIds.sendCardTelButtonView)?.setOnClickListener {
                // The consignor's virtual number is dialled; only null triggers the warning toast,
                // so an empty string is still passed to call.
                val phone = detail?.consignorPhoneVirtual
                if (phone != null) {
                    requireContext().call(phone)
                } else {
                    ToastManager.instance.showWarning(getString(R.string.no_get_phone_tip))
                }
            }
        }
        view?.findViewById<SendFeeInfoView>(ViewIds.feeInfoView)?.bindFeeDetail(detail)
        view?.findViewById<SendAbnormalCaseView>(ViewIds.abnormalCaseView)?.let {
            it.setShowEditButton(false)
            // Any code other than ExceptionType.Normal, including a null detail, gets the
            // user_cancel_send label.
            it.setAbnormalType(
                getString(
                    if (detail?.exceptionCode == ExceptionType.Normal) {
                        R.string.exception_normal
                    } else {
                        R.string.user_cancel_send
                    }
                )
            )
            it.setAbnormalReason(detail?.exceptionMsg)
            it.setCollectDispatchTime(detail?.collectTimeChange)
            it.setOperator(detail?.exceptionRealName)
        }
        view?.findViewById<SendCollectionInfoView>(ViewIds.collectionView)?.let {
            // String templates print null values as "null", so a missing ownName or ownStarId
            // shows up literally in the operator text.
            it.setCollectionInfo(detail?.collectType?.desc, detail?.collectTime, "${detail?.ownName}  ${detail?.ownStarId}")
            it.setPhotos(requireActivity(), detail?.pickPicture)
        }
        // Handover is shown only for Normal and refund only for DelayOrCancel; for any other code,
        // or a null detail, both stay hidden.
        view?.findViewById<HistorySendHandoverInfoView>(ViewIds.handoverView)?.isVisible = detail?.exceptionCode == ExceptionType.Normal
        if (detail?.exceptionCode == ExceptionType.Normal) {
            view?.findViewById<HistorySendHandoverInfoView>(ViewIds.handoverView)?.bindHandoverInfo(
                "${UserInfoManager.instance.userInfo?.starId} ${UserInfoManager.instance.userInfo?.realName}",
                detail?.handoverCode,
                detail?.handoverTime
            )
        }
        view?.findViewById<HistorySendRefundInfoView>(ViewIds.refundView)?.isVisible = detail?.exceptionCode == ExceptionType.DelayOrCancel
        if (detail?.exceptionCode == ExceptionType.DelayOrCancel) {
            view?.findViewById<HistorySendRefundInfoView>(ViewIds.refundView)?.bindRefundInfo(
                detail?.backTime,
                detail?.backUrl,
                detail?.backRealName
            )
        }
        // The route section is bound in every case, whatever the exception code.
        view?.findViewById<HistorySendRouteInfoView>(ViewIds.routeView)?.bindRouteInfo(detail?.routeInfo)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_history_send_detail, container, false)
    }

    /**
     * Only delegates to the base class; no view references are held that would need releasing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<BaseTitleView>(ViewIds.titleView).setTitle(getString(R.string.send_task_detail_title))
        orderId = arguments?.getString("order_id")
        expressId = arguments?.getString("express_id")
        // If arguments is null all three fields stay null; otherwise task_type is always present
        // because newInstance puts it.
        taskType = arguments?.getInt("task_type")
        // Must run after the three fields are read, since the request parameters are built from
        // them.
        fetchDetail()
    }
}
