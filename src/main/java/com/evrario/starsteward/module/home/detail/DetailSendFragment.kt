/*
 * Shows one send task's detail and lets the user copy its number, navigate, call, hand it over or
 * start a refund. Arguments packed by newInstance are read in onViewCreated. initTitleView then
 * fills expressModel from the passed JSON, or falls back to updateStatusBarVisibility, which
 * fetches it from the network. Either path ends in updateTitleVisibility, which binds every view
 * from expressModel. Click handlers read expressModel only when clicked, so wiring them before the
 * data arrives is harmless. Handover and refund first ask PassIdentityChecker whether a face check
 * is needed.
 */
package com.evrario.starsteward.module.home.detail

import android.annotation.SuppressLint
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper
import com.evrario.lib.nxdesign.dialog.ButtonStatus
import com.evrario.lib.nxdesign.dialog.DialogHelper
import com.evrario.locating.model.LocatingNavType
import com.evrario.starsteward.R
import com.evrario.starsteward.module.home.detail.exception.ExceptionSendDialogFragment
import com.evrario.starsteward.module.home.detail.model.ExpressDetailModel
import com.evrario.starsteward.module.home.detail.task.ExpressSendDetailTask
import com.evrario.starsteward.module.home.sendrefund.refund.SendRefundConfirmFragment
import com.evrario.starsteward.module.home.sendrefund.send.task.SendHandoverScanTask
import com.evrario.starsteward.module.home.tasklist.model.CaseType
import com.evrario.starsteward.module.home.tasklist.model.ExceptionType
import com.evrario.starsteward.module.home.tasklist.model.TaskTag
import com.evrario.starsteward.module.identity.face.FaceRecFragment
import com.evrario.starsteward.module.identity.face.model.FaceCheckType
import com.evrario.starsteward.support.base.page.BaseTitleFragment
import com.evrario.starsteward.support.network.task.TaskResult
import com.evrario.starsteward.support.network.task.TaskResultExtKt
import com.evrario.starsteward.support.pass.verify.PassIdentityChecker
import com.evrario.starsteward.support.util.StatUtil
import com.evrario.starsteward.support.widget.ExpressTagView
import com.evrario.starsteward.util.*
import app.resources.ResourcesKt as ResourceUtil
import app.toast.ToastManager
import app.locating.LocatingFacade
import network.client.NetManager
import kotlinx.android.synthetic.main.fragment_express_detail_send.*
import kotlinx.android.synthetic.main.view_base_title.view.navRightTv

class DetailSendFragment: BaseTitleFragment() {

    companion object Factory {
        /**
         * Packs the four values under the keys read back in onViewCreated and initTitleView. A
         * null source is stored as 0. Any non-null modelJson is later handed to
         * ExpressDetailModel.fromJson, and only a null parse result triggers a fetch.
         */
        fun newInstance(
            orderId: String?, expressId: String?, source: Int? = 0, modelJson: String? = ""
        ): DetailSendFragment {
            val fragment = DetailSendFragment()
            val bundle = Bundle()
            bundle.putString("order_id", orderId)
            bundle.putString("express_id", expressId)
            bundle.putInt("source", source ?: 0)
            bundle.putString("modelJson", modelJson)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Seeded from arguments. expressId is overwritten with the loaded model's id, so later
     * requests and the exception dialog use the model's value.
     */
    private var orderId: String? = null
    private var expressId: String? = null
    /**
     * Null until parsed or fetched; every reader uses safe calls or falls back to an empty string.
     */
    private var expressModel: ExpressDetailModel? = null
    /**
     * Rebuilt on every bind in updateTitleVisibility; null entries are kept in the list but
     * skipped when views are created.
     */
    private val tagList = arrayListOf<TaskTag?>()

    /**
     * Writes the value to the clipboard, then shows the copied toast and records the stat event
     * even when the value is null.
     */
    private fun copyExpressId(string: String?) {
        val clipboardManager = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager.text = string
        ToastManager.instance.showWarning(getString(R.string.already_copy))
        StatUtil.mtjPoint(context, "dtaskdetailpg.copysuccessst show 运单复制成功条码toast曝光")
    }

    /**
     * isForce becomes "1" or "" in the request, and the third parameter is always "1". Success
     * shows a toast and pops the page. Results that are neither Success nor Failure are ignored.
     */
    private fun scanHandover(expressId: String, isForce: Boolean = false) {
        NetManager.instance.getClient(this).execute(
            SendHandoverScanTask.RequestParam(expressId, if (isForce) "1" else "", "1"),
            SendHandoverScanTask::class.java
        ) { task ->
            val result = TaskResultExtKt.extStatus(task)
            if (result is TaskResult.Success) {
                ToastManager.instance.showSuccess(getString(R.string.hand_over_success))
                popChildFragment()
            } else if (result is TaskResult.Failure) {
                // Only this failure code gets a two-button dialog; any other failure just shows
                // errMsg as a toast.
                if (result.code == 201009) {
                    val builder = DialogHelper.instance.newMessageConfirmBuilder(requireActivity())
                    builder.setContent(result.errMsg)
                    builder.centerContent()
                    builder.addButton(ButtonMessageWrapper(
                        getString(R.string.cancel),
                        ButtonStatus.BlackStatus.instance
                    ) {
                        it.dismissAllowingStateLoss()
                    })
                    builder.addButton(ButtonMessageWrapper(
                        getString(R.string.cancel_mark_continue),
                        ButtonStatus.ThemeColorStatus.instance
                    ) {
                        it.dismissAllowingStateLoss()
                        // Repeats the same handover with isForce true, so the request carries "1"
                        // in place of "".
                        scanHandover(expressId, true)
                    })
                    builder.build().showDialog()
                } else {
                    ToastManager.instance.showNormal(result.errMsg)
                }
            }
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_express_detail_send, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The ids must be read before initTitleView, because its fallback fetch sends orderId and
     * expressId.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        orderId = arguments?.getString("order_id")
        expressId = arguments?.getString("express_id")
        val source = arguments?.getInt("source")
        initTitleView()
        initStatusBar()
    }

    /**
     * Wires navigation, call, refund, handover and copy clicks. Each handler looks up expressModel
     * at click time, not at setup.
     */
    private fun initStatusBar() {
        sendCardNavButtonView?.setOnClickListener {
            // Does nothing when there is no model or no consignor address tail.
            val tail = expressModel?.consignorAddressTail ?: return@setOnClickListener
            LocatingFacade.INSTANCE.showNavDialog(childFragmentManager, "com.evrario.starsteward", LocatingNavType.LocatingDestAddressNav(tail))
        }
        sendCardTelButtonView?.setOnClickListener {
            // With no virtual phone, the elvis operator leaves the listener after showing the
            // warning, so no call is placed.
            val phone = expressModel?.consignorPhoneVirtual ?: return@setOnClickListener ToastManager.instance.showWarning(
                getString(R.string.no_get_phone_tip))
            requireContext().call(phone)
        }
        returnTv?.setOnThrottleClickListener {
            // 拦截人脸识别
            PassIdentityChecker.instance.checkNeedFaceIdentity(this) { model ->
                if (model == null || model.isCheck()) {
                    replaceFragment(
                        FaceRecFragment.newInstance(
                            FaceCheckType.FaceSpotCheck.typeValue, callback = {
                                if (it) ToastManager.instance.showSuccess(getString(R.string.face_check_success))
                                replaceFragment(SendRefundConfirmFragment.newInstance(expressModel?.expressId ?: "", expressModel?.orderId) {
                                    popChildFragment()
                                })
                            }
                        )
                    )
                } else {
                    replaceFragment(
                        SendRefundConfirmFragment.newInstance(expressModel?.expressId ?: "", expressModel?.orderId) {
                            popChildFragment()
                        }
                    )
                }
            }
        }
        goTv?.setOnThrottleClickListener {
            // 拦截人脸识别
            PassIdentityChecker.instance.checkNeedFaceIdentity(this) { model ->
                if (model == null || model.isCheck()) {
                    replaceFragment(
                        FaceRecFragment.newInstance(
                            FaceCheckType.FaceSpotCheck.typeValue, callback = {
                                scanHandover(expressModel?.expressId ?: "")
                            }
                        )
                    )
                } else {
                    scanHandover(expressModel?.expressId ?: "")
                }
            }
        }
        copyNumberIv?.setOnClickListener { copyExpressId(expressModel?.expressId) }
    }

    /**
     * Prefers the model passed as JSON, which avoids a request. A parsed model sets expressId and
     * renders immediately; otherwise the network fetch runs.
     */
    private fun initTitleView() {
        val expressDetailText = arguments?.getString("modelJson")
        if (expressDetailText != null) {
            val detail = ExpressDetailModel.fromJson(expressDetailText)
            if (detail != null) {
                expressModel = detail
                expressId = expressModel?.expressId
                updateTitleVisibility()
                return
            }
        }
        updateStatusBarVisibility()
    }

    /**
     * Shows a loading dialog, then requests the detail with orderId, expressId, 0 and null.
     * Success replaces expressModel and re-renders. Failure shows errMsg and pops the page. The
     * exception dialog's callbacks also call this to refresh after a change.
     */
    private fun updateStatusBarVisibility() {
        showLoadingDialog()
        NetManager.instance.getClient(this).execute(
            ExpressSendDetailTask.RequestParam(orderId, expressId, 0, null),
            ExpressSendDetailTask::class.java
        ) {
            dismissLoadingDialog(false)
            val result = TaskResultExtKt.extStatus(it)
            if (result is TaskResult.Success) {
                expressModel = it.response?.data
                expressId = expressModel?.expressId
                updateTitleVisibility()
            } else if (result is TaskResult.Failure) {
                ToastManager.instance.showNormal(result.errMsg)
                popChildFragment()
            }
        }
    }

    /**
     * Binds the title, card, tags, fee, collection, abnormal panel and overlay from expressModel.
     * It can run several times, so lists and views are reset before being filled.
     */
    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    private fun updateTitleVisibility() {
        val baseTitleView = titleView
        baseTitleView.setTitle(getString(R.string.send_task_detail_title))
        baseTitleView.setRightText(getString(R.string.mark_abnormal))
        baseTitleView.setRightTextSize(14f)
        baseTitleView.setRightTextColor(R.color.color_108EE9)
        // Three cases. When isHaveToBox is true, both the title action and the abnormal panel are
        // hidden. When it is not true and exceptionCode is Normal, the "mark abnormal" action
        // shows. Any other exceptionCode shows the abnormal panel instead. invisible keeps the
        // title action's space; gone removes the panel.
        if (expressModel?.isHaveToBox == true) {
            baseTitleView.navRightTv?.invisible()
            abnormalCaseView?.gone()
        } else {
            if (expressModel?.exceptionCode == ExceptionType.Normal) {
                baseTitleView.navRightTv?.visible()
                abnormalCaseView?.gone()
                baseTitleView.setRightClickListener {
                    // Opens the exception dialog with 3 and CaseType.Red; its callback refetches
                    // so the page reflects the new exception state.
                    replaceFragment(
                        ExceptionSendDialogFragment.newInstance(
                            this, orderId, expressId, expressModel?.exceptionCode, expressModel?.exceptionMsg,
                            3, CaseType.Red, null, expressModel?.isWphReturn
                        ) {
                            updateStatusBarVisibility()
                        }
                    )
                }
            } else {
                baseTitleView.navRightTv?.invisible()
                abnormalCaseView?.visible()
            }
        }

        // The card fields are bound only when the card container exists in the inflated layout.
        cardViewCl?.let {
            val time = expressModel?.expireTime
            timeTv?.text = expressModel?.expireTime
            // Text containing the time_out string turns orange with the overtime icon; anything
            // else, including null or empty, is dark with the normal icon.
            if (!time.isNullOrEmpty() && time.contains(ResourceUtil.getString(R.string.time_out))) {
                timeTv?.setTextColor(ResourceUtil.getColor(R.color.color_ff5c19))
                timeTv?.setDrawables(R.drawable.icon_overtime)
            } else {
                timeTv?.setTextColor(ResourceUtil.getColor(R.color.color_333333))
                timeTv?.setDrawables(R.drawable.icon_time)
            }
            // Clearing both the list and the container stops repeated binds from stacking
            // duplicate tag views.
            tagList.clear()
            tagsFl.removeAllViews()
            tagList.addAll(expressModel?.actionTags ?: arrayListOf())
            // Example: actionTags [A], a non-empty productName and isPasswordExpress true give [A,
            // PRODUCT, PASSWORD], so three tag views are added.
            if (!expressModel?.productName.isNullOrEmpty()) {
                tagList.add(TaskTag.PRODUCT)
            }
            if (expressModel?.isPasswordExpress == true) {
                tagList.add(TaskTag.PASSWORD)
            }
            tagsFl.setHidden(tagList.isEmpty())
            for (tag in tagList) {
                if (tag == null) continue
                val tagView = ExpressTagView(it.context)
                // Only the product tag shows a second text, the product name; other tags show
                // their desc alone.
                if (tag == TaskTag.PRODUCT) {
                    tagView.updateTag(TaskTag.PRODUCT.desc, expressModel?.productName, false)
                } else {
                    tagView.updateTag(tag.desc, null, false)
                }
                tagsFl.addView(tagView)
            }
            expressIdTv?.text = expressModel?.expressId
            sendCardSendFromTv?.text = expressModel?.consignorAddressHead
            // Shows tail, phone, then name after two spaces, with null parts printed as empty; the
            // consignee line below follows the same format.
            sendCardSendFromDetailTv?.text = "${expressModel?.consignorAddressTail ?: ""} ${expressModel?.consignorPhone ?: ""}  ${expressModel?.consignorName ?: ""}"
            sendCardConsigneeTv?.text = expressModel?.addresseeAddressHead
            sendCardConsigneeDetailTv?.text = "${expressModel?.addresseeAddressTail ?: ""} ${expressModel?.addresseePhone ?: ""}  ${expressModel?.addresseeName ?: ""}"
        }
        // These run outside the card block, so they bind even when cardViewCl is absent.
        sendFeeInfoView.bindFeeDetail(expressModel)
        sendCollectionInfoView.setCollectionInfo(
            expressModel?.collectType?.desc, expressModel?.collectTime, "${expressModel?.ownName ?: ""}  ${expressModel?.ownStarId ?: ""}"
        )
        sendCollectionInfoView.setPhotos(requireActivity(), expressModel?.pickPicture)
        // The abnormal fields are filled whatever the panel's visibility. The type label is
        // exception_normal for a Normal code and user_cancel_send for any other.
        abnormalCaseView?.let { view ->
            view.setShowEditButton(true)
            view.setAbnormalType(
                getString(if (expressModel?.exceptionCode == ExceptionType.Normal) R.string.exception_normal else R.string.user_cancel_send)
            )
            view.setAbnormalReason(expressModel?.exceptionMsg)
            view.setCollectDispatchTime(expressModel?.collectTimeChange)
            view.setOperator(expressModel?.exceptionRealName)
            // The edit listener is set only when isHaveToBox is exactly false; a null value
            // attaches no listener.
            if (expressModel?.isHaveToBox == false) {
                view.setEditClickListener {
                    replaceFragment(
                        ExceptionSendDialogFragment.newInstance(
                            this, orderId, expressId, expressModel?.exceptionCode, expressModel?.exceptionMsg,
                            3, CaseType.Red, null, expressModel?.isWphReturn
                        ) {
                            updateStatusBarVisibility()
                        }
                    )

                }
            }

        }
        // Both views are hidden only when isHaveToBox is false; a true or null value shows them.
        promptCl?.setHidden(expressModel?.isHaveToBox == false)
        shadowView?.setHidden(expressModel?.isHaveToBox == false)
        shadowView?.setOnClickListener {
            // 消费点击事件
        }
    }
}
