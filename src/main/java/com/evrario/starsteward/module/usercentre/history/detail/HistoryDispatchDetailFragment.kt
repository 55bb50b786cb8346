/*
 * Shows the details of a finished dispatch task, fetched by order and express ID. newInstance
 * stores both IDs in the arguments, and onViewCreated reads them back before initStatusBar sends
 * an ExpressDispatchDetailTask request. A success stores the response data in expressDetail and
 * calls initTitleView, which fills every section and wires the click handlers. A failure shows the
 * error and pops the page. Those click handlers read expressDetail when clicked, so they see
 * whatever the last successful response stored.
 */
package com.evrario.starsteward.module.usercentre.history.detail

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.evrario.lib.nxdesignx.imguploader.PictureUploadHelper
import com.evrario.starsteward.MainActivity
import com.evrario.starsteward.R
import com.evrario.starsteward.module.home.detail.model.ExpressDetailModel
import com.evrario.starsteward.module.home.detail.model.HandoverType
import com.evrario.starsteward.module.home.detail.task.ExpressDispatchDetailTask
import com.evrario.starsteward.module.home.tasklist.model.TaskTag
import com.evrario.starsteward.support.base.page.BaseTitleFragment
import com.evrario.starsteward.support.network.model.OrderOperationType
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import com.evrario.starsteward.support.util.StatUtil
import com.evrario.starsteward.support.widget.ExpressTagView
import com.evrario.starsteward.order.action.OrderActions
import com.evrario.starsteward.util.call
import com.evrario.starsteward.util.formatMoney
import com.evrario.starsteward.util.gone
import com.evrario.starsteward.util.isHidden
import com.evrario.starsteward.util.setHidden
import com.evrario.starsteward.util.visible
import network.client.NetManager
import app.toast.ToastManager
import kotlinx.android.synthetic.main.fragment_history_dispatch_detail.*

class HistoryDispatchDetailFragment : BaseTitleFragment() {

    // Filled from the arguments in onViewCreated and sent in the detail request.
    private var orderId: String? = null
    private var expressId: String? = null
    // Set only after a successful request; stays null until then, so every read below uses safe
    // calls.
    private var expressDetail: ExpressDetailModel? = null
    // Holds the tags currently drawn in tagsFl; nullable because it is filled from the server's
    // actionTags list.
    private val tagList = arrayListOf<TaskTag?>()

    companion object {
        // The "order_id" and "express_id" keys must match the ones read in onViewCreated, or the
        // request is sent with null IDs.
        fun newInstance(orderId: String?, expressId: String?): HistoryDispatchDetailFragment {
            return HistoryDispatchDetailFragment().apply {
                arguments = Bundle().apply {
                    putString("order_id", orderId)
                    putString("express_id", expressId)
                }
            }
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_history_dispatch_detail, container, false)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        StatUtil.mtjPoint(context, "dtaskdetailpg show 派件任务详情页面曝光", mapOf("source" to "3"))
    }

    override fun onBackPressed(): Boolean {
        // The picture upload helper gets the back press first; the default handling runs only when
        // it returns false, because of the short-circuit.
        return PictureUploadHelper.instance.handleBackPress(requireActivity() as AppCompatActivity) || super.onBackPressed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView.setTitle(getString(R.string.task_detail_title))
        orderId = arguments?.getString("order_id")
        expressId = arguments?.getString("express_id")
        // Runs after the IDs are read, since the request built inside uses them.
        initStatusBar()

    }

    private fun copyToClipboard(text: String?) {
        val cmb = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cmb.setText(text)
        ToastManager.showWarning(getString(R.string.already_copy))
    }


    private fun initStatusBar() {
        showLoadingDialog()
        val param = ExpressDispatchDetailTask.RequestParam(orderId, expressId, 1)
        // The third request argument is passed as the literal 1.
        NetManager.getClient(this).request(param, ExpressDispatchDetailTask::class.java, { task ->
            dismissLoadingDialog()
            // Turns the finished task into a TaskResult; results that are neither Success nor
            // Failure leave the page as it is, with the dialog already closed.
            val result = TaskResultExtKt.extStatus(task)
            if (result is TaskResult.Success) {
                expressDetail = task.response?.data
                initTitleView()
            } else if (result is TaskResult.Failure) {
                ToastManager.showNormal(result.errMsg)
                // Leaves the page on failure, so no empty detail view stays on screen.
                popChildFragment()
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun initTitleView() {
        // The exception banner is handled only when promptTv exists; it is hidden for a null or
        // empty exceptionTitle.
        promptTv?.let { tv ->
            if (expressDetail?.exceptionTitle.isNullOrEmpty()) {
                promptCl?.gone()
            } else {
                promptCl?.visible()
                tv.text = expressDetail?.exceptionTitle
            }
        }
        expressIdTv?.text = expressDetail?.expressId
        // Adds the two-space gap only when a phone number exists; phone "123" and name "X" give
        // "123  X", and no phone gives just "X".
        val split = if (expressDetail?.senderPhone.isNullOrEmpty()) "" else "  "
        senderInfoTv?.text = "${expressDetail?.senderAddressHead ?: ""}\n${expressDetail?.senderPhone ?: ""}$split${expressDetail?.senderName ?: ""}"
        val split2 = if (expressDetail?.consigneePhone.isNullOrEmpty()) "" else "  "
        consigneeInfoTv?.text = "${expressDetail?.consigneeAddressTail ?: ""}\n${expressDetail?.consigneePhone ?: ""}$split2${expressDetail?.consigneeName ?: ""}"

        // Toggles the sender section open and closed
        addressOpenIv?.setOnClickListener {
            // Flips the selected state: true becomes false, and false becomes true.
            addressOpenIv?.isSelected = addressOpenIv?.isSelected == false
            senderIv?.let {
                it.setHidden(!it.isHidden())
            }
            senderInfoTv?.let {
                it.setHidden(!it.isHidden())
            }
        }
        // Clearing both the list and the layout first keeps repeated calls from drawing each tag
        // twice.
        tagList.clear()
        tagsFl.removeAllViews()
        tagList.addAll(expressDetail?.actionTags ?: arrayListOf())
        if (!expressDetail?.productName.isNullOrEmpty()) {
            tagList.add(TaskTag.PRODUCT)
        }
        if (expressDetail?.isPasswordExpress == true) {
            tagList.add(TaskTag.PASSWORD)
        }
        // An empty list hides the tag row; a list holding only nulls still shows it, although it
        // draws nothing.
        tagsFl.setHidden(tagList.isEmpty())
        for (task in tagList) {
            if (task == null) continue
            tagsFl.addView(ExpressTagView(requireContext()).apply {
                // Only the product tag carries extra text, the product name; every other tag shows
                // just its desc.
                if (task == TaskTag.PRODUCT) {
                    updateTag(TaskTag.PRODUCT.desc, expressDetail?.productName, false)
                } else {
                    updateTag(task.desc, null, false)
                }
            })
        }
        copyNumberIv?.setOnClickListener {
            copyToClipboard(expressDetail?.expressId)
        }
        telButtonView?.setOnClickListener {
            // A missing orderId is sent as an empty string. The callback dials only on success,
            // then logs the call and relabels the button.
            OrderActions.virtualMobile(this, requireActivity() as MainActivity, expressDetail?.orderId
                    ?: "", OrderOperationType.Dispatch.value) { success, phone ->
                if (success) {
                    requireContext().call(phone)
                    OrderActions.logPhoneCall(expressDetail?.orderId ?: "")
                    telButtonView?.setContentText(getString(R.string.call_phone_again))
                }
            }

        }
        // The starting label depends on whether a call was already recorded on the server.
        telButtonView?.setContentText(getString(if (expressDetail?.usedPhoneCall == true)  R.string.call_phone_again else R.string.call_phone))
        // The tip and the call button are exact opposites: with no consignee phone, or with
        // userFacePhone set, the tip shows and calling is disabled.
        noPhoneTipTv?.isVisible = expressDetail?.consigneePhone.isNullOrEmpty() || true == expressDetail?.userFacePhone
        telButtonView?.setCallEnabled(!expressDetail?.consigneePhone.isNullOrEmpty() && expressDetail?.userFacePhone != true)
        cargoInfoView?.bindCargo(expressDetail?.packages?.consignName, expressDetail?.packages?.weight)
        feeInfoView?.let {
            it.setPayMode(expressDetail?.payMode?.desc ?: "")
            it.setToPay(expressDetail?.deliveryFee.formatMoney())
            it.setSubstitute(expressDetail?.codValue.formatMoney())
            it.setTaxFee(expressDetail?.taxFee.formatMoney())
            it.setTotalFee(expressDetail?.fee.formatMoney())
        }
        // A null or empty exceptionLog hides the section, because the null check compares against
        // true.
        abnormalCaseView?.isVisible = expressDetail?.exceptionLog?.isNotEmpty() == true
        abnormalCaseView?.setShowEditButton(false)
        abnormalCaseView?.setExceptionLogs(expressDetail?.exceptionLog)
        handoverInfoView?.let {
            // Receiver and Branches show handoverCode, and Connector shows handoverName. Any other
            // type, or null, leaves channel and source unset, but time and person are still set
            // below.
            when (expressDetail?.handoverType) {
                HandoverType.Receiver -> {
                    it.setHandoverChannel(getString(R.string.receiver))
                    it.setHandoverSource(expressDetail?.handoverCode)
                }
                HandoverType.Connector -> {
                    it.setHandoverChannel(getString(R.string.connector))
                    it.setHandoverSource(expressDetail?.handoverName)
                }
                HandoverType.Branches -> {
                    it.setHandoverChannel(getString(R.string.branches))
                    it.setHandoverSource(expressDetail?.handoverCode)
                }
                else -> {
                }
            }
            it.setHandoverTime(expressDetail?.handoverTime)
            // Joins star name and ID with one space; when both are null this is a single space.
            it.setHandoverPerson("${expressDetail?.handoverStarName ?: ""} ${expressDetail?.handoverStarId ?: ""}")
        }
        dispatchInfoView?.let {
            it.setDispatchPerson(expressDetail?.operator)
            it.setDispatchTime(expressDetail?.signTime)
            it.showDispatchImage(requireActivity(), expressDetail?.signUrl)
            it.showSignPhotos(requireActivity(), expressDetail?.signPicture)
        }
        arkInfoView?.let {
            // The cabinet section shows only when both cabinetInfo and its operator are present;
            // otherwise it is removed from the layout.
            if (null != expressDetail?.cabinetInfo && null != expressDetail!!.cabinetInfo!!.operator) {
                it.visible()
                arkInfoView?.setChannelText(expressDetail?.cabinetInfo?.channelName)
                arkInfoView?.setPersonText(expressDetail?.cabinetInfo?.operator)
                arkInfoView?.setTimeText(expressDetail?.cabinetInfo?.operateTimeIn)
                arkInfoView?.setOutTimeText(expressDetail?.cabinetInfo?.operateTimeOut)
            } else {
                it.gone()
            }
        }
        // The voice section shows only for a non-empty voiceDetail, but it is bound in either
        // case.
        userVoiceView?.isVisible = !expressDetail?.voiceDetail.isNullOrEmpty()
        userVoiceView?.bindUserVoice(null, expressDetail?.voiceDetail, true, false, null)
    }
}
