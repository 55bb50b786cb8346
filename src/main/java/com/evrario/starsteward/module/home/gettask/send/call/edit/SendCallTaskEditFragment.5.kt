package com.evrario.starsteward.module.home.gettask.send.call.edit

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper
import com.evrario.lib.nxdesign.dialog.ButtonStatus
import com.evrario.lib.nxdesign.dialog.DialogHelper
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallExpressInfoModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.paymethod.model.SendCallCardHistoryListModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.paymethod.view.SendCallMonthCardHistoryView
import com.evrario.starsteward.module.home.gettask.send.call.edit.task.SendCallEditTasks
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallPackSaveRequestModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.view.EditItemView
import com.evrario.starsteward.module.home.gettask.send.call.pay.mdoel.SendToPayModel
import com.evrario.starsteward.support.base.page.BaseFragment
import com.evrario.starsteward.support.pass.UserInfoManager
import com.evrario.starsteward.support.pass.model.UserInfoModel
import app.toast.ToastManager
import common.design.base.helper.page.PageHelper

class SendCallTaskEditFragment : BaseFragment() {

    companion object {
        fun create(orderId: String?, expressId: String?, appointmentId: String?, callback: (() -> Unit)? = null): SendCallTaskEditFragment {
            val fragment = SendCallTaskEditFragment()
            val bundle = Bundle()
            bundle.putString("orderId", orderId)
            bundle.putString("expressId", expressId)
            bundle.putString("appointmentId", appointmentId)
            fragment.arguments = bundle
            // The callback lives in a field, not the Bundle, so it is lost if the system recreates
            // the fragment from its arguments.
            fragment.pendingAction = callback
            return fragment
        }
    }

    private var pageHelper: PageHelper? = null

    private var calculating = false

    private var canEditPack = false

    private var pendingAction: (() -> Unit)? = null

    private var orderId = ""

    private var expressId = ""

    private var appointmentId = ""

    /**
     * Scoped to the activity, so the express info is shared with other fragments of that activity.
     * It is lazy because requireActivity() throws before attach.
     */
    private val callViewModel: Lazy<CallViewModel> = lazy { ViewModelProviders.of(requireActivity()).get(CallViewModel::class.java) }

    private var payModels: ArrayList<SendToPayModel>? = null

    private fun getViewModel() = callViewModel.value

    /**
     * Loads the express info; leaves the page when it is missing or the pickup check fails.
     */
    private fun loadTask(callback: (() -> Unit)?) {
        SendCallEditTasks.requestExpressInfo(this, orderId, expressId, appointmentId) { model: SendCallExpressInfoModel? ->
            if (model == null) {
                popChildFragment()
            } else {
                verifyPickupCode(model) { passed ->
                    if (passed) {
                        // Store the model first, because the refresh calls and the canEdit check
                        // below read it back from the view model.
                        getViewModel().setExpressInfo(model)
                        refreshVasView()
                        refreshPayView()
                        if (getViewModel().getExpressInfo().canEdit) {
                            checkFee(false)
                        }
                        val userInfo: UserInfoModel? = UserInfoManager.getUserInfo()
                        if (userInfo != null && userInfo.isOutSource) {
                            refreshOutSourceView()
                        }
                        // With no sender, the card history is requested with an empty mobile.
                        val consignorMobile = getViewModel().getExpressInfo().sendPerson?.consignorMobileDesensitization ?: ""
                        // The view may be gone when the reply arrives, so the lookup is null-safe
                        // and the list is then dropped.
                        SendCallEditTasks.requestCardHistory(this, consignorMobile) { history: SendCallCardHistoryListModel? ->
                            view?.findViewById<SendCallMonthCardHistoryView>(ViewIds.monthCardHistoryView)?.setHistoryList(history?.list)
                        }
                        // The callback runs only after the pickup check passes. Every failure path
                        // leaves the page without calling it.
                        callback?.invoke()
                    } else {
                        popChildFragment()
                    }
                }
            }
        }
    }

    private fun confirmPackPay(callback: () -> Unit) {
        // When the user pays for packs, the callback runs only if the user chooses to continue.
        // Cancelling drops it.
        if (getViewModel().getExpressInfo().isPackPayByUser) {
            DialogHelper
                    .newMessageConfirmBuilder(requireActivity()).apply {
                        setTitle(getString(R.string.prompt))
                        setContent(getString(R.string.pack_need_user_pay))
                        centerContent()
                        addButton(ButtonMessageWrapper(getString(R.string.cancel), ButtonStatus.BlackStatus) {
                            it.dismissAllowingStateLoss()
                        })
                        addButton(ButtonMessageWrapper(getString(R.string.continue_choose), ButtonStatus.ThemeColorStatus) {
                            it.dismissAllowingStateLoss()
                            callback()
                        })
                    }.build().showDialog()
        } else {
            callback()
        }
    }

    /**
     * Clears the chosen packs of an editable order and saves the emptied pack list.
     */
    private fun removeChildFragments() {
        // Packs are never cleared on a non-editable order or when packs are read-only.
        if (getViewModel().getExpressInfo().canEdit && !getViewModel().getExpressInfo().isPackReadOnly) {
            // When no pack is chosen there is nothing to clear, so no warning is shown and no save
            // request is sent.
            if (!getViewModel().getExpressInfo().packInfoList.isNullOrEmpty()) {
                getViewModel().getExpressInfo().packInfoList?.clear()
                view?.findViewById<EditItemView>(ViewIds.packageEv)?.setContent(getViewModel().getExpressInfo().packageVasName)
                ToastManager.showWarning(getString(R.string.order_modify_lead_pack_change))
                // A null pack list saves the emptied selection. A missing task type is sent as 0,
                // and the reply is ignored.
                SendCallEditTasks.savePackage(this, SendCallPackSaveRequestModel(
                        getViewModel().getExpressInfo().orderId,
                        getViewModel().getExpressInfo().expressId,
                        getViewModel().getExpressInfo().sendTaskType?.value ?: 0,
                        null)) { }
            }
        }
    }

    private fun confirmExit() {
        // An enabled right nav button is taken as unsaved edits. If it is disabled or the view is
        // gone, the page closes without asking.
        if (view?.findViewById<TextView>(ViewIds.navRightTv)?.isEnabled == true) {
            DialogHelper
                    .newMessageConfirmBuilder(requireActivity()).apply {
                        setTitle(getString(R.string.prompt))
                        setContent(getString(R.string.exit_will_not_save))
                        centerContent()
                        addButton(ButtonMessageWrapper(
                                getString(R.string.exit_full_screen),
                                ButtonStatus.BlackStatus
                        ) {
                            it.dismissAllowingStateLoss()
                            popChildFragment()
                        })
                        addButton(ButtonMessageWrapper(
                                getString(R.string.edit_continue),
                                ButtonStatus.ThemeColorStatus
                        ) {
                            it.dismissAllowingStateLoss()
                        })
                    }.build().showDialog()
        } else {
            popChildFragment()
        }
    }
}
