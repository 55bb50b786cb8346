package com.evrario.starsteward.module.home.gettask.send.call.edit

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.widget.TextView
import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper
import com.evrario.lib.nxdesign.dialog.ButtonStatus
import com.evrario.lib.nxdesign.dialog.DialogHelper
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.module.home.gettask.send.call.edit.feedetail.model.SendCallFeeRequestModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.feedetail.model.SendCallFeeResponseModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallInsuredModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.producttype.model.SendCallPTResponseModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.producttype.model.SendCallProductTypeRequestModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.task.SendCallEditTasks
import com.evrario.starsteward.module.home.gettask.send.call.edit.view.EditItemView
import com.evrario.starsteward.support.base.page.BaseFragment
import com.evrario.starsteward.util.ext.getDoubleOrDefault
import com.evrario.starsteward.util.ext.isNullOrZero
import app.toast.ToastManager
import java.io.Serializable

class SendCallTaskEditFragment : BaseFragment() {
    private var orderId = ""
    private var canRequestFee = true
    private var calculating = false
    private val handler: Handler = Handler()

    enum class EditPage : Serializable {
        Basic, ProductType, VASOrKeepPrice
    }

    companion object Factory {
        fun create(orderId: String?, expressId: String?, appointmentId: String?, completeCallback: (() -> Unit)? = null): SendCallTaskEditFragment {
            val fragment = SendCallTaskEditFragment()
            val bundle = Bundle().apply {
                putString("orderId", orderId)
                putString("expressId", expressId)
                putString("appointmentId", appointmentId)
            }
            fragment.arguments = bundle
            // The callback lives on this instance, not in the arguments Bundle, so an instance
            // recreated from saved state has none.
            fragment.completeCallback = completeCallback
            return fragment
        }
    }

    private fun showPrintDialog(tryReconn: Boolean, todo: (Boolean) -> Unit) {
        val builder = DialogHelper.newMessageConfirmBuilder(requireActivity())
        builder.setTitle(getString(R.string.print_fail))
        builder.setContent(getString(if (tryReconn) R.string.printer_not_conned else R.string.printer_info_get_fail))
        builder.centerContent()
        builder.addButton(ButtonMessageWrapper(getString(R.string.one_second_print_again), ButtonStatus.BlackStatus) { dialog ->
            dialog.dismiss()
            todo(false)
        })
        builder.addButton(ButtonMessageWrapper(getString(if (tryReconn) R.string.printer_manager else R.string.try_again), ButtonStatus.ThemeColorStatus) { dialog ->
            dialog.dismiss()
            todo(true)
        })
        builder.build().showDialog()
    }

    private fun confirmAction(todo: () -> Unit) {
        val orderModel = getViewModel().getOrderModel()
        val needConfirm = orderModel.isWPH || orderModel.isForbidModifyAfterCollect || orderModel.isForbidCancelAfterCollect
        if (!needConfirm) {
            todo()
            return
        }
        val builder = DialogHelper.newMessageConfirmBuilder(requireActivity())
        // WPH takes precedence over the collection flags when choosing the title.
        builder.setTitle(getString(when {
            orderModel.isWPH -> R.string.prompt
            orderModel.isForbidModifyAfterCollect && !orderModel.isForbidCancelAfterCollect -> R.string.collect_will_not_change
            !orderModel.isForbidModifyAfterCollect && orderModel.isForbidCancelAfterCollect -> R.string.collect_will_not_cancel
            else -> R.string.collect_will_not_cancel_and_change
        }))
        builder.setContent(if (orderModel.isWPH) Html.fromHtml("<font color = \"#666666\">${getString(R.string.wph_collect_tip_one)}</font> <font color = \"#FF5C19\">${getString(R.string.wph_collect_tip_two)}</font>") else getString(R.string.plz_ensure_and_collect))
        builder.centerContent()
        builder.addButton(ButtonMessageWrapper(getString(R.string.pause_collect), ButtonStatus.BlackStatus) { dialog ->
            dialog.dismiss()
        })
        builder.addButton(ButtonMessageWrapper(getString(R.string.confirm_dispatch), ButtonStatus.ThemeColorStatus) { dialog ->
            dialog.dismiss()
            todo()
        })
        builder.build().showDialog()
    }

    private fun checkProductType(todo: (SendCallPTResponseModel) -> Unit) {
        val model = SendCallProductTypeRequestModel(getViewModel().getOrderModel().orderId, getViewModel().getOrderModel().expressId,
                getViewModel().getOrderModel().payMethod?.value, getViewModel().getOrderModel().cargoInfo, getViewModel().getOrderModel().sendTaskType?.value,
                getViewModel().getOrderModel().clientCode,getViewModel().getOrderModel().payMonthCard)
        SendCallEditTasks.getProductType(this, model) { response ->
            response?.let { todo(it) }
        }
    }

    private fun updateWeight(kg: String, silent: Boolean) {
        view?.findViewById<TextView>(ViewIds.countWeightTv)?.text = kg
        // Weight is kept in whole grams: "1.25" kg typed gives 1250, and empty text gives 0, which
        // the fee check treats as no weight.
        getViewModel().getOrderModel().cargoInfo?.metaWeight = if (view?.findViewById<TextView>(ViewIds.countWeightTv)?.text.toString().isNotEmpty())
            (view?.findViewById<TextView>(ViewIds.countWeightTv)?.text.toString().getDoubleOrDefault() * 1000).toInt()
        else
            0
        refreshCargo()
        // Any queued 1003 message is dropped first, so a burst of edits leaves only the last one
        // queued: immediately when silent, otherwise 500 ms after the last edit.
        if (handler.hasMessages(1003)) {
            handler.removeMessages(1003)
        }
        handler.sendEmptyMessageDelayed(1003, if (silent) 0 else 500L)
    }

    @SuppressLint("SetTextI18n")
    private fun requestFeeAndCheck(isSilent: Boolean, callback: ((SendCallFeeResponseModel) -> Unit)?) {
        // The goods name is required only while the cargo is editable. The checks run in the order
        // name, weight, product, pay method, and the first failure returns without any request.
        if (!(!getViewModel().getOrderModel().canEdit || getViewModel().getOrderModel().isCargoReadOnly) && (getViewModel().getOrderModel().cargoInfo?.name.isNullOrEmpty())) {
            if (isSilent) {
                ToastManager.showWarning(getString(R.string.plz_type_goods_name))
            }
            return
        }
        if (getViewModel().getOrderModel().cargoInfo?.metaWeight.isNullOrZero()) {
            if (isSilent) {
                ToastManager.showWarning(getString(R.string.plz_type_goods_weight))
            }
            return
        }
        if (getViewModel().getOrderModel().productCode.isNullOrEmpty()) {
            if (isSilent) {
                ToastManager.showWarning(getString(R.string.plz_select_pt))
            }
            return
        }
        if (getViewModel().getOrderModel().payMethod == null) {
            if (isSilent)
                ToastManager.showWarning(getString(R.string.plz_select_pay_method))
            return
        }
        // calculating stays true until the fee callback runs; it is cleared for both null and
        // non-null responses.
        calculating = true
        canRequestFee = false
        SendCallEditTasks
                .getFee(this, getViewModel().getOrderModel().orderId ?: "",
                        getViewModel().getOrderModel().expressId ?: "",
                        getViewModel().getOrderModel().sendTaskType?.value ?: 0,
                        SendCallFeeRequestModel(getViewModel().getOrderModel().orderId,
                                getViewModel().getOrderModel().expressId,
                                getViewModel().getOrderModel().productCode,
                                getViewModel().getOrderModel().insured?.insuredDeclaredValue,
                                getViewModel().getOrderModel().formatRequestVasModel,
                                getViewModel().getOrderModel().payMethod?.value,
                                getViewModel().getOrderModel().cargoInfo,
                                getViewModel().getOrderModel().sendTaskType?.value,
                                getViewModel().getOrderModel().formatRequestPackInfo,
                                getViewModel().getOrderModel().clientCode,
                                getViewModel().getOrderModel().payMonthCard)
                ) {
                    calculating = false
                    if (it == null) {
                        // Without a fee response the right action stays disabled, so the task
                        // cannot move on with an unknown price.
                        rightLayout?.isEnabled = false
                    } else {
                        rightLayout?.isEnabled = true
                        getViewModel().getOrderModel().freight = it.freight
                        getViewModel().getOrderModel().chargeableWeight = it.weight
                        getViewModel().getOrderModel().thirdPartyPayFee = it.thirdPartyPayFee
                        // An insured model is created even when none was chosen, so the returned
                        // insured fee has somewhere to be stored.
                        if (getViewModel().getOrderModel().insured == null) {
                            getViewModel().getOrderModel().insured = SendCallInsuredModel()
                        }
                        getViewModel().getOrderModel().insured?.insuredFee = it.insuredFee
                        // Chargeable weight arrives in grams and is shown in kg: 2500 becomes
                        // "2.5kg", and a missing value shows "0.0kg".
                        view?.findViewById<TextView>(ViewIds.priceWeightTv)?.text = "${getString(R.string.charge_weight)}：${(getViewModel().getOrderModel().chargeableWeight
                                ?: 0).toFloat() / 1000}kg"
                        view?.findViewById<TextView>(ViewIds.totalTv)?.text = it.totalFeeTitle(getViewModel().getOrderModel().payMethod)
                        view?.findViewById<TextView>(ViewIds.toPayValueTv)?.text = it.totalFee()

                        // the server replaced the selected product type
                        if (!it.productCode.isNullOrEmpty() && it.productCode != getViewModel().getOrderModel().productCode) {
                            ToastManager.showWarning((getViewModel().getOrderModel().productName
                                    ?: "") + getString(R.string.product_error))
                            getViewModel().getOrderModel().productCode = it.productCode
                            getViewModel().getOrderModel().productName = getString(R.string.tag_sfbk)
                            view?.findViewById<EditItemView>(ViewIds.productTypeEv)?.setContent(getViewModel().getOrderModel().productName ?: "")
                            showStepOf(EditPage.ProductType)
                        } else {
                            callback?.invoke(it)
                        }
                        // Each selected service takes the amount from the response entry with the
                        // same vasCode, truncated to Int; services with no match or no amount keep
                        // their old amount.
                        getViewModel().getOrderModel().vasList?.forEach { vasModel ->
                            it.vasList?.firstOrNull { vasResponse -> vasResponse.vasCode == vasModel.vasCode }?.amt?.let { amt ->
                                vasModel.amt = amt.toInt()
                            }
                        }
                        getViewModel().getOrderModel().packInfoList?.forEach { materialModel ->
                            it.packFeeList?.firstOrNull { feeModel -> feeModel.materialCode == materialModel.materialCode }?.materialFee?.let { materialFee ->
                                materialModel.materialFee = materialFee.toInt()
                            }
                        }
                        // packages the fee response no longer lists are dropped
                        val dealArray = getViewModel().getOrderModel().packInfoList?.filter { materialModel ->
                            it.packFeeList?.let { feeList -> materialModel.materialCode !in feeList.map { feeModel -> feeModel.materialCode } } ?: false
                        }
                        // The package field is refreshed and the user warned only when at least
                        // one package was actually removed.
                        if (!dealArray.isNullOrEmpty()) {
                            getViewModel().getOrderModel().packInfoList?.removeAll(dealArray)
                            view?.findViewById<EditItemView>(ViewIds.packageEv)?.setContent(getViewModel().getOrderModel().packageVasName)
                            ToastManager.showWarning(getString(R.string.pack_change_tip))
                        }
                    }
                }
    }
}
