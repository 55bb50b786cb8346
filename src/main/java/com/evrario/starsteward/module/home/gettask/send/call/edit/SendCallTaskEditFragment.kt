package com.evrario.starsteward.module.home.gettask.send.call.edit

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.viewModels
import app.device2.ConfiguredDevice
import app.toast.ToastManager
import com.solrodor.polling.PollingHelper
import com.solrodor.polling.PollingListener
import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper
import com.evrario.lib.nxdesign.dialog.ButtonStatus
import com.evrario.lib.nxdesign.dialog.DialogHelper
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.module.home.gettask.send.call.edit.contact.SendContactFragment
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.PayMethod
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallExpressInfoModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.paymethod.view.SendCallMonthCardView
import com.evrario.starsteward.module.home.gettask.send.call.edit.task.SendCallEditTasks
import com.evrario.starsteward.module.home.gettask.send.call.edit.view.EditItemView
import com.evrario.starsteward.module.home.gettask.send.call.pay.mdoel.SendToPayModel
import com.evrario.starsteward.module.home.gettask.send.call.verify.SendCallCodeVerifyFragment
import com.evrario.starsteward.support.base.page.BaseFragment
import com.evrario.starsteward.support.pass.UserInfoManager
import com.evrario.starsteward.util.gone
import com.evrario.starsteward.util.visible
import java.io.Serializable

class SendCallTaskEditFragment : BaseFragment() {

    private var callViewModel: ConfiguredDevice? = null

    enum class EditPage : Serializable {
        Basic,
        ProductType,
        VASOrKeepPrice
    }

    companion object FACTORY {

        fun create(
            orderId: String,
            expressId: String,
            appointmentId: String,
            completeCallback: (() -> Unit)? = null
        ): SendCallTaskEditFragment {
            val fg = SendCallTaskEditFragment()
            val b = Bundle()
            b.putString("orderId", orderId)
            b.putString("expressId", expressId)
            b.putString("appointmentId", appointmentId)
            fg.arguments = b
            // The callback is held on the instance; the three ids travel in the arguments under
            // these keys.
            fg.completeCallback = completeCallback
            return fg
        }
    }

    private var pendingFlag = false
    private var canEditPack = false
    private var completeCallback: (() -> Unit)? = null
    private var contentText = ""
    private var extraText = ""
    private var tagText = ""
    private var initialFlag = true

    private val callViewModel2: CallViewModel by viewModels()

    private var payModels = arrayListOf<SendToPayModel>()

    // Message 1003 brings the page back to the basic step
    private val handler = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == 1003) {
            showStep(EditPage.Basic)
        }
        false
    }

    private fun refreshCargo() {
        view?.findViewById<TextView>(ViewIds.reduceWeightTv)?.apply {
            // Missing cargo info counts as zero, so reduce is disabled and add stays enabled.
            // Reduce needs metaWeight above 1000, and add stays enabled up to 9998000 inclusive.
            isEnabled = ((getViewModel().expressInfo.cargoInfo?.metaWeight ?: 0) > 1000)
        }
        view?.findViewById<TextView>(ViewIds.addWeightTv)?.apply {
            isEnabled = ((getViewModel().expressInfo.cargoInfo?.metaWeight ?: 0) <=
                    9998000)
        }
        view?.findViewById<TextView>(ViewIds.reduceVolumeTv)?.apply {
            // Same rule for volume: reduce needs more than 1000000, and add is allowed up to
            // 98000000 inclusive.
            isEnabled = ((getViewModel().expressInfo.cargoInfo?.volume ?: 0) > 1000000)
        }
        view?.findViewById<TextView>(ViewIds.addVolumeTv)?.apply {
            isEnabled = ((getViewModel().expressInfo.cargoInfo?.volume ?: 0) <=
                    98000000)
        }
    }

    private fun checkSaveBeforePrint() {
        if (getViewModel().expressInfo.canEdit &&
                !getViewModel().expressInfo
                        .isProductReadOnly() && !getViewModel().expressInfo.isPayMethodReadOnly()
        ) {
            //保存按钮灰色状态不需要提示
            if (view?.findViewById<TextView>(ViewIds.navRightTv)?.isEnabled == true) {
                view?.findViewById<TextView>(ViewIds.saveB4PrintToastTv)?.let {
                    it.visible()
                }
                //三秒钟提醒自动消失
                view?.findViewById<TextView>(ViewIds.saveB4PrintToastTv)
                        ?.postDelayed({
                            view?.findViewById<TextView>(ViewIds.saveB4PrintToastTv)?.let {
                                it.gone()
                            }
                        }, 3000)
            }
            // In the editable case, checkVasChange is deferred through handleFlagCallback;
            // otherwise it runs straight away.
            handleFlagCallback {
                checkVasChange()
            }
        } else {
            checkVasChange()
        }
    }

    // Polls the payment result every three seconds and stops once it has succeeded
    private fun startPayResultPolling() {
        // The same id 111116 must be passed to stopPolling. The first poll runs at once because
        // the delay is 0. Polling stops only from the success callback.
        PollingHelper.startPolling(111116, "PayResultPolling", object : PollingListener {
            override fun onPolling(times: Int, tag: String?) {
                SendCallEditTasks.queryPayResult(
                        this@SendCallTaskEditFragment,
                        getViewModel().expressInfo.orderId,
                        getViewModel().expressInfo.expressId
                ) {
                    ToastManager.show(getString(R.string.pay_success))
                    PollingHelper.stopPolling(111116)
                    refreshOrderDetail()
                }
            }
        }, 0L, 3000L)
    }

    private fun showStep(page: EditPage) {
        // Every step change re-enables the save button before the page-specific checks run.
        view?.findViewById<TextView>(ViewIds.navRightTv)?.let {
            it.isEnabled = true
        }
        when (page) {
            EditPage.Basic -> {
                removeChildFragments()

                if (getViewModel().expressInfo.canEdit && !getViewModel().expressInfo
                                .isProductReadOnly()
                ) {
                    // If the returned list is null, hasChanged stays true and the product is
                    // cleared. If the current productCode is missing from the list, the user must
                    // pick the product again. Only when the product is still offered does the VAS
                    // check run.
                    checkProductType {
                        var hasChanged = true
                        it?.list?.let { list ->
                            hasChanged =
                                    list.none { it.productCode == getViewModel().expressInfo.productCode }
                        }

                        if (hasChanged) {
                            //清空产品类型reset
                            getViewModel().expressInfo.productCode = ""
                            getViewModel().expressInfo.productName = ""
                            view?.findViewById<EditItemView>(ViewIds.productTypeEv)
                                    ?.setContent("")
                            Toast.makeText(context, getString(R.string.plz_select_pt_again), Toast
                                    .LENGTH_SHORT).show()
                        } else {
                            checkVas {
                                Toast.makeText(
                                        context,
                                        getString(R.string.vas_changed_plz_check),
                                        Toast.LENGTH_SHORT
                                ).show()
                                requestFeeAndCheck(false)
                            }
                        }
                    }
                } else {
                    checkVas {
                        Toast.makeText(context, getString(R.string.vas_changed_plz_check), Toast
                                .LENGTH_SHORT).show()
                        requestFeeAndCheck(false)
                    }
                }

            }
            EditPage.ProductType -> {
                removeChildFragments()
                checkVas {
                    Toast.makeText(context, getString(R.string.vas_changed_plz_check), Toast
                            .LENGTH_SHORT).show()
                    requestFeeAndCheck(false)
                }
            }
            EditPage.VASOrKeepPrice -> {
                // This step only recalculates the fee without the product or VAS checks.
                requestFeeAndCheck(false)
            }
        }
    }

    private fun handleContact(contactMode: SendContactFragment.ContactMode) {
        // A contact change invalidates an earlier month-card check. This applies to ThirdPay and
        // SendMonthPay when the pay method is editable.
        if ((getViewModel().expressInfo.payMethod == PayMethod.ThirdPay ||
                        getViewModel().expressInfo.payMethod == PayMethod.SendMonthPay) &&
                getViewModel().expressInfo.canEdit && !getViewModel().expressInfo
                        .isPayMethodReadOnly()
        ) {
            requireView().findViewById<SendCallMonthCardView>(ViewIds.monthCardView).setCheckSuccess(
                    false
            )
        }
        // A new sender drops real-name auth back to 0 and blocks pack editing. Outsourced users
        // also reload their pay models.
        if (contactMode === SendContactFragment.ContactMode.SEND) {
            view?.findViewById<EditItemView>(ViewIds.authEv)?.setContent(getString(R.string
                    .un_auth))
            getViewModel().expressInfo.realName = 0
            canEditPack = false
            if (UserInfoManager.getUserInfo()?.isOutSource == true) {
                loadPayModels()
            }
        }
        // Every contact change ends back on the basic step, which re-runs the product and VAS
        // checks.
        showStep(EditPage.Basic)
    }

    private fun verifyPickup(model: SendCallExpressInfoModel, callback: (success: Boolean) -> Unit) {
        //判断是否需要提货码验证
        if (model.isCheckPickupCode) {
            startFragment(
                    fg = SendCallCodeVerifyFragment.FACTORY.create(
                            model.orderId,
                            model.expressId,
                            model.pickupCodeLength,
                            callback
                    )
            )
        } else {
            callback(true)
        }
    }

    private fun checkOverWeight(passCallback: () -> Unit) {
        if (getViewModel().expressInfo.isCheckOverWeightFiveKg) {
            val weight = getViewModel().expressInfo.cargoInfo?.metaWeight ?: 0
            // Null cargo info counts as zero. Above 5000 the dialog asks for confirmation, and
            // only the confirm button runs passCallback; the pause button just dismisses it.
            if (weight.toFloat() > 5000) {
                DialogHelper.newMessageConfirmBuilder(requireActivity()).apply {
                    setTitle(getString(R.string.prompt))
                    setContent(getString(R.string.over_five_kg_tip))
                    centerContent()
                    addButton(
                            ButtonMessageWrapper(
                                    content = getString(R.string.pause_collect),
                                    status = ButtonStatus.BlackStatus,
                                    callback = { it.dismiss() }
                            )
                    )
                    addButton(
                            ButtonMessageWrapper(
                                    content = getString(R.string.user_have_agree),
                                    status = ButtonStatus.ThemeColorStatus,
                                    //手动确认5公斤弹框
                                    callback = {
                                        it.dismiss()
                                        passCallback()
                                    }
                            )
                    )
                }.build().showDialog()
                // Return so passCallback does not also run without confirmation; it runs later
                // from the dialog button.
                return
            }
        }
        passCallback()
    }

    private fun requestPayInfo(callback: (res: String?) -> Unit) {
        SendCallEditTasks
                .printSendCall(this, getViewModel().expressInfo.orderId ?: "", getViewModel().expressInfo
                        .expressId ?: "",
                        callViewModel?.name ?: "") { callback(it) }
    }
}
