package com.evrario.starsteward.module.home.gettask.send.call.edit

import android.os.Bundle
import android.widget.LinearLayout
import app.device2.ConfiguredDevice
import app.toast.ToastManager
import com.evrario.lib.nxdesignx.imguploader.PicSource
import com.evrario.lib.nxdesignx.imguploader.PictureUploadHelper
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.PayMethod
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallSaveRequestModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.paymethod.view.SendCallMonthCardView
import com.evrario.starsteward.module.home.gettask.send.call.edit.task.SendCallEditTasks
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallVasModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallVasRequestModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallVasResponseModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.view.EditItemView
import com.evrario.starsteward.module.home.tasklist.model.SendWaitStatus
import com.evrario.starsteward.module.usercentre.printer.PrinterManagerFragment
import com.evrario.starsteward.support.base.page.BaseFragment
import com.evrario.starsteward.support.pass.UserInfoManager
import com.evrario.starsteward.util.formatMoney
import com.evrario.starsteward.util.gone
import com.evrario.starsteward.util.isNullOrZero
import com.evrario.starsteward.util.visible

class SendCallTaskEditFragment : BaseFragment() {

    private var expressId: String = ""

    private var orderId: String = ""

    private var pendingAction: (() -> Unit)? = null

    private var canRequestFee = true

    private var configuredDevice: ConfiguredDevice? = null

    private var canEditPack: Boolean = false

    private var calculating: Boolean = false

    private fun checkVasChange(callback: (() -> Unit)?) {
        view?.findViewById<LinearLayout>(ViewIds.printingToastLl)?.visible()
        // Without a configured device the printing hint is hidden again and the user chooses
        // between printer setup and carrying on.
        if (configuredDevice == null) {
            view?.findViewById<LinearLayout>(ViewIds.printingToastLl)?.gone()
            showPrintDialog(true) {
                if (it) {
                    val managerFragment = PrinterManagerFragment.factory.create {
                        // After printer setup the action is confirmed only while the task is in
                        // the Collect state.
                        if (getViewModel().model.taskState == SendWaitStatus.Collect) {
                            confirmAction()
                        }
                    }
                    replaceFragment(managerFragment)
                } else {
                    // Declining printer setup goes straight to the callback, skipping the pay info
                    // request.
                    callback?.invoke()
                }
            }
            return
        }
        requestPayInfo { callback?.invoke() }
    }

    private fun checkVas(callback: ((SendCallVasResponseModel) -> Unit)?) {
        // Only an empty productCode stops the request here.
        if (getViewModel().model.productCode == "") {
            ToastManager.instance.showWarning(getString(R.string.plz_type_product_code))
            return
        }

        val requestModel = getViewModel().model.run {
            SendCallVasRequestModel(
                orderId,
                expressId,
                payMethod?.value,
                productCode,
                reachTime,
                cargoInfo,
                sendTaskType?.value,
                clientCode,
                payMonthCard,
                formatRequestVasModel
            )
        }
        SendCallEditTasks.instance.getVas(this@SendCallTaskEditFragment, requestModel) {
            // A null response leaves the model unchanged and never invokes callback.
            if (it != null) {
                it.inspectionType?.let { type ->
                    getViewModel().model.inspectionType = type
                }
                // The list is rebuilt from the response, keeping only entries that are selected or
                // carry an attr1.
                getViewModel().model.vasList?.clear()
                getViewModel().model.vasList = arrayListOf()
                it.list?.forEach { vas ->
                    if (vas.isVasSelected || !vas.attr1.isNullOrEmpty()) {
                        getViewModel().model.vasList?.add(
                            SendCallVasModel(
                                vas.vasCode,
                                vas.vasName,
                                amt = vas.amt,
                                attr1 = vas.attr1,
                                attr2 = vas.attr2
                            )
                        )
                    }
                }
                view?.findViewById<EditItemView>(ViewIds.servicesEv)
                    ?.setContent(getViewModel().model.vasNameList)
                callback?.invoke(it)
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows one warning and
     * returns without invoking callback.
     */
    private fun checkFee(flag: Boolean, callback: (Boolean?) -> Unit) {
        if (getViewModel().model.payMethod == PayMethod.ThirdPay ||
            getViewModel().model.payMethod == PayMethod.SendMonthPay
        ) {
            val card: SendCallMonthCardView? = view?.findViewById(ViewIds.monthCardView)
            if (card != null) {
                // The month card check applies only when the card view exists, the model is
                // editable and the pay method is not read-only.
                if (!(card.isCheckSuccess()) && getViewModel().model.canEdit &&
                    !getViewModel().model.isPayMethodReadOnly
                ) {
                    ToastManager.instance.showWarning(getString(R.string.plz_check_month_card))
                    return
                }
            }
        }
        val selectedPics = PictureUploadHelper.instance.getSelectedPictures(this, R.id.picContainerFl)
        // Any picture still held as a PathPicSource blocks saving with the "uploading" warning.
        if (selectedPics.any { it is PicSource.PathPicSource }) {
            ToastManager.instance.showWarning(getString(R.string.uploading))
            return
        }

        if (getViewModel().model.canEdit) {
            if (!getViewModel().model.isCargoReadOnly && getViewModel().model.cargoInfo?.name.isNullOrEmpty()
            ) {
                ToastManager.instance.showWarning(getString(R.string.plz_type_goods_name))
                return
            }
        }

        if (getViewModel().model.isCheckVolume && getViewModel().model.cargoInfo?.volume.isNullOrZero()
        ) {
            ToastManager.instance.showWarning(getString(R.string.plz_input_volume))
            return
        }

        if (getViewModel().model.cargoInfo?.metaWeight.isNullOrZero()) {
            ToastManager.instance.showWarning(getString(R.string.plz_type_goods_weight))
            return
        }

        if (!getViewModel().model.isWeightLegal()) {
            // Weights are divided by 1000 for display in kg, e.g. 500 and 30000 show as
            // "0.5~30.0kg"; a missing bound shows as 0.
            ToastManager.instance.showWarning(getString(R.string.weight_limit_tip) + "${(getViewModel().model.startWeight
                ?: 0) / 1000f}~${(getViewModel().model.endWeight ?: 0) / 1000f}kg")
            return
        }

        if (getViewModel().model.productCode.isNullOrEmpty()) {
            ToastManager.instance.showWarning(getString(R.string.plz_select_pt))
            return
        }

        if (getViewModel().model.payMethod == null) {
            ToastManager.instance.showWarning(getString(R.string.plz_select_pay_method))
            return
        }

        if (calculating) {
            ToastManager.instance.showWarning(getString(R.string.calculating_can_not_submit))
            return
        }

        // With no user info, the authorisation check is skipped.
        UserInfoManager.instance.getUserInfo()?.let {
            if (it.isOutSource && !getViewModel().model.isAuth()) {
                ToastManager.instance.showWarning(getString(R.string.please_auth_first))
                return
            }
        }

        if (!getViewModel().model.isInsureLegal()) {
            ToastManager.instance.showWarning(
                getString(R.string.insure_limit_tip) +
                        "${(getViewModel().model.startInsured ?: 0).formatMoney()}~${(getViewModel().model.endInsured
                            ?: 0).formatMoney()}" +
                        getString(R.string.rmb_unit_chinese)
            )
            return
        }

        // The model's pictures are replaced by the selected locations; if pic is null, nothing is
        // stored.
        getViewModel().model.pic?.clear()
        getViewModel().model.pic?.addAll(selectedPics.map { it.location })

        // When the fee may not be requested yet, the fee is fetched first and the whole check runs
        // again with the same flag and callback, so every validation above repeats.
        if (!canRequestFee) {
            requestFeeAndCheck(false) {
                checkFee(flag, callback)
            }
            return
        }

        checkOverWeight {
            handleWithConfirm(flag) {
                val requestModel = getViewModel().model.run {
                    SendCallSaveRequestModel(
                        orderId,
                        expressId,
                        appointmentId,
                        formatRequestVasModel,
                        cargoInfo,
                        payMethod?.value,
                        productCode,
                        productName,
                        reachTime,
                        freight,
                        chargeableWeight,
                        insured,
                        formatRequestPackInfo,
                        pic,
                        sendTaskType?.value,
                        if (payMethod == PayMethod.ThirdPay || payMethod == PayMethod.SendMonthPay) payMonthCard else "",
                        thirdPartyPayFee,
                        inspectionType?.value,
                        inspectInfo
                    )
                }
                SendCallEditTasks.instance.saveExpressInfo(
                    this@SendCallTaskEditFragment,
                    requestModel
                ) { result, payModel ->
                    if (result == true) {
                        // The order id from the save response replaces both the fragment's copy
                        // and the model's, becoming "" when absent.
                        orderId = payModel?.orderId ?: ""
                        getViewModel().model.orderId = payModel?.orderId ?: ""
                        // Invoked only when result is true; isPayAvailable may be null.
                        callback.invoke(payModel?.isPayAvailable)
                    }
                }
            }
        }
    }

    companion object Factory {
        fun create(
            orderId: String,
            expressId: String,
            appointingId: String,
            completeCallback: (() -> Unit)? = null
        ): SendCallTaskEditFragment {
            return SendCallTaskEditFragment().apply {
                val args = Bundle()
                args.putString("orderId", orderId)
                args.putString("expressId", expressId)
                // Stored under "appointmentId" although the parameter is named appointingId.
                args.putString("appointmentId", appointingId)
                arguments = args
                // The completion callback is held only in a field, not in the arguments bundle.
                pendingAction = completeCallback
            }
        }
    }

}
