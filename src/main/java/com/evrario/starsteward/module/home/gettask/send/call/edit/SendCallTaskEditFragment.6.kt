package com.evrario.starsteward.module.home.gettask.send.call.edit

import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.google.gson.Gson
import com.evrario.locating.model.LocatingNavType
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.common.ext.callPhone
import com.evrario.starsteward.common.ext.getDoubleOrDefault
import com.evrario.starsteward.common.ext.getFloatOrDefault
import com.evrario.starsteward.common.ext.gone
import com.evrario.starsteward.common.ext.putBoolean
import com.evrario.starsteward.common.ext.setOnThrottleClickListener
import com.evrario.starsteward.common.ext.visible
import com.evrario.starsteward.module.home.gettask.send.call.edit.auth.SendCallAuthFragment
import com.evrario.starsteward.module.home.gettask.send.call.edit.contact.SendContactFragment
import com.evrario.starsteward.module.home.gettask.send.call.edit.feedetail.SendCallFeeDetailFragment
import com.evrario.starsteward.module.home.gettask.send.call.edit.goodsinfo.SendCallGoodsInfoFragment
import com.evrario.starsteward.module.home.gettask.send.call.edit.goodsinfo.dialog.GoodsInputDialog
import com.evrario.starsteward.module.home.gettask.send.call.edit.goodsinfo.view.SendCallLWHView
import com.evrario.starsteward.module.home.gettask.send.call.edit.insurance.SendCallInsuranceFragment
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.PayMethod
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallReceiverPerson
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallSendPerson
import com.evrario.starsteward.module.home.gettask.send.call.edit.paymethod.view.SendCallMonthCardHistoryView
import com.evrario.starsteward.module.home.gettask.send.call.edit.paymethod.view.SendCallMonthCardView
import com.evrario.starsteward.module.home.gettask.send.call.edit.producttype.SendCallProductTypeFragment
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.SendCallPackFragment
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.SendCallVasFragment
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallVasModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallVasResponseModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.view.EditItemView
import com.evrario.starsteward.support.base.page.BaseFragment
import com.evrario.starsteward.support.widget.StatusButtonView
import app.device2.ConfiguredDevice
import app.toast.ToastManager
import app.locating.LocatingFacade
import java.io.Serializable
import java.math.BigDecimal

class SendCallTaskEditFragment : BaseFragment() {
    private lateinit var callViewModel: ConfiguredDevice
    private var calculating: Boolean = false

    private var orderId: String = ""
    private var appointmentId: String = ""

    /**
     * Serializable lets a step be put into a Bundle. showStep receives the group that a picker
     * changed.
     */
    enum class EditPage : Serializable {
        Basic,
        ProductType,
        VASOrKeepPrice
    }

    // Wires the edit page's click, toggle and picker handlers on every view that is present.
    @SuppressLint("SetTextI18n")
    private fun bindClickListeners() {
        // These start collapsed with the gap line shown. The toggle below flips each one, so the
        // expanded and collapsed sets swap on every click.
        view?.findViewById<LinearLayout>(ViewIds.navCallLl)?.gone()
        view?.findViewById<View>(ViewIds.addressGapLineView)?.visible()
        view?.findViewById<TextView>(ViewIds.sendCardSendFromTv)?.gone()
        view?.findViewById<TextView>(ViewIds.sendCardSendContactTv)?.gone()
        view?.findViewById<TextView>(ViewIds.sendCardConsigneeDetailTv)?.gone()
        view?.findViewById<ImageView>(ViewIds.addressOpenIv)?.setOnClickListener {
            view?.findViewById<ImageView>(ViewIds.addressOpenIv)?.let {
                // Inside let the view is non-null, so this is a plain negation of its current
                // state.
                val selected = view?.findViewById<ImageView>(ViewIds.addressOpenIv)?.isSelected == false
                it.isSelected = selected
            }
            view?.findViewById<TextView>(ViewIds.sendCardSendFromTv)?.let {
                val visible = view?.findViewById<TextView>(ViewIds.sendCardSendFromTv)?.isVisible == false
                it.isVisible = visible
            }
            view?.findViewById<TextView>(ViewIds.sendCardSendContactTv)?.let {
                val visible = view?.findViewById<TextView>(ViewIds.sendCardSendContactTv)?.isVisible == false
                it.isVisible = visible
            }
            view?.findViewById<TextView>(ViewIds.sendCardConsigneeDetailTv)?.let {
                val visible = view?.findViewById<TextView>(ViewIds.sendCardConsigneeDetailTv)?.isVisible == false
                it.isVisible = visible
            }
            view?.findViewById<LinearLayout>(ViewIds.navCallLl)?.let {
                val visible = view?.findViewById<LinearLayout>(ViewIds.navCallLl)?.isVisible == false
                it.isVisible = visible
            }
            view?.findViewById<View>(ViewIds.addressGapLineView)?.let {
                val visible = view?.findViewById<View>(ViewIds.addressGapLineView)?.isVisible == false
                it.isVisible = visible
            }
            // splitView1 is flipped here but not set up above, so it keeps whatever state the
            // layout gave it.
            view?.findViewById<View>(ViewIds.splitView1)?.let {
                val visible = view?.findViewById<View>(ViewIds.splitView1)?.isVisible == false
                it.isVisible = visible
            }
        }
        view?.findViewById<StatusButtonView>(ViewIds.sendCardNavButtonView)?.setOnClickListener {
            // With no consignor address the click does nothing.
            callViewModel.data.sendPerson?.consignorAddress?.let { destAddress ->
                LocatingFacade.showNavDialog(
                    childFragmentManager,
                    "com.evrario.starsteward",
                    LocatingNavType.LocatingDestAddressNav(destAddress)
                )
            }
        }
        view?.findViewById<StatusButtonView>(ViewIds.sendCardTelButtonView)?.setOnClickListener {
            // The desensitized number is what gets dialed. A null number shows a warning instead.
            val number = callViewModel.data.sendPerson?.consignorMobileDesensitization
            if (number != null) {
                requireContext().callPhone(number)
            } else {
                val noGetPhone = getString(R.string.no_get_phone_tip)
                ToastManager.showWarning(noGetPhone)
            }
        }
        view?.findViewById<ImageView>(ViewIds.sendEditIv)?.setOnThrottleClickListener {
            // Editing is refused when the order cannot be edited or when isOwn is set. The same
            // rule guards the consignee edit below.
            if (!callViewModel.data.canEdit || callViewModel.data.isOwn) {
                val notThis = getString(R.string.can_not_change_this_order)
                ToastManager.showWarning(notThis)
                return@setOnThrottleClickListener
            }
            // A missing orderId or expressId is sent as "", and a missing task type is sent as 0.
            replaceFragment(
                SendContactFragment.factory.newInstance(
                    callViewModel.data.orderId ?: "",
                    callViewModel.data.expressId ?: "",
                    callViewModel.data.sendTaskType?.value ?: 0,
                    callViewModel.data.sendPerson?.addModel,
                    false,
                    SendContactFragment.ContactMode.SEND) { model ->
                    val notThis = getString(R.string.save_success)
                    ToastManager.showWarning(notThis)
                    // The previous sender object is discarded. The texts below are read back from
                    // the new instance after addModel is set. A null field prints as "null" in
                    // these templates.
                    callViewModel.data.sendPerson = SendCallSendPerson()
                    callViewModel.data.sendPerson?.addModel = model
                    view?.findViewById<TextView>(ViewIds.sendCardSendFromTv)?.apply {
                        text = "${callViewModel.data.sendPerson?.consignorProvince} ${callViewModel.data.sendPerson?.consignorCity} ${callViewModel.data.sendPerson?.consignorCounty}"
                    }
                    view?.findViewById<TextView>(ViewIds.sendCardSendFromDetailTv)?.apply {
                        text = callViewModel.data.sendPerson?.consignorAddress.toString()
                    }
                    view?.findViewById<TextView>(ViewIds.sendCardSendContactTv)?.apply {
                        text = "${callViewModel.data.sendPerson?.consignorMobileDesensitization} ${callViewModel.data.sendPerson?.consignorName}"
                    }
                    handleContactResult(SendContactFragment.ContactMode.SEND)
                }
            )
        }
        view?.findViewById<ImageView>(ViewIds.consigneeEditIv)?.setOnThrottleClickListener {
            if (!callViewModel.data.canEdit || callViewModel.data.isOwn) {
                val notThis = getString(R.string.can_not_change_this_order)
                ToastManager.showWarning(notThis)
                return@setOnThrottleClickListener
            }
            replaceFragment(
                SendContactFragment.factory.newInstance(
                    callViewModel.data.orderId ?: "",
                    callViewModel.data.expressId ?: "",
                    callViewModel.data.sendTaskType?.value ?: 0,
                    callViewModel.data.receivePerson?.addModel,
                    !callViewModel.data.isRecipientAddressReadOnly,
                    SendContactFragment.ContactMode.RECEIVE) { model ->
                    val notThis = getString(R.string.save_success)
                    ToastManager.showWarning(notThis)
                    callViewModel.data.receivePerson = SendCallReceiverPerson()
                    callViewModel.data.receivePerson?.addModel = model
                    view?.findViewById<TextView>(ViewIds.sendCardConsigneeTv)?.apply {
                        text =
                            "${callViewModel.data.receivePerson?.addresseeProvince} ${callViewModel.data.receivePerson?.addresseeCity} ${callViewModel.data.receivePerson?.addresseeCounty}"
                    }
                    view?.findViewById<TextView>(ViewIds.sendCardConsigneeDetailTv)?.apply {
                        text =
                            "${callViewModel.data.receivePerson?.addresseeAddress} ${callViewModel.data.receivePerson?.addresseeMobileDesensitization} ${callViewModel.data.receivePerson?.addresseeName}"
                    }
                    handleContactResult(SendContactFragment.ContactMode.RECEIVE)
                }
            )
        }
        view?.findViewById<LinearLayout>(ViewIds.countWeightLl)?.setOnClickListener {
            GoodsInputDialog.showInputDialog(
                requireContext(),
                view?.findViewById<TextView>(ViewIds.countWeightTv)?.text?.toString(),
                1,
                9999,
                getString(R.string.type_weight)
            ) {
                setStringFlag(it, true)
            }.show()
        }
        view?.findViewById<LinearLayout>(ViewIds.countVolumeLl)?.setOnClickListener {
            GoodsInputDialog.showInputDialog(
                requireContext(),
                view?.findViewById<TextView>(ViewIds.countVolumeTv)?.text?.toString(),
                4,
                99,
                getString(R.string.type_volume)
            ) {
                setTextFlag(it, true)
            }.show()

        }
        view?.findViewById<TextView>(ViewIds.reduceWeightTv)?.setOnClickListener {
            // If the view is gone, text is null and toString() yields the string "null", which is
            // what getDoubleOrDefault then receives.
            val numString = view?.findViewById<TextView>(ViewIds.countWeightTv)?.text.toString()
            // Weight is built from the Double's exact binary value, rounded half-up to one
            // decimal, then stepped by a whole unit. For example, "2.36" becomes 2.4 and then 1.4.
            // The scale survives toString, so "3" becomes "2.0". Nothing here stops the result
            // going below zero, e.g. 0.5 becomes -0.5.
            val newWeight =
                BigDecimal(getDoubleOrDefault(numString)).setScale(1, BigDecimal.ROUND_HALF_UP)
                    .subtract(BigDecimal(1))
            updateWeight(newWeight.toString())
        }
        view?.findViewById<TextView>(ViewIds.addWeightTv)?.setOnClickListener {
            val numString = view?.findViewById<TextView>(ViewIds.countWeightTv)?.text.toString()
            val newWeight =
                BigDecimal(getDoubleOrDefault(numString)).setScale(1, BigDecimal.ROUND_HALF_UP)
                    .add(BigDecimal(1))
            updateWeight(newWeight.toString())
        }
        view?.findViewById<TextView>(ViewIds.reduceVolumeTv)?.setOnClickListener {
            val numString = view?.findViewById<TextView>(ViewIds.countVolumeTv)?.text.toString()
            // Volume goes through the Float's shortest decimal text rather than its binary value,
            // so typed digits round as written. For example, "0.12345" becomes 0.1235 at scale 4,
            // and adding 1 gives 1.1235.
            val newVolume = BigDecimal(getFloatOrDefault(numString).toString()).setScale(
                4,
                BigDecimal.ROUND_HALF_UP
            ).subtract(BigDecimal(1))
            updateVolume(newVolume.toString())
        }
        view?.findViewById<TextView>(ViewIds.addVolumeTv)?.setOnClickListener {
            val numString = view?.findViewById<TextView>(ViewIds.countVolumeTv)?.text.toString()
            val newVolume = BigDecimal(getFloatOrDefault(numString).toString()).setScale(
                4,
                BigDecimal.ROUND_HALF_UP
            ).add(BigDecimal(1))
            updateVolume(newVolume.toString())

        }
        view?.findViewById<View>(ViewIds.volumeClickView)?.setOnClickListener {
            // The arrow's selected state tracks whether volumeCl is expanded.
            view?.findViewById<TextView>(ViewIds.volumeEnterIv)?.let {
                val selected = view?.findViewById<TextView>(ViewIds.volumeEnterIv)?.isSelected == false
                it.isSelected = selected
            }
            view?.findViewById<ConstraintLayout>(ViewIds.volumeCl)?.let {
                val visible = view?.findViewById<ConstraintLayout>(ViewIds.volumeCl)?.isVisible == false
                it.isVisible = visible
            }
        }
        // requireView() throws if this runs before the view exists or after it is destroyed,
        // unlike the view?. lookups around it.
        listOf(
            requireView().findViewById<SendCallLWHView>(ViewIds.lengthTv),
            requireView().findViewById<SendCallLWHView>(ViewIds.widthTv),
            requireView().findViewById<SendCallLWHView>(ViewIds.heightTv)
        ).forEach { item ->
            item.setOnThrottleClickListener {
                item.requestFocus()
            }
        }

        view?.findViewById<EditItemView>(ViewIds.goodsEv)?.setOnThrottleClickListener {
            SendCallGoodsInfoFragment.factory.newInstance { response ->
                view?.findViewById<EditItemView>(ViewIds.goodsEv)?.setContent(response)
                showStep(EditPage.Basic)
            }.show(childFragmentManager, "SendCallGoodsInfoFragment")
        }
        view?.findViewById<EditItemView>(ViewIds.productTypeEv)?.setOnThrottleClickListener {
            runCallback { response ->
                SendCallProductTypeFragment.newInstance(response?.list ?: arrayListOf()) {
                    view?.findViewById<EditItemView>(ViewIds.productTypeEv)?.setContent(it)
                    showStep(EditPage.ProductType)
                }.show(childFragmentManager, "SendCallProductTypeFragment")
            }
        }
        view?.findViewById<EditItemView>(ViewIds.authEv)?.setOnThrottleClickListener {
            replaceFragment(
                SendCallAuthFragment.factory.newInstance(
                    callViewModel.data.isAuth,
                    callViewModel.data.appointmentId ?: "",
                    callViewModel.data.expressId ?: "",
                    callViewModel.data.sendPerson?.consignorMobileDesensitization ?: "",
                    canEditPack(),
                    callViewModel.data.sendTaskType?.value ?: 0
                ) { isView ->
                    view?.findViewById<EditItemView>(ViewIds.authEv)
                        ?.apply { setContent(getString(R.string.has_authenticated)) }
                    // realName is set to 1 once authentication reports success.
                    callViewModel.data.realName = 1
                    setFeeLoaded(isView)
                }
            )
        }
        view?.findViewById<EditItemView>(ViewIds.packageEv)?.setOnThrottleClickListener {
            // checkPackPay must pass before the pack page opens.
            checkPackPay {
                replaceFragment(
                    SendCallPackFragment.FACTORY.create(
                        Gson().toJson(callViewModel.data)
                    ) {
                        // The list is refilled in place. If packInfoList is null, both calls do
                        // nothing and the returned selection is dropped.
                        callViewModel.data.packInfoList?.clear()
                        callViewModel.data.packInfoList?.addAll(it ?: arrayListOf())
                        view?.findViewById<EditItemView>(ViewIds.packageEv)
                            ?.setContent(callViewModel.data.getPackageVasName())
                        showStep(EditPage.VASOrKeepPrice)
                    }
                )
            }
        }
        view?.findViewById<EditItemView>(ViewIds.keepPriceEv)?.setOnThrottleClickListener {
            SendCallInsuranceFragment.factory.newInstance { response ->
                view?.findViewById<EditItemView>(ViewIds.keepPriceEv)
                    ?.setContent(getString(R.string.statement_value) + response)
                showStep(EditPage.VASOrKeepPrice)
            }.show(childFragmentManager, "SendCallInsuranceFragment")
        }
        view?.findViewById<EditItemView>(ViewIds.servicesEv)?.setOnThrottleClickListener {
            runWithResult { response: SendCallVasResponseModel? ->
                replaceFragment(
                    SendCallVasFragment.factory.newInstance(
                        callViewModel.data.orderId,
                        callViewModel.data.expressId,
                        callViewModel.data.sendTaskType?.value ?: 0,
                        "",
                        response?.list ?: arrayListOf()
                    ) { msg, list ->
                        view?.findViewById<EditItemView>(ViewIds.servicesEv)?.setContent(msg)
                        // The old list is emptied in place before a new one is assigned, so any
                        // other holder of the old list also sees it empty.
                        callViewModel.data.vasList?.clear()
                        callViewModel.data.vasList = arrayListOf()
                        for (item in list) {
                            // Only items that are selected or that carry a non-empty attr1 are
                            // kept. All others are skipped.
                            if (!(item.isVasSelected || (!item.attr1.isNullOrEmpty()))) {
                                continue
                            }
                            callViewModel.data.vasList?.add(
                                SendCallVasModel(
                                    vasCode = item.vasCode,
                                    vasName = item.vasName,
                                    amt = item.amt,
                                    attr1 = item.attr1,
                                    attr2 = item.attr2
                                )
                            )
                        }
                        showStep(EditPage.VASOrKeepPrice)
                    }
                )
                // The step is marked changed as soon as the page opens, and again when the
                // callback returns.
                showStep(EditPage.VASOrKeepPrice)
            }
        }
        view?.findViewById<TextView>(ViewIds.sendPayTv)?.setOnThrottleClickListener {
            // The three pay options are mutually exclusive. Only ThirdPay shows the month card
            // view, and the other two hide both card views.
            callViewModel.data.payMethod = PayMethod.SendPay
            view?.findViewById<SendCallMonthCardView>(ViewIds.monthCardView)?.gone()
            view?.findViewById<SendCallMonthCardHistoryView>(ViewIds.monthCardHistoryView)?.gone()
            view?.findViewById<TextView>(ViewIds.sendPayTv)?.isSelected = true
            view?.findViewById<TextView>(ViewIds.receiverPayTv)?.isSelected = false
            view?.findViewById<TextView>(ViewIds.monthPayTv)?.isSelected = false
            showStep(EditPage.Basic)
        }
        view?.findViewById<TextView>(ViewIds.receiverPayTv)?.setOnThrottleClickListener {
            callViewModel.data.payMethod = PayMethod.ToPay
            view?.findViewById<SendCallMonthCardView>(ViewIds.monthCardView)?.gone()
            view?.findViewById<SendCallMonthCardHistoryView>(ViewIds.monthCardHistoryView)?.gone()
            view?.findViewById<TextView>(ViewIds.sendPayTv)?.isSelected = false
            view?.findViewById<TextView>(ViewIds.receiverPayTv)?.isSelected = true
            view?.findViewById<TextView>(ViewIds.monthPayTv)?.isSelected = false
            showStep(EditPage.Basic)
        }
        view?.findViewById<TextView>(ViewIds.monthPayTv)?.setOnThrottleClickListener {
            callViewModel.data.payMethod = PayMethod.ThirdPay
            view?.findViewById<SendCallMonthCardView>(ViewIds.monthCardView)?.visible()
            view?.findViewById<TextView>(ViewIds.sendPayTv)?.isSelected = false
            view?.findViewById<TextView>(ViewIds.receiverPayTv)?.isSelected = false
            view?.findViewById<TextView>(ViewIds.monthPayTv)?.isSelected = true
            showStep(EditPage.Basic)
        }
        view?.findViewById<SendCallMonthCardHistoryView>(ViewIds.monthCardHistoryView)?.selCallBack =
            {
                view?.findViewById<SendCallMonthCardView>(ViewIds.monthCardView)
                    ?.setMonthCardNum(it)
            }
        view?.findViewById<SendCallMonthCardView>(ViewIds.monthCardView)
            ?.setOnTextChangedListener { text ->
                view?.findViewById<SendCallMonthCardHistoryView>(ViewIds.monthCardHistoryView)?.filterCards(
                    text,
                    callViewModel.data.canEdit && !callViewModel.data.isPayMethodReadOnly && (callViewModel.data.payMethod == PayMethod.ThirdPay || callViewModel.data.payMethod == PayMethod.SendMonthPay)
                )
                // Any change to the card text re-enables navRightTv.
                view?.findViewById<TextView>(ViewIds.navRightTv)?.isEnabled = true
            }
        view?.findViewById<SendCallMonthCardView>(ViewIds.monthCardView)?.setOnCheckListener {
            // The card is stored only after checkMonthCard succeeds, and it stores the pay method
            // that check returns, not the one currently selected.
            checkMonthCard(it) { payMethod ->
                callViewModel.data.payMethod = payMethod
                callViewModel.data.payMonthCard = it
                view?.findViewById<SendCallMonthCardView>(ViewIds.monthCardView)?.setCheckSuccess(true)
                handleWithConfirm(false)
            }
        }
        view?.findViewById<TextView>(ViewIds.feeDetailTv)?.setOnThrottleClickListener {
            // A selected totalArrowTv means the fee panel is open, so this click closes it.
            if (view?.findViewById<TextView>(ViewIds.totalArrowTv)?.isSelected == true) {
                view?.findViewById<FrameLayout>(ViewIds.feeDetailFl)?.gone()
                view?.findViewById<FrameLayout>(ViewIds.feeDetailFl)?.removeAllViews()
            } else {
                // Editable orders fetch a fresh fee before showing detail. Read-only orders show
                // the stored feeDetail as is.
                if (callViewModel.data.canEdit) {
                    requestFeeAndCheck(true) { response ->
                        view?.findViewById<FrameLayout>(ViewIds.feeDetailFl)?.visible()
                        // commitAllowingStateLoss does not throw if the state is already saved,
                        // but the add can then be lost on restore.
                        childFragmentManager.beginTransaction()
                            .add(
                                R.id.feeDetailFl, SendCallFeeDetailFragment.factory.newInstance(
                                    response
                                ) {
                                    view?.findViewById<FrameLayout>(ViewIds.feeDetailFl)?.gone()
                                    view?.findViewById<FrameLayout>(ViewIds.feeDetailFl)?.removeAllViews()
                                    view?.findViewById<TextView>(ViewIds.totalArrowTv)?.apply {
                                        val selected =
                                            view?.findViewById<TextView>(ViewIds.totalArrowTv)?.isSelected == false
                                        isSelected = selected
                                    }
                                })
                            .commitAllowingStateLoss()
                    }
                } else {
                    view?.findViewById<FrameLayout>(ViewIds.feeDetailFl)?.visible()
                    childFragmentManager.beginTransaction()
                        .add(
                            R.id.feeDetailFl, SendCallFeeDetailFragment.factory.newInstance(
                                callViewModel.data.feeDetail
                            ) {
                                view?.findViewById<FrameLayout>(ViewIds.feeDetailFl)?.gone()
                                view?.findViewById<FrameLayout>(ViewIds.feeDetailFl)?.removeAllViews()
                                view?.findViewById<TextView>(ViewIds.totalArrowTv)?.apply {
                                    val selected =
                                        view?.findViewById<TextView>(ViewIds.totalArrowTv)?.isSelected == false
                                    isSelected = selected
                                }
                            }).commitAllowingStateLoss()
                }
            }
            // This flip runs as soon as the panel is opened or closed, even before
            // requestFeeAndCheck answers. The close callbacks inside the detail fragment flip it
            // themselves, because this line does not run for them.
            view?.findViewById<TextView>(ViewIds.totalArrowTv)?.apply {
                val selected =
                    view?.findViewById<TextView>(ViewIds.totalArrowTv)?.isSelected == false
                isSelected = selected
            }
        }
        view?.findViewById<TextView>(ViewIds.iKnowTv)?.setOnThrottleClickListener {
            view?.findViewById<View>(ViewIds.printerTipCl)?.gone()
            // Records under NEED_SHOW_PRINT_TIP that the printer tip was dismissed.
            putBoolean("NEED_SHOW_PRINT_TIP", false)
        }
        view?.findViewById<TextView>(ViewIds.navBackTv)?.setOnThrottleClickListener {
            refreshLayout()
        }
        // Runs after every listener above is attached.
        setupActionViews()
    }
}
