/*
 * Drives the page that edits, saves, prints and takes payment for one send task.
 * refreshOrderDetail loads the express info into the fragment's view model, checks the pickup
 * code, fills the views, then binds every handler and the picture uploader. Each edit writes into
 * getViewModel().expressInfo and runs showStep, which re-checks product types and VAS as far as
 * the change reaches and asks the server for a new fee; a handler message debounces cargo edits
 * into that step. The action buttons, chosen by taskState, go through checkFee to validate and
 * save, then on to printing in checkVasChange and to payment in handlePayment. The save button's
 * enabled state doubles as the unsaved-changes mark that confirmExit reads.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.device2.ConfiguredDevice
import app.image.ImageLoader
import app.locating.LocatingFacade
import app.printer.PrinterManager
import app.resources.dp2px
import app.resources.getColor
import app.resources.getDrawable
import app.toast.ToastManager
import com.evrario.lib.androidx.permission.PermissionHelper
import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper
import com.evrario.lib.nxdesign.dialog.ButtonStatus
import com.evrario.lib.nxdesign.dialog.DialogHelper
import com.evrario.lib.nxdesignx.imguploader.NXImageUploaderListener
import com.evrario.lib.nxdesignx.imguploader.Option
import com.evrario.lib.nxdesignx.imguploader.OptionResource
import com.evrario.lib.nxdesignx.imguploader.PicSource
import com.evrario.lib.nxdesignx.imguploader.PicStyle
import com.evrario.lib.nxdesignx.imguploader.PicViewAlignType
import com.evrario.lib.nxdesignx.imguploader.PictureUploadHelper
import com.evrario.lib.nxdesignx.imguploader.PrimaryVision
import com.evrario.locating.model.LocatingNavType
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.module.home.cargocheck.basic.CargoCheckBasicFragment
import com.evrario.starsteward.module.home.cargocheck.intellect.CargoCheckIntellectFragment
import com.evrario.starsteward.module.home.detail.exception.ExceptionSendDialogFragment
import com.evrario.starsteward.module.home.gettask.send.call.edit.auth.SendCallAuthFragment
import com.evrario.starsteward.module.home.gettask.send.call.edit.contact.SendContactFragment
import com.evrario.starsteward.module.home.gettask.send.call.edit.feedetail.SendCallFeeDetailFragment
import com.evrario.starsteward.module.home.gettask.send.call.edit.feedetail.model.SendCallFeeRequestModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.feedetail.model.SendCallFeeResponseModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.goodsinfo.SendCallGoodsInfoFragment
import com.evrario.starsteward.module.home.gettask.send.call.edit.goodsinfo.dialog.GoodsInputDialog
import com.evrario.starsteward.module.home.gettask.send.call.edit.goodsinfo.view.SendCallLWHView
import com.evrario.starsteward.module.home.gettask.send.call.edit.insurance.SendCallInsuranceFragment
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.CallEditMode
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.PayMethod
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallExpressInfoModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallInsuredModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallReceiverPerson
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallSaveRequestModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallSendPerson
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.ServiceItem
import com.evrario.starsteward.module.home.gettask.send.call.edit.paymethod.model.SendCallCardHistoryListModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.paymethod.view.SendCallMonthCardHistoryView
import com.evrario.starsteward.module.home.gettask.send.call.edit.paymethod.view.SendCallMonthCardView
import com.evrario.starsteward.module.home.gettask.send.call.edit.producttype.SendCallProductTypeFragment
import com.evrario.starsteward.module.home.gettask.send.call.edit.producttype.model.SendCallPTResponseModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.producttype.model.SendCallProductTypeRequestModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.task.SendCallEditTasks
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.SendCallPackFragment
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.SendCallVasFragment
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallPackSaveRequestModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallVasModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallVasRequestModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallVasResponseModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.view.EditItemView
import com.evrario.starsteward.module.home.gettask.send.call.pay.SendPayCombineListFragment
import com.evrario.starsteward.module.home.gettask.send.call.pay.SendPayFragment
import com.evrario.starsteward.module.home.gettask.send.call.pay.mdoel.SendToPayModel
import com.evrario.starsteward.module.home.gettask.send.call.pay.view.SendCallPayTipDialogs
import com.evrario.starsteward.module.home.gettask.send.call.verify.SendCallCodeVerifyFragment
import com.evrario.starsteward.module.home.sendrefund.refund.SendRefundConfirmFragment
import com.evrario.starsteward.module.home.tasklist.model.CaseType
import com.evrario.starsteward.module.home.tasklist.model.SendWaitStatus
import com.evrario.starsteward.module.usercentre.printer.PrinterConnectFragment
import com.evrario.starsteward.order.action.OrderActions
import com.evrario.starsteward.support.base.page.BaseFragment
import com.evrario.starsteward.support.base.page.BaseTitleFragment
import com.evrario.starsteward.support.network.model.UploadPicModel
import com.evrario.starsteward.support.pass.UserInfoManager
import com.evrario.starsteward.support.pass.model.UserInfoModel
import com.evrario.starsteward.support.widget.ExpressTagView
import com.evrario.starsteward.support.widget.PicViewPlaceHolderView
import com.evrario.starsteward.support.widget.StatusButtonView
import com.evrario.starsteward.util.call
import com.evrario.starsteward.util.formatMoney
import com.evrario.starsteward.util.getBoolean
import com.evrario.starsteward.util.getDoubleOrDefault
import com.evrario.starsteward.util.getFloatOrDefault
import com.evrario.starsteward.util.getIntOrDefault
import com.evrario.starsteward.util.getStatusBarHeight
import com.evrario.starsteward.util.gone
import com.evrario.starsteward.util.isNullOrZero
import com.evrario.starsteward.util.putBoolean
import com.evrario.starsteward.util.setHidden
import com.evrario.starsteward.util.setOnThrottleClickListener
import com.evrario.starsteward.util.visible
import com.google.gson.Gson
import com.solrodor.polling.PollingHelper
import com.solrodor.polling.PollingListener
import device.Device
import java.io.Serializable
import java.math.BigDecimal

/**
 * Page state lives in the fields below and in getViewModel().expressInfo. Build it through create,
 * because onViewCreated reads the three ids back from arguments and reloads the task from them.
 */
class SendCallTaskEditFragment : BaseFragment() {
    /**
     * orderId, expressId and appointmentId come from arguments in onViewCreated and default to
     * empty strings. After a successful save, orderId is replaced with the order id the server
     * returns.
     */
    private var orderId = ""
    private var expressId = ""
    private var appointmentId = ""
    /**
     * True from the moment requestFeeAndCheck sends a fee request until its reply arrives. While
     * it is true, checkFee refuses to save and warns that a calculation is running.
     */
    private var calculating = false
    /**
     * Cleared when a fee request starts and set again only on a non-null reply. After a failed fee
     * request, checkFee therefore fetches the fee again and re-runs itself from that reply before
     * it saves anything.
     */
    private var canRequestFee = true

    // The first connected printer, kept up to date from PrinterManager
    var connectedPrinter: ConfiguredDevice? = null

    private var pendingFlag = false
    /**
     * Set from the auth page's callback, handed back to the next auth page, and reset to false by
     * handleContact when the sender contact changes.
     */
    private var canEditPack = false
    /**
     * Set by create and kept only on this instance, not in arguments. The red-task buttons in
     * setupActionViews invoke it once collection or payment has finished.
     */
    private var completeCallback: (() -> Unit)? = null
    private var contentText = ""
    private var extraText = ""
    private var tagText = ""
    private var initialFlag = true

    /**
     * Scoped to this fragment. Its expressInfo is the one model every method reads and mutates,
     * and loadTask replaces it wholesale when a new model arrives.
     */
    private val callViewModel: CallViewModel by viewModels()

    /**
     * Filled asynchronously by loadPayModels, for outsourced users only. handlePayment reads its
     * size and serializes it, so it holds only what has arrived by then.
     */
    private var payModels = arrayListOf<SendToPayModel>()

    /**
     * Enables the plus and minus buttons so that one step always stays in range. Weight steps are
     * 1000 metaWeight units: minus needs more than 1000, and plus needs at most 9,998,000, so one
     * step reaches at most 9,999,000. Volume steps are 1,000,000: minus needs more than 1,000,000,
     * and plus needs at most 98,000,000, so a step reaches at most 99,000,000, the cap that
     * setLwhAndUpdateVolume enforces. A missing cargoInfo counts as 0, which disables both minus
     * buttons.
     */
    private fun refreshCargo() {
        view?.findViewById<TextView>(ViewIds.reduceWeightTv)?.apply {
            isEnabled = ((getViewModel().expressInfo.cargoInfo?.metaWeight ?: 0) > 1000)
        }
        view?.findViewById<TextView>(ViewIds.addWeightTv)?.apply {
            isEnabled = ((getViewModel().expressInfo.cargoInfo?.metaWeight ?: 0) <=
                    9998000)
        }
        view?.findViewById<TextView>(ViewIds.reduceVolumeTv)?.apply {
            isEnabled = ((getViewModel().expressInfo.cargoInfo?.volume ?: 0) > 1000000)
        }
        view?.findViewById<TextView>(ViewIds.addVolumeTv)?.apply {
            isEnabled = ((getViewModel().expressInfo.cargoInfo?.volume ?: 0) <=
                    98000000)
        }
    }

    /**
     * Runs before printing. If the product and pay method can still be edited, the order is first
     * saved through checkFee and the print starts from its callback. Otherwise nothing is saved
     * and the print starts straight away.
     */
    private fun checkSaveBeforePrint() {
        if (getViewModel().expressInfo.canEdit &&
                !getViewModel().expressInfo
                        .isProductReadOnly && !getViewModel().expressInfo.isPayMethodReadOnly
        ) {
            //保存按钮灰色状态不需要提示
            if (view?.findViewById<TextView>(ViewIds.navRightTv)?.isEnabled == true) {
                // The hint appears only while the save button is enabled and is hidden by the
                // delayed post below. Each tap posts its own hide, so a hide left over from an
                // earlier tap can cut a later hint short of three seconds.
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
            // checkFee's default flag false skips cargo inspection. Its pay-availability value is
            // ignored here, and printing starts only after a save that succeeded.
            checkFee {
                checkVasChange()
            }
        } else {
            // With a read-only product or pay method the order is not saved and printing runs
            // directly.
            checkVasChange()
        }
    }

    // Polls the payment result every three seconds and stops once it has succeeded
    private fun startPayResultPolling() {
        // The same id 111116 must be passed to stopPolling. The first poll comes after one
        // interval. Polling stops only from the success callback.
        PollingHelper.startPolling(111116, "PayResultPolling", object : PollingListener {
            // Each tick reads orderId and expressId from expressInfo at that moment, so a reload
            // in between changes which order is polled. Only the success callback of
            // checkPayResult acts.
            override fun onPolling(times: Int, tag: String?) {
                SendCallEditTasks.instance.checkPayResult(
                        this@SendCallTaskEditFragment,
                        getViewModel().expressInfo.orderId,
                        getViewModel().expressInfo.expressId
                ) {
                    // On success the toast, the stop and a full reload run in this order. The
                    // reload re-runs setupActionViews, which starts polling again if the reloaded
                    // task still reports isSpecial and isNeedPay.
                    ToastManager.show(getString(R.string.pay_success))
                    PollingHelper.stopPolling(111116)
                    refreshOrderDetail()
                }
            }
        }, 3000L)
    }

    /**
     * Re-validates dependent choices after an edit and recomputes the fee; page tells how far the
     * change reaches. Basic (cargo, contact, pay method) drops packs and re-checks product type
     * and VAS. ProductType drops packs and re-checks VAS. VASOrKeepPrice only recomputes the fee.
     * The save button is enabled first, for every page.
     */
    private fun showStep(page: EditPage) {
        view?.findViewById<TextView>(ViewIds.navRightTv)?.let {
            it.isEnabled = true
        }
        when (page) {
            EditPage.Basic -> {
                // Every Basic or ProductType step clears the chosen packs of an editable order, as
                // removeChildFragments describes, before anything is re-checked.
                removeChildFragments()

                if (getViewModel().expressInfo.canEdit && !getViewModel().expressInfo
                                .isProductReadOnly
                ) {
                    // Offered product types depend on pay method, cargo and card. If the current
                    // product is no longer offered it is cleared, and no fee is asked for, since
                    // requestFeeAndCheck would stop on the empty product code. A null reply from
                    // checkProductType means this block never runs.
                    checkProductType {
                        // Stays true when the reply has no list, so a missing list also clears the
                        // product. Example: offered codes A and B with current code C gives none
                        // == true and a reset; current code B keeps the product and moves on to
                        // the VAS check.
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
                            // The toast appears on every non-null VAS reply, after which the fee
                            // is recomputed without warnings.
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
                    // Product fixed or order not editable: the product check is skipped, but VAS
                    // is still refreshed and the fee recomputed.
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
            // Pack, insurance and VAS edits change only the price, so no product or VAS check runs
            // and packs are kept.
            EditPage.VASOrKeepPrice -> {
                requestFeeAndCheck(false)
            }
        }
    }

    /**
     * Called after a sender or receiver contact is saved. For an editable month-card order it
     * marks the card unchecked, so checkFee refuses to save until the card is checked again. A
     * sender change also resets real-name auth and the pack permission, and reloads the outsourced
     * user's payable list, which is keyed by the sender's mobile.
     */
    private fun handleContact(contactMode: SendContactFragment.ContactMode) {
        if ((getViewModel().expressInfo.payMethod == PayMethod.ThirdPay ||
                        getViewModel().expressInfo.payMethod == PayMethod.SendMonthPay) &&
                getViewModel().expressInfo.canEdit && !getViewModel().expressInfo
                        .isPayMethodReadOnly
        ) {
            requireView().findViewById<SendCallMonthCardView>(ViewIds.monthCardView).setCheckSuccess(
                    false
            )
        }
        if (contactMode === SendContactFragment.ContactMode.SEND) {
            // Only a SEND change resets auth; a RECEIVE change leaves it as it was.
            view?.findViewById<EditItemView>(ViewIds.authEv)?.setContent(getString(R.string
                    .un_auth))
            getViewModel().expressInfo.isRealName = 0
            canEditPack = false
            if (UserInfoManager.instance.getUserInfo()?.isOutSource() == true) {
                loadPayModels()
            }
        }
        // Both modes end in a full Basic step: packs cleared, product and VAS re-checked, fee
        // refreshed.
        showStep(EditPage.Basic)
    }

    /**
     * With isCheckPickupCode the code page decides and receives callback directly, so loadTask
     * continues or leaves on its answer. Otherwise the check passes at once with true.
     */
    private fun verifyPickup(model: SendCallExpressInfoModel, callback: (success: Boolean) -> Unit) {
        //判断是否需要提货码验证
        if (model.isCheckPickupCode) {
            replaceFragment(
                    SendCallCodeVerifyFragment.FACTORY.newInstance(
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

    /**
     * When the order requires it and metaWeight is above 5000, the user must confirm in a dialog
     * before passCallback runs. The pause button only dismisses, which ends that save attempt.
     * Example: 5200 prompts, 5000 passes straight through. A missing cargoInfo counts as 0 and
     * passes.
     */
    private fun checkOverWeight(passCallback: () -> Unit) {
        if (getViewModel().expressInfo.isCheckOverWeightFiveKg) {
            val weight = getViewModel().expressInfo.cargoInfo?.metaWeight ?: 0
            if (weight.toFloat() > 5000) {
                DialogHelper.instance.newMessageConfirmBuilder(requireActivity()).apply {
                    setTitle(getString(R.string.prompt))
                    setContent(getString(R.string.over_five_kg_tip))
                    centerContent()
                    addButton(
                            ButtonMessageWrapper(
                                    getString(R.string.pause_collect),
                                    ButtonStatus.BlackStatus
                            ) { it.dismiss() }
                    )
                    addButton(
                            ButtonMessageWrapper(
                                    getString(R.string.user_have_agree),
                                    ButtonStatus.ThemeColorStatus
                                    //手动确认5公斤弹框
                            ) {
                                        it.dismiss()
                                        passCallback()
                                    }
                    )
                }.build().showDialog()
                // The return keeps passCallback from running at once; it then runs only from the
                // confirm button.
                return
            }
        }
        passCallback()
    }

    /**
     * Asks the server for this order's print content for the connected printer's name, or an empty
     * name when none is connected. callback receives the nullable result as printSendCall reports
     * it.
     */
    private fun requestPayInfo(callback: (res: String?) -> Unit) {
        SendCallEditTasks.instance
                .printSendCall(this, getViewModel().expressInfo.orderId ?: "", getViewModel().expressInfo
                        .expressId ?: "",
                        connectedPrinter?.name ?: "") { callback(it) }
    }
    companion object {
        /**
         * The message code of the debounced cargo refresh. updateWeight uses the literal 1003,
         * which is the same value.
         */
        private const val MSG_REFRESH_CARGO = 1003

        /**
         * Ids go into arguments and are read back in onViewCreated, where null becomes an empty
         * string. completeCallback is only set on this instance.
         */
        fun create(orderId: String?, expressId: String?, appointmentId: String?, completeCallback: (() -> Unit)? = null): SendCallTaskEditFragment {
            val fragment = SendCallTaskEditFragment()
            fragment.arguments = Bundle().apply {
                putString("orderId", orderId)
                putString("expressId", expressId)
                putString("appointmentId", appointmentId)
            }
            fragment.completeCallback = completeCallback
            return fragment
        }

    }

    /**
     * Runs the debounced MSG_REFRESH_CARGO as a Basic step. Messages that arrive after the view is
     * gone are dropped. Returning false lets the Handler's own handleMessage see the message as
     * well.
     */
    private val handler = Handler {
        if (!isViewInitiated()) {
            return@Handler false
        }
        when (it.what) {
            MSG_REFRESH_CARGO -> {
                showStep(EditPage.Basic)
            }
        }
        false
    }

    /**
     * isHavePay is the save's isPayAvailable. Null and false both mean there is nothing to pay, so
     * the page closes with the have-paid toast. With something to pay, the tip dialog leads to one
     * of three outcomes: the single pay page, the combined list, or leaving with a pay-later
     * toast.
     */
    private fun handlePayment(isHavePay: Boolean? = false) {
        if (isHavePay == true) {
            // payModels.size > 1 is the only input telling the dialog whether a combined payment
            // exists.
            SendCallPayTipDialogs.instance.showPayTip(this, payModels.size > 1, {
                replaceFragment(SendPayFragment.newInstance(getViewModel().expressInfo.orderId
                        ?: "",
                        getViewModel().expressInfo.expressId ?: "",
                        getViewModel().expressInfo.sendTaskType?.value ?: 0,
                        "") {
                    // A successful payment ends this page. Otherwise the print step runs again.
                    if (it) {
                        ToastManager.instance.showError(getString(R.string.collect_success))
                        popChildFragment()
                    } else {
                        // On false the print step runs again, with no follow-up callback passed to
                        // it.
                        checkVasChange()
                    }
                })
            }, {
                // The combined list gets payModels as JSON and is handled like the single pay page
                // on its result.
                replaceFragment(SendPayCombineListFragment.Factory.newInstance(Gson().toJson(payModels)) {
                    if (it) {
                        ToastManager.instance.showError(getString(R.string.collect_success))
                        popChildFragment()
                    } else {
                        checkVasChange()
                    }
                })
            }, {
                // Third choice: the page closes now and payment is left for later.
                ToastManager.instance.showError(getString(R.string.collect_success_and_plz_pay))
                popChildFragment()
            })
        } else {
            ToastManager.instance.showError(getString(R.string.have_pay))
            popChildFragment()
        }
    }


    /**
     * Writes the three dimension texts into their views and, once all three are filled, derives
     * the volume as their product. Example: 50, 40 and 30 give 60000, shown as 0.0600 and stored
     * as 60000. Above 99,000,000 the volume is capped at that value, shown as 99, and the
     * dimensions are cleared. Both branches then refresh the buttons and schedule an immediate
     * Basic step.
     */
    fun setLwhAndUpdateVolume(lengthStr: String, widthStr: String, heightStr: String) {
        val lengthTv = view?.findViewById<SendCallLWHView>(ViewIds.lengthTv)
        val widthTv = view?.findViewById<SendCallLWHView>(ViewIds.widthTv)
        val heightTv = view?.findViewById<SendCallLWHView>(ViewIds.heightTv)
        lengthTv?.content = lengthStr
        widthTv?.content = widthStr
        heightTv?.content = heightStr

        // If any field is empty the method stops here: nothing is computed, stored or refreshed,
        // so the old volume stays.
        if (lengthTv?.content.isNullOrEmpty() || widthTv?.content.isNullOrEmpty() || heightTv?.content.isNullOrEmpty()) {
            return
        }
        val length = getIntOrDefault((lengthTv?.content).toString())
        val width = getIntOrDefault((widthTv?.content).toString())
        val height = getIntOrDefault((heightTv?.content).toString())

        val volume = (length * width) * height
        if (volume > 99000000) {
            ToastManager.instance.showNormal(getString(R.string.package_volume_oversize_tip))
            view?.findViewById<TextView>(ViewIds.countVolumeTv)?.text = "99"
            getViewModel().expressInfo.cargoInfo?.volume = 99000000
            lengthTv?.content = ""
            widthTv?.content = ""
            heightTv?.content = ""
            getViewModel().expressInfo.cargoInfo?.length = 0
            getViewModel().expressInfo.cargoInfo?.width = 0
            getViewModel().expressInfo.cargoInfo?.height = 0
        } else {
            val countVolumeTv = view?.findViewById<TextView>(ViewIds.countVolumeTv)
            // setScale(4) followed by divide with a rounding mode keeps the dividend's scale of
            // four decimals. Trace: 60000 becomes 60000.0000, divided by 1000000 gives 0.0600.
            val volumeStr = BigDecimal(volume).setScale(4, BigDecimal.ROUND_HALF_UP).divide(BigDecimal(1000000), 4).toPlainString()
            countVolumeTv?.text = volumeStr
            getViewModel().expressInfo.cargoInfo?.volume = volume
            getViewModel().expressInfo.cargoInfo?.length = getIntOrDefault((lengthTv?.content).toString())
            getViewModel().expressInfo.cargoInfo?.width = getIntOrDefault((widthTv?.content).toString())
            getViewModel().expressInfo.cargoInfo?.height = getIntOrDefault((heightTv?.content).toString())
        }

        refreshCargo()
        // Removing any pending refresh before sending collapses a burst of edits into one Basic
        // step. A delay of 0 still defers it to the next turn of the handler.
        if (handler.hasMessages(MSG_REFRESH_CARGO)) {
            handler.removeMessages(MSG_REFRESH_CARGO)
        }
        handler.sendEmptyMessageDelayed(MSG_REFRESH_CARGO, 0)
    }

    /**
     * Takes a volume text from the input dialog or the plus and minus buttons, stores it as the
     * value times 1,000,000, and clears L/W/H when they no longer multiply to that value. Example:
     * dimensions 50, 40 and 30 give 0.0600; entering 0.06 keeps them, while entering 0.5 stores
     * 500000 and clears them. updateImmediately chooses a 0 ms refresh over the 500 ms used by the
     * buttons, so repeated taps cause one refresh.
     */
    private fun updateVolume(volumeStr: String?, updateImmediately: Boolean = false) {
        view?.findViewById<TextView>(ViewIds.countVolumeTv)?.text = volumeStr
        val lengthTv = view?.findViewById<SendCallLWHView>(ViewIds.lengthTv)
        val widthTv = view?.findViewById<SendCallLWHView>(ViewIds.widthTv)
        val heightTv = view?.findViewById<SendCallLWHView>(ViewIds.heightTv)

        val length = getIntOrDefault((lengthTv?.content).toString())
        val width = getIntOrDefault((widthTv?.content).toString())
        val height = getIntOrDefault((heightTv?.content).toString())
        val volume = length * width * height

        // A plain divide works here because a quotient by 1,000,000 always has a finite decimal
        // form.
        val lwhVolume = BigDecimal(volume).divide(BigDecimal(1000000)).setScale(4, BigDecimal.ROUND_HALF_UP)
        val newVolume = getFloatOrDefault(view?.findViewById<TextView>(ViewIds.countVolumeTv)!!.text.toString()).toString()
        val volumeDecimal = BigDecimal(newVolume).setScale(4, BigDecimal.ROUND_HALF_UP)
        // Reading the text back after setting it makes the view, not the argument, the source of
        // the stored value. An empty text stores 0.
        getViewModel().expressInfo.cargoInfo?.volume = if (view?.findViewById<TextView>(ViewIds.countVolumeTv)?.text.toString().isNotEmpty()) volumeDecimal.multiply(BigDecimal(1000000)).toInt() else 0

        // compareTo ignores scale, so 0.06 and 0.0600 count as equal; equals would treat them as
        // different.
        if (volumeDecimal.compareTo(lwhVolume) != 0) {
            lengthTv?.content = ""
            widthTv?.content = ""
            heightTv?.content = ""
            getViewModel().expressInfo.cargoInfo?.length = 0
            getViewModel().expressInfo.cargoInfo?.width = 0
            getViewModel().expressInfo.cargoInfo?.height = 0
        }

        refreshCargo()
        if (handler.hasMessages(MSG_REFRESH_CARGO)) {
            handler.removeMessages(MSG_REFRESH_CARGO)
        }
        handler.sendEmptyMessageDelayed(MSG_REFRESH_CARGO, if (updateImmediately) 0 else 500)
    }

    /**
     * 检测月结
     */
    private fun checkMonthCard(monthCardNo: String, isShowSuccess: Boolean = false, callback: (PayMethod) -> Unit) {
        // The server replies with the pay method the card maps to. callback runs only on success,
        // so a card that fails the check leaves expressInfo untouched. isShowSuccess adds a toast;
        // the card view's check listener calls this with the default false.
        SendCallEditTasks.instance.checkMonthCard(this, getViewModel().expressInfo.orderId
                ?: "", getViewModel().expressInfo.expressId
                ?: "", monthCardNo, getViewModel().expressInfo.sendTaskType?.value
                ?: 0) { payType ->
            if (isShowSuccess) {
                ToastManager.instance.showError(getString(R.string.month_card_check_success))
            }
            callback(payType)
        }
    }

    /**
     * Handed to the picture uploader for permissions refused with never-ask-again. The only way
     * forward is the app's settings page, which the second button opens.
     */
    private fun showPhotoPermissionDialog(mNeverAskAgainPermissions: List<String>) {
        DialogHelper.instance.newMessageConfirmBuilder(requireActivity())
                .setContent(getString(R.string.please_turn_photo_permission))
                .centerContent()
                .addButton(ButtonMessageWrapper(getString(R.string.cancel), ButtonStatus.BlackStatus) {
                    it.dismissAllowingStateLoss()
                })
                .addButton(ButtonMessageWrapper(getString(R.string.go_turn_on), ButtonStatus.ThemeColorStatus) {
                    it.dismissAllowingStateLoss()
                    PermissionHelper.instance.openAppDetailsSettings(requireActivity())
                }).build().showDialog()
    }

    /**
     * 货检
     */
    private fun checkCargoInspection(isCache: Boolean = true, callback: () -> Unit) {
        // isCache is checkFee's flag. False skips inspection entirely, so only callers that pass
        // true reach it: the two collect buttons.
        if (!isCache) {
            callback()
            return
        }
        // When inspection is needed, the inspection page gets the cargo list as JSON. Its result
        // replaces cargoInfoList, needExamineParcel is set to 0, and the save continues. With no
        // inspectionType, or a type other than these three, no page opens and callback is not
        // called, so the save does not go ahead.
        if (getViewModel().expressInfo.isNeedCargoCheck) {
            getViewModel().expressInfo.inspectionType?.let {
                val nextFragment = when (it) {
                    CallEditMode.Basic -> {
                        CargoCheckBasicFragment.companion.create(Gson().toJson(getViewModel().expressInfo.cargoInfoList)) { models ->
                            getViewModel().expressInfo.cargoInfoList = models
                            getViewModel().expressInfo.needExamineParcel = 0
                            callback()
                        }
                    }
                    CallEditMode.Intelligent, CallEditMode.Compose -> {
                        CargoCheckIntellectFragment.newInstance(Gson().toJson(getViewModel().expressInfo.cargoInfoList)) { models ->
                            getViewModel().expressInfo.cargoInfoList = models
                            getViewModel().expressInfo.needExamineParcel = 0
                            callback()
                        }
                    }
                    else -> {
                        null
                    }
                }
                nextFragment?.let { fragment ->
                    replaceFragment(fragment)
                }
            }
        } else {
            callback()
        }
    }

    fun showPrintDialog(tryReconn: Boolean, todo: (Boolean) -> Unit) {
        val builder = DialogHelper.instance.newMessageConfirmBuilder(requireActivity())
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
        val orderModel = getViewModel().expressInfo
        val needConfirm = orderModel.isWPH || orderModel.isForbidModifyAfterCollect || orderModel.isForbidCancelAfterCollect
        if (!needConfirm) {
            todo()
            return
        }
        val builder = DialogHelper.instance.newMessageConfirmBuilder(requireActivity())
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
        val model = SendCallProductTypeRequestModel(getViewModel().expressInfo.orderId, getViewModel().expressInfo.expressId,
                getViewModel().expressInfo.payMethod?.value, getViewModel().expressInfo.cargoInfo, getViewModel().expressInfo.sendTaskType?.value,
                getViewModel().expressInfo.clientCode,getViewModel().expressInfo.payMonthCard)
        SendCallEditTasks.instance.getProductType(this, model) { response ->
            response?.let { todo(it) }
        }
    }

    /**
     * Shows the kg text and stores it times 1000 as metaWeight: 2.5 becomes 2500, and an empty
     * text stores 0. The refresh is debounced. silent, set by the input dialog, fires at once; the
     * plus and minus buttons wait 500 ms, so quick taps lead to one fee request.
     */
    private fun updateWeight(kg: String, silent: Boolean = false) {
        view?.findViewById<TextView>(ViewIds.countWeightTv)?.text = kg
        // toInt truncates, so 2.0005 kg is stored as 2000.
        getViewModel().expressInfo.cargoInfo?.metaWeight = if (view?.findViewById<TextView>(ViewIds.countWeightTv)?.text.toString().isNotEmpty())
            (getDoubleOrDefault(view?.findViewById<TextView>(ViewIds.countWeightTv)?.text.toString()) * 1000).toInt()
        else
            0
        refreshCargo()
        if (handler.hasMessages(1003)) {
            handler.removeMessages(1003)
        }
        handler.sendEmptyMessageDelayed(1003, if (silent) 0 else 500L)
    }

    /**
     * Asks the server for the fee once the goods name (for editable cargo), weight, product and
     * pay method are all set. A missing one ends the call, with a warning only when isSilent is
     * true. A null reply disables the save button. A good reply stores freight, chargeable weight,
     * third-party fee and insured fee, updates the totals, and aligns VAS amounts and packs with
     * the reply.
     */
    @SuppressLint("SetTextI18n")
    private fun requestFeeAndCheck(isSilent: Boolean, callback: ((SendCallFeeResponseModel) -> Unit)? = null) {
        // The double negation reads as: editable, cargo not read-only, and an empty goods name.
        if (!(!getViewModel().expressInfo.canEdit || getViewModel().expressInfo.isCargoReadOnly) && (getViewModel().expressInfo.cargoInfo?.name.isNullOrEmpty())) {
            if (isSilent) {
                ToastManager.showWarning(getString(R.string.plz_type_goods_name))
            }
            return
        }
        if (getViewModel().expressInfo.cargoInfo?.metaWeight.isNullOrZero()) {
            if (isSilent) {
                ToastManager.showWarning(getString(R.string.plz_type_goods_weight))
            }
            return
        }
        if (getViewModel().expressInfo.productCode.isNullOrEmpty()) {
            if (isSilent) {
                ToastManager.showWarning(getString(R.string.plz_select_pt))
            }
            return
        }
        if (getViewModel().expressInfo.payMethod == null) {
            if (isSilent)
                ToastManager.showWarning(getString(R.string.plz_select_pay_method))
            return
        }
        // calculating blocks checkFee until the reply arrives. canRequestFee stays false unless
        // the reply is non-null.
        calculating = true
        canRequestFee = false
        SendCallEditTasks.instance
                .getFee(this, getViewModel().expressInfo.orderId ?: "",
                        getViewModel().expressInfo.expressId ?: "",
                        getViewModel().expressInfo.sendTaskType?.value ?: 0,
                        SendCallFeeRequestModel(getViewModel().expressInfo.orderId,
                                getViewModel().expressInfo.expressId,
                                getViewModel().expressInfo.productCode,
                                getViewModel().expressInfo.insured?.insuredDeclaredValue,
                                getViewModel().expressInfo.formatRequestVasModel,
                                getViewModel().expressInfo.payMethod?.value,
                                getViewModel().expressInfo.cargoInfo,
                                getViewModel().expressInfo.sendTaskType?.value,
                                getViewModel().expressInfo.formatRequestPackInfo,
                                getViewModel().expressInfo.clientCode,
                                getViewModel().expressInfo.payMonthCard)
                ) {
                    calculating = false
                    // A null reply leaves the save button disabled, so confirmExit will then close
                    // the page without asking.
                    if (it == null) {
                        view?.findViewById<TextView>(ViewIds.navRightTv)?.isEnabled = false
                    } else {
                        view?.findViewById<TextView>(ViewIds.navRightTv)?.isEnabled = true
                        canRequestFee = true
                        getViewModel().expressInfo.freight = it.freight
                        getViewModel().expressInfo.chargeableWeight = it.weight
                        getViewModel().expressInfo.thirdPartyPayFee = it.thirdPartyPayFee
                        if (getViewModel().expressInfo.insured == null) {
                            getViewModel().expressInfo.insured = SendCallInsuredModel()
                        }
                        getViewModel().expressInfo.insured?.insuredFee = it.insuredFee
                        // Chargeable weight is shown in kg: 2500 shows as 2.5kg, and null shows as
                        // 0.0kg.
                        view?.findViewById<TextView>(ViewIds.priceWeightTv)?.text = "${getString(R.string.charge_weight)}：${(getViewModel().expressInfo.chargeableWeight
                                ?: 0).toFloat() / 1000}kg"
                        view?.findViewById<TextView>(ViewIds.totalTv)?.text = it.totalFeeTitle(getViewModel().expressInfo.payMethod)
                        view?.findViewById<TextView>(ViewIds.toPayValueTv)?.text = it.totalFee()

                        // the server replaced the selected product type
                        if (!it.productCode.isNullOrEmpty() && it.productCode != getViewModel().expressInfo.productCode) {
                            ToastManager.showWarning((getViewModel().expressInfo.productName
                                    ?: "") + getString(R.string.product_error))
                            // The server's code is adopted with a fixed product name, and a
                            // ProductType step re-runs VAS and the fee. callback is skipped on
                            // this path, so a checkFee that is waiting on it does not continue.
                            getViewModel().expressInfo.productCode = it.productCode
                            getViewModel().expressInfo.productName = getString(R.string.tag_sfbk)
                            view?.findViewById<EditItemView>(ViewIds.productTypeEv)?.setContent(getViewModel().expressInfo.productName ?: "")
                            showStep(EditPage.ProductType)
                        } else {
                            callback?.invoke(it)
                        }
                        // VAS amounts and pack fees are matched by code. Entries the reply does
                        // not list keep their old amounts.
                        getViewModel().expressInfo.vasList?.forEach { vasModel ->
                            it.vasList?.firstOrNull { vasResponse -> vasResponse.vasCode == vasModel.vasCode }?.amt?.let { amt ->
                                vasModel.amt = amt.toInt()
                            }
                        }
                        getViewModel().expressInfo.packInfoList?.forEach { materialModel ->
                            it.packFeeList?.firstOrNull { feeModel -> feeModel.materialCode == materialModel.materialCode }?.materialFee?.let { materialFee ->
                                materialModel.materialFee = materialFee.toInt()
                            }
                        }
                        // packages the fee response no longer lists are dropped
                        val dealArray = getViewModel().expressInfo.packInfoList?.filter { materialModel ->
                            it.packFeeList?.let { feeList -> materialModel.materialCode !in feeList.map { feeModel -> feeModel.materialCode } } ?: false
                        }
                        // When packFeeList is null the filter yields nothing, so every pack is
                        // kept. Example: packs P1 and P2 with a fee list naming only P1 removes
                        // P2, refreshes the pack line and warns.
                        if (!dealArray.isNullOrEmpty()) {
                            getViewModel().expressInfo.packInfoList?.removeAll(dealArray)
                            view?.findViewById<EditItemView>(ViewIds.packageEv)?.setContent(getViewModel().expressInfo.packageVasName)
                            ToastManager.showWarning(getString(R.string.pack_change_tip))
                        }
                    }
                }
    }

    /**
     * Starts the print step and shows the printing hint. With no connected printer it offers
     * printer setup (true) or going on without printing (false, which runs callback). With a
     * printer it asks for the print text and hands the reply and callback on to PrintTextHandler.
     */
    fun checkVasChange(callback: (() -> Unit)? = null) {
        view?.findViewById<LinearLayout>(ViewIds.printingToastLl)?.visible()
        if (connectedPrinter == null) {
            view?.findViewById<LinearLayout>(ViewIds.printingToastLl)?.gone()
            showPrintDialog(true) {
                if (it) {
                    // callback is not run on the setup path. A reload after setup happens only
                    // while the task is in Collect.
                    val managerFragment = PrinterConnectFragment.newInstance {
                        // After printer setup the page is reloaded only while the task is in the
                        // Collect state.
                        if (getViewModel().expressInfo.taskState == SendWaitStatus.Collect) {
                            refreshOrderDetail()
                        }
                    }
                    replaceFragment(managerFragment)
                } else {
                    callback?.invoke()
                }
            }
            return
        }
        // The print text goes to the printer; the chain then runs callback
        requestPayInfo(PrintTextHandler(this, callback))
    }

    /**
     * Needs a product code; with an empty one it warns and returns without calling back. A
     * non-null reply sets inspectionType when it is present and rebuilds vasList from items that
     * are selected or carry attr1, then refreshes the services line. Example: three items, one
     * selected and one with only attr1, give a list of two.
     */
    private fun checkVas(callback: ((SendCallVasResponseModel) -> Unit)?) {
        if (getViewModel().expressInfo.productCode == "") {
            ToastManager.instance.showWarning(getString(R.string.plz_type_product_code))
            return
        }

        val requestModel = getViewModel().expressInfo.run {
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
            if (it != null) {
                it.inspectionType?.let { type ->
                    getViewModel().expressInfo.inspectionType = type
                }
                getViewModel().expressInfo.vasList?.clear()
                getViewModel().expressInfo.vasList = arrayListOf()
                it.list?.forEach { vas ->
                    if (vas.isVasSelected || !vas.attr1.isNullOrEmpty()) {
                        getViewModel().expressInfo.vasList?.add(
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
                    ?.setContent(getViewModel().expressInfo.vasNameList)
                callback?.invoke(it)
            }
        }
    }

    /**
     * Validates, then saves the order. The checks run in this order, and any failing one warns and
     * returns without calling back: month card checked, no picture still uploading, goods name,
     * volume when required, weight, weight range, product, pay method, no fee request in flight,
     * auth for outsourced users, insured range. callback receives the saved order's
     * isPayAvailable.
     */
    private fun checkFee(flag: Boolean = false, callback: (Boolean?) -> Unit) {
        if (getViewModel().expressInfo.payMethod == PayMethod.ThirdPay ||
            getViewModel().expressInfo.payMethod == PayMethod.SendMonthPay
        ) {
            val card: SendCallMonthCardView? = view?.findViewById(ViewIds.monthCardView)
            if (card != null) {
                if (!(card.isCheckSuccess()) && getViewModel().expressInfo.canEdit &&
                    !getViewModel().expressInfo.isPayMethodReadOnly
                ) {
                    ToastManager.instance.showWarning(getString(R.string.plz_check_month_card))
                    return
                }
            }
        }
        // Any PathPicSource entry fails the check with the uploading warning. The saved picture
        // list is built from the selection only when no such entry remains.
        val selectedPics = PictureUploadHelper.instance.getSelectedPictures(this, R.id.picContainerFl)
        if (selectedPics.any { it is PicSource.PathPicSource }) {
            ToastManager.instance.showWarning(getString(R.string.uploading))
            return
        }

        if (getViewModel().expressInfo.canEdit) {
            if (!getViewModel().expressInfo.isCargoReadOnly && getViewModel().expressInfo.cargoInfo?.name.isNullOrEmpty()
            ) {
                ToastManager.instance.showWarning(getString(R.string.plz_type_goods_name))
                return
            }
        }

        if (getViewModel().expressInfo.isCheckVolume && getViewModel().expressInfo.cargoInfo?.volume.isNullOrZero()
        ) {
            ToastManager.instance.showWarning(getString(R.string.plz_input_volume))
            return
        }

        if (getViewModel().expressInfo.cargoInfo?.metaWeight.isNullOrZero()) {
            ToastManager.instance.showWarning(getString(R.string.plz_type_goods_weight))
            return
        }

        if (!getViewModel().expressInfo.isWeightLegal()) {
            // Limits are shown in kg: startWeight 500 and endWeight 30000 give 0.5~30.0kg, and a
            // null limit shows 0.0.
            ToastManager.instance.showWarning(getString(R.string.weight_limit_tip) + "${(getViewModel().expressInfo.startWeight
                ?: 0) / 1000f}~${(getViewModel().expressInfo.endWeight ?: 0) / 1000f}kg")
            return
        }

        if (getViewModel().expressInfo.productCode.isNullOrEmpty()) {
            ToastManager.instance.showWarning(getString(R.string.plz_select_pt))
            return
        }

        if (getViewModel().expressInfo.payMethod == null) {
            ToastManager.instance.showWarning(getString(R.string.plz_select_pay_method))
            return
        }

        if (calculating) {
            ToastManager.instance.showWarning(getString(R.string.calculating_can_not_submit))
            return
        }

        UserInfoManager.instance.getUserInfo()?.let {
            if (it.isOutSource() && !getViewModel().expressInfo.isAuth) {
                ToastManager.instance.showWarning(getString(R.string.please_auth_first))
                return
            }
        }

        if (!getViewModel().expressInfo.isInsureLegal()) {
            ToastManager.instance.showWarning(
                getString(R.string.insure_limit_tip) +
                        "${(getViewModel().expressInfo.startInsured ?: 0).formatMoney()}~${(getViewModel().expressInfo.endInsured
                            ?: 0).formatMoney()}" +
                        getString(R.string.rmb_unit_chinese)
            )
            return
        }

        getViewModel().expressInfo.pic?.clear()
        // pic is replaced by the uploader's current picture locations. A null pic list stays null
        // and receives nothing.
        getViewModel().expressInfo.pic?.addAll(selectedPics.map { it.location })

        // Without a good fee, the fee is fetched first and the whole check re-runs from its
        // callback. That callback fires only on a good reply whose product did not change.
        if (!canRequestFee) {
            requestFeeAndCheck(false) {
                checkFee(flag, callback)
            }
            return
        }

        // Overweight confirmation first, then cargo inspection (only when flag is true), then the
        // save request.
        checkOverWeight {
            checkCargoInspection(flag) {
                // The month card is sent only for the two month-card pay methods; otherwise an
                // empty string is sent.
                val requestModel = getViewModel().expressInfo.run {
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
                        orderId = payModel?.orderId ?: ""
                        getViewModel().expressInfo.orderId = payModel?.orderId ?: ""
                        callback.invoke(payModel?.isPayAvailable)
                    }
                }
            }
        }
    }


    // Shared with the child sheets, which take it from their parent fragment
    fun getViewModel() = callViewModel

    /**
     * Checked by the refresh handler so a message that arrives after onDestroyView does nothing.
     */
    private fun isViewInitiated() = view != null

    /**
     * Loads the express info; leaves the page when it is missing or the pickup check fails.
     */
    private fun loadTask(callback: (() -> Unit)?) {
        // The three id fields name the task. A null model closes the page.
        SendCallEditTasks.instance.getExpressInfo(this, orderId, expressId, appointmentId) { model: SendCallExpressInfoModel? ->
            if (model == null) {
                popChildFragment()
            } else {
                verifyPickup(model) { passed ->
                    if (passed) {
                        // The model is stored before updateViews, which reads it. The fee is
                        // fetched only for editable orders.
                        getViewModel().expressInfo = model
                        updateViews()
                        if (getViewModel().expressInfo.canEdit) {
                            requestFeeAndCheck(false)
                        }
                        val userInfo: UserInfoModel? = UserInfoManager.instance.getUserInfo()
                        if (userInfo != null && userInfo.isOutSource()) {
                            loadPayModels()
                        }
                        val consignorMobile = getViewModel().expressInfo.sendPerson?.consignorMobileDesensitization ?: ""
                        // The month card history is keyed by the sender's mobile. It fills in
                        // asynchronously and may arrive after callback has run.
                        SendCallEditTasks.instance.getCardHistory(this, consignorMobile) { history: SendCallCardHistoryListModel? ->
                            view?.findViewById<SendCallMonthCardHistoryView>(ViewIds.monthCardHistoryView)?.setHistoryList(history?.list)
                        }
                        callback?.invoke()
                    } else {
                        popChildFragment()
                    }
                }
            }
        }
    }

    /**
     * When the user must pay for packs, the pack page opens only after the user confirms in a
     * dialog; cancel stops there.
     */
    private fun confirmPackPay(callback: () -> Unit) {
        if (getViewModel().expressInfo.isPackPayByUser) {
            DialogHelper.instance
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
        if (getViewModel().expressInfo.canEdit && !getViewModel().expressInfo.isPackReadOnly) {
            if (!getViewModel().expressInfo.packInfoList.isNullOrEmpty()) {
                getViewModel().expressInfo.packInfoList?.clear()
                view?.findViewById<EditItemView>(ViewIds.packageEv)?.setContent(getViewModel().expressInfo.packageVasName)
                ToastManager.showWarning(getString(R.string.order_modify_lead_pack_change))
                // The emptied list, sent as null, is saved to the server right away, and its reply
                // is ignored.
                SendCallEditTasks.instance.savePackage(this, SendCallPackSaveRequestModel(
                        getViewModel().expressInfo.orderId,
                        getViewModel().expressInfo.expressId,
                        getViewModel().expressInfo.sendTaskType?.value ?: 0,
                        null)) { }
            }
        }
    }

    /**
     * The save button's enabled state serves as the unsaved-changes mark; showStep, typing a card
     * number, picture changes and fee replies set it. When it is enabled the user must confirm
     * leaving; otherwise the page closes at once.
     */
    private fun confirmExit() {
        if (view?.findViewById<TextView>(ViewIds.navRightTv)?.isEnabled == true) {
            DialogHelper.instance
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
    /**
     * Passed to showStep to say how far an edit reaches: Basic re-checks product and VAS,
     * ProductType re-checks VAS, and VASOrKeepPrice only recomputes the fee.
     */
    enum class EditPage : Serializable {
        Basic,
        ProductType,
        VASOrKeepPrice
    }

    // Wires the edit page's click, toggle and picker handlers on every view that is present.
    @SuppressLint("SetTextI18n")
    private fun bindClickListeners() {
        // The address card starts collapsed: the call row, region, contact and consignee detail
        // lines are hidden and the gap line is shown. The arrow handler below flips each of them.
        view?.findViewById<LinearLayout>(ViewIds.navCallLl)?.gone()
        view?.findViewById<View>(ViewIds.addressGapLineView)?.visible()
        view?.findViewById<TextView>(ViewIds.sendCardSendFromTv)?.gone()
        view?.findViewById<TextView>(ViewIds.sendCardSendContactTv)?.gone()
        view?.findViewById<TextView>(ViewIds.sendCardConsigneeDetailTv)?.gone()
        // Each view's visibility is inverted on its own, so the card stays consistent only if each
        // starts in the state set above. splitView1 is not set above and keeps its layout state.
        view?.findViewById<ImageView>(ViewIds.addressOpenIv)?.setOnClickListener {
            view?.findViewById<ImageView>(ViewIds.addressOpenIv)?.let {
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
            view?.findViewById<View>(ViewIds.splitView1)?.let {
                val visible = view?.findViewById<View>(ViewIds.splitView1)?.isVisible == false
                it.isVisible = visible
            }
        }
        view?.findViewById<StatusButtonView>(ViewIds.sendCardNavButtonView)?.setOnClickListener {
            // Navigation needs the sender's address; without one the tap does nothing.
            getViewModel().expressInfo.sendPerson?.consignorAddress?.let { destAddress ->
                LocatingFacade.INSTANCE.showNavDialog(
                    childFragmentManager,
                    "com.evrario.starsteward",
                    LocatingNavType.LocatingDestAddressNav(destAddress)
                )
            }
        }
        view?.findViewById<StatusButtonView>(ViewIds.sendCardTelButtonView)?.setOnClickListener {
            // Dials the desensitized mobile as given. A null number shows a warning that no phone
            // was obtained.
            val number = getViewModel().expressInfo.sendPerson?.consignorMobileDesensitization
            if (number != null) {
                requireContext().call(number)
            } else {
                val noGetPhone = getString(R.string.no_get_phone_tip)
                ToastManager.showWarning(noGetPhone)
            }
        }
        view?.findViewById<ImageView>(ViewIds.sendEditIv)?.setOnThrottleClickListener {
            // Editing the sender is blocked when the order can't be edited or is marked isOwn.
            if (!getViewModel().expressInfo.canEdit || getViewModel().expressInfo.isOwn) {
                val notThis = getString(R.string.can_not_change_this_order)
                ToastManager.showWarning(notThis)
                return@setOnThrottleClickListener
            }
            replaceFragment(
                SendContactFragment.newInstance(
                    getViewModel().expressInfo.orderId ?: "",
                    getViewModel().expressInfo.expressId ?: "",
                    getViewModel().expressInfo.sendTaskType?.value ?: 0,
                    getViewModel().expressInfo.sendPerson?.addModel,
                    false,
                    SendContactFragment.ContactMode.SEND) { model ->
                    val notThis = getString(R.string.save_success)
                    ToastManager.showWarning(notThis)
                    getViewModel().expressInfo.sendPerson = SendCallSendPerson()
                    getViewModel().expressInfo.sendPerson?.addModel = model
                    // String templates print a null field as the text null, so missing region
                    // parts show that way.
                    view?.findViewById<TextView>(ViewIds.sendCardSendFromTv)?.apply {
                        text = "${getViewModel().expressInfo.sendPerson?.consignorProvince} ${getViewModel().expressInfo.sendPerson?.consignorCity} ${getViewModel().expressInfo.sendPerson?.consignorCounty}"
                    }
                    view?.findViewById<TextView>(ViewIds.sendCardSendFromDetailTv)?.apply {
                        text = getViewModel().expressInfo.sendPerson?.consignorAddress.toString()
                    }
                    view?.findViewById<TextView>(ViewIds.sendCardSendContactTv)?.apply {
                        text = "${getViewModel().expressInfo.sendPerson?.consignorMobileDesensitization} ${getViewModel().expressInfo.sendPerson?.consignorName}"
                    }
                    handleContact(SendContactFragment.ContactMode.SEND)
                }
            )
        }
        view?.findViewById<ImageView>(ViewIds.consigneeEditIv)?.setOnThrottleClickListener {
            if (!getViewModel().expressInfo.canEdit || getViewModel().expressInfo.isOwn) {
                val notThis = getString(R.string.can_not_change_this_order)
                ToastManager.showWarning(notThis)
                return@setOnThrottleClickListener
            }
            // The receiver may be edited in the same cases as the sender. Whether its address can
            // change is passed in as the inverse of isRecipientAddressReadOnly.
            replaceFragment(
                SendContactFragment.newInstance(
                    getViewModel().expressInfo.orderId ?: "",
                    getViewModel().expressInfo.expressId ?: "",
                    getViewModel().expressInfo.sendTaskType?.value ?: 0,
                    getViewModel().expressInfo.receivePerson?.addModel,
                    !getViewModel().expressInfo.isRecipientAddressReadOnly,
                    SendContactFragment.ContactMode.RECEIVE) { model ->
                    val notThis = getString(R.string.save_success)
                    ToastManager.showWarning(notThis)
                    getViewModel().expressInfo.receivePerson = SendCallReceiverPerson()
                    getViewModel().expressInfo.receivePerson?.addModel = model
                    view?.findViewById<TextView>(ViewIds.sendCardConsigneeTv)?.apply {
                        text =
                            "${getViewModel().expressInfo.receivePerson?.addresseeProvince} ${getViewModel().expressInfo.receivePerson?.addresseeCity} ${getViewModel().expressInfo.receivePerson?.addresseeCounty}"
                    }
                    view?.findViewById<TextView>(ViewIds.sendCardConsigneeDetailTv)?.apply {
                        text =
                            "${getViewModel().expressInfo.receivePerson?.addresseeAddress} ${getViewModel().expressInfo.receivePerson?.addresseeMobileDesensitization} ${getViewModel().expressInfo.receivePerson?.addresseeName}"
                    }
                    handleContact(SendContactFragment.ContactMode.RECEIVE)
                }
            )
        }
        view?.findViewById<LinearLayout>(ViewIds.countWeightLl)?.setOnClickListener {
            // The dialog is seeded with the shown weight, and the other arguments are passed as
            // given. The entered text goes to updateWeight with an immediate refresh.
            GoodsInputDialog.instance.showInputDialog(
                requireContext(),
                view?.findViewById<TextView>(ViewIds.countWeightTv)?.text?.toString(),
                1,
                9999,
                getString(R.string.type_weight)
            ) {
                updateWeight(it, true)
            }.show()
        }
        view?.findViewById<LinearLayout>(ViewIds.countVolumeLl)?.setOnClickListener {
            GoodsInputDialog.instance.showInputDialog(
                requireContext(),
                view?.findViewById<TextView>(ViewIds.countVolumeTv)?.text?.toString(),
                4,
                99,
                getString(R.string.type_volume)
            ) {
                updateVolume(it, true)
            }.show()

        }
        // Steps the shown kg by one: 2.5 is rounded to one decimal, then 1 is subtracted, giving
        // 1.5. refreshCargo enables this button only while metaWeight is above 1000.
        view?.findViewById<TextView>(ViewIds.reduceWeightTv)?.setOnClickListener {
            val numString = view?.findViewById<TextView>(ViewIds.countWeightTv)?.text.toString()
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
        // Volume steps by one at four decimals: 1.5 becomes 1.5000, then 0.5000. The float goes
        // through toString, so BigDecimal gets the float's short decimal text instead of its
        // binary expansion.
        view?.findViewById<TextView>(ViewIds.reduceVolumeTv)?.setOnClickListener {
            val numString = view?.findViewById<TextView>(ViewIds.countVolumeTv)?.text.toString()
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
        // Toggles the L/W/H area and the arrow's selected state together.
        view?.findViewById<View>(ViewIds.volumeClickView)?.setOnClickListener {
            view?.findViewById<TextView>(ViewIds.volumeEnterIv)?.let {
                val selected = view?.findViewById<TextView>(ViewIds.volumeEnterIv)?.isSelected == false
                it.isSelected = selected
            }
            view?.findViewById<ConstraintLayout>(ViewIds.volumeCl)?.let {
                val visible = view?.findViewById<ConstraintLayout>(ViewIds.volumeCl)?.isVisible == false
                it.isVisible = visible
            }
        }
        // requireView with non-null list elements means the layout must contain all three
        // dimension views; the other lookups in this method tolerate missing views.
        listOf(
            requireView().findViewById<SendCallLWHView>(ViewIds.lengthTv),
            requireView().findViewById<SendCallLWHView>(ViewIds.widthTv),
            requireView().findViewById<SendCallLWHView>(ViewIds.heightTv)
        ).forEach { item ->
            item.setOnThrottleClickListener {
                item.requestFocus()
                // Opens the L/W/H input on the clicked dimension
                LwhClickHandler(item, this).invoke(it)
            }
        }

        // The sheet's result only sets this line's text here. A Basic step follows, re-checking
        // the product and VAS and re-pricing the order.
        view?.findViewById<EditItemView>(ViewIds.goodsEv)?.setOnThrottleClickListener {
            SendCallGoodsInfoFragment.newInstance { response ->
                view?.findViewById<EditItemView>(ViewIds.goodsEv)?.setContent(response)
                showStep(EditPage.Basic)
            }.show(childFragmentManager, "SendCallGoodsInfoFragment")
        }
        view?.findViewById<EditItemView>(ViewIds.productTypeEv)?.setOnThrottleClickListener {
            // The sheet lists the types offered right now. Picking one sets the line text and runs
            // a ProductType step.
            checkProductType { response ->
                SendCallProductTypeFragment.newInstance(response?.list ?: arrayListOf()) {
                    view?.findViewById<EditItemView>(ViewIds.productTypeEv)?.setContent(it)
                    showStep(EditPage.ProductType)
                }.show(childFragmentManager, "SendCallProductTypeFragment")
            }
        }
        view?.findViewById<EditItemView>(ViewIds.authEv)?.setOnThrottleClickListener {
            // A successful auth sets isRealName to 1 and keeps the page's isView as canEditPack
            // for the next visit.
            replaceFragment(
                SendCallAuthFragment.newInstance(
                    getViewModel().expressInfo.isAuth,
                    getViewModel().expressInfo.appointmentId ?: "",
                    getViewModel().expressInfo.expressId ?: "",
                    getViewModel().expressInfo.sendPerson?.consignorMobileDesensitization ?: "",
                    canEditPack,
                    getViewModel().expressInfo.sendTaskType?.value ?: 0
                ) { isView ->
                    view?.findViewById<EditItemView>(ViewIds.authEv)
                        ?.apply { setContent(getString(R.string.has_authenticated)) }
                    getViewModel().expressInfo.isRealName = 1
                    canEditPack = isView
                }
            )
        }
        view?.findViewById<EditItemView>(ViewIds.packageEv)?.setOnThrottleClickListener {
            // The pack page gets the whole expressInfo as JSON and returns the chosen packs, which
            // replace packInfoList. A null result empties the list.
            confirmPackPay {
                replaceFragment(
                    SendCallPackFragment.create(
                        Gson().toJson(getViewModel().expressInfo)
                    ) {
                        getViewModel().expressInfo.packInfoList?.clear()
                        getViewModel().expressInfo.packInfoList?.addAll(it ?: arrayListOf())
                        view?.findViewById<EditItemView>(ViewIds.packageEv)
                            ?.setContent(getViewModel().expressInfo.packageVasName)
                        showStep(EditPage.VASOrKeepPrice)
                    }
                )
            }
        }
        view?.findViewById<EditItemView>(ViewIds.keepPriceEv)?.setOnThrottleClickListener {
            // The insurance sheet returns the declared value text shown after the label. Only the
            // fee is recomputed afterwards.
            SendCallInsuranceFragment.newInstance { response ->
                view?.findViewById<EditItemView>(ViewIds.keepPriceEv)
                    ?.setContent(getString(R.string.statement_value) + response)
                showStep(EditPage.VASOrKeepPrice)
            }.show(childFragmentManager, "SendCallInsuranceFragment")
        }
        view?.findViewById<EditItemView>(ViewIds.servicesEv)?.setOnThrottleClickListener {
            // VAS are fetched first so the page shows current options. The fee is recomputed when
            // the page opens and again with its result, which rebuilds vasList with the same
            // filter checkVas uses.
            checkVas { response ->
                replaceFragment(
                    SendCallVasFragment.newInstance(
                        getViewModel().expressInfo.orderId,
                        getViewModel().expressInfo.expressId,
                        getViewModel().expressInfo.sendTaskType?.value ?: 0,
                        "",
                        response?.list ?: arrayListOf()
                    ) { msg, list ->
                        view?.findViewById<EditItemView>(ViewIds.servicesEv)?.setContent(msg)
                        getViewModel().expressInfo.vasList?.clear()
                        getViewModel().expressInfo.vasList = arrayListOf()
                        for (item in list) {
                            if (!(item.isVasSelected || (!item.attr1.isNullOrEmpty()))) {
                                continue
                            }
                            getViewModel().expressInfo.vasList?.add(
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
                showStep(EditPage.VASOrKeepPrice)
            }
        }
        view?.findViewById<TextView>(ViewIds.sendPayTv)?.setOnThrottleClickListener {
            // Each pay button sets the method, hides or shows the card views, marks itself
            // selected, and runs a Basic step, because the product types depend on the pay method.
            getViewModel().expressInfo.payMethod = PayMethod.SendPay
            view?.findViewById<SendCallMonthCardView>(ViewIds.monthCardView)?.gone()
            view?.findViewById<SendCallMonthCardHistoryView>(ViewIds.monthCardHistoryView)?.gone()
            view?.findViewById<TextView>(ViewIds.sendPayTv)?.isSelected = true
            view?.findViewById<TextView>(ViewIds.receiverPayTv)?.isSelected = false
            view?.findViewById<TextView>(ViewIds.monthPayTv)?.isSelected = false
            showStep(EditPage.Basic)
        }
        view?.findViewById<TextView>(ViewIds.receiverPayTv)?.setOnThrottleClickListener {
            getViewModel().expressInfo.payMethod = PayMethod.ToPay
            view?.findViewById<SendCallMonthCardView>(ViewIds.monthCardView)?.gone()
            view?.findViewById<SendCallMonthCardHistoryView>(ViewIds.monthCardHistoryView)?.gone()
            view?.findViewById<TextView>(ViewIds.sendPayTv)?.isSelected = false
            view?.findViewById<TextView>(ViewIds.receiverPayTv)?.isSelected = true
            view?.findViewById<TextView>(ViewIds.monthPayTv)?.isSelected = false
            showStep(EditPage.Basic)
        }
        view?.findViewById<TextView>(ViewIds.monthPayTv)?.setOnThrottleClickListener {
            // Month pay starts as ThirdPay; a card check may switch it to whatever the server
            // returns. The card history view is left as it was.
            getViewModel().expressInfo.payMethod = PayMethod.ThirdPay
            view?.findViewById<SendCallMonthCardView>(ViewIds.monthCardView)?.visible()
            view?.findViewById<TextView>(ViewIds.sendPayTv)?.isSelected = false
            view?.findViewById<TextView>(ViewIds.receiverPayTv)?.isSelected = false
            view?.findViewById<TextView>(ViewIds.monthPayTv)?.isSelected = true
            showStep(EditPage.Basic)
        }
        // Picking a history entry only fills in the number; checking the card is a separate
        // action.
        view?.findViewById<SendCallMonthCardHistoryView>(ViewIds.monthCardHistoryView)?.selCallBack =
            {
                view?.findViewById<SendCallMonthCardView>(ViewIds.monthCardView)
                    ?.setMonthCardNum(it)
            }
        // Typing filters the history list, with the card's editability passed as filterCards'
        // second argument, and enables the save button.
        view?.findViewById<SendCallMonthCardView>(ViewIds.monthCardView)
            ?.setOnTextChangedListener { text ->
                view?.findViewById<SendCallMonthCardHistoryView>(ViewIds.monthCardHistoryView)?.filterCards(
                    text,
                    getViewModel().expressInfo.canEdit && !getViewModel().expressInfo.isPayMethodReadOnly && (getViewModel().expressInfo.payMethod == PayMethod.ThirdPay || getViewModel().expressInfo.payMethod == PayMethod.SendMonthPay)
                )
                view?.findViewById<TextView>(ViewIds.navRightTv)?.isEnabled = true
            }
        view?.findViewById<SendCallMonthCardView>(ViewIds.monthCardView)?.setOnCheckListener {
            // A successful check stores the server's pay method and the card number, marks the
            // card checked, and recomputes the fee.
            checkMonthCard(it) { payMethod ->
                getViewModel().expressInfo.payMethod = payMethod
                getViewModel().expressInfo.payMonthCard = it
                view?.findViewById<SendCallMonthCardView>(ViewIds.monthCardView)?.setCheckSuccess(true)
                requestFeeAndCheck(false)
            }
        }
        view?.findViewById<TextView>(ViewIds.feeDetailTv)?.setOnThrottleClickListener {
            // totalArrowTv's selected state marks the fee panel as open. Opening on an editable
            // order fetches a fresh fee with warnings and adds the panel on the reply; otherwise
            // the loaded feeDetail is shown. The arrow flips at the end of every tap, and the
            // panel's close callback flips it back.
            if (view?.findViewById<TextView>(ViewIds.totalArrowTv)?.isSelected == true) {
                view?.findViewById<FrameLayout>(ViewIds.feeDetailFl)?.gone()
                view?.findViewById<FrameLayout>(ViewIds.feeDetailFl)?.removeAllViews()
            } else {
                if (getViewModel().expressInfo.canEdit) {
                    requestFeeAndCheck(true) { response ->
                        view?.findViewById<FrameLayout>(ViewIds.feeDetailFl)?.visible()
                        childFragmentManager.beginTransaction()
                            .add(
                                R.id.feeDetailFl, SendCallFeeDetailFragment.factory.create(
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
                            R.id.feeDetailFl, SendCallFeeDetailFragment.factory.create(
                                getViewModel().expressInfo.feeDetail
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
            // This flip happens even when the fee request fails and no panel appears.
            view?.findViewById<TextView>(ViewIds.totalArrowTv)?.apply {
                val selected =
                    view?.findViewById<TextView>(ViewIds.totalArrowTv)?.isSelected == false
                isSelected = selected
            }
        }
        view?.findViewById<TextView>(ViewIds.iKnowTv)?.setOnThrottleClickListener {
            // Storing false keeps the printer tip hidden on later loads; updateViews reads the
            // value with default true.
            view?.findViewById<View>(ViewIds.printerTipCl)?.gone()
            "NEED_SHOW_PRINT_TIP".putBoolean(false)
        }
        view?.findViewById<TextView>(ViewIds.navBackTv)?.setOnThrottleClickListener {
            confirmExit()
        }
        // The action buttons depend on taskState, so they are set up only after the model has
        // loaded.
        setupActionViews()
    }


    // Read-only display of the task's pictures when the task can't be edited
    private fun refreshPicViews() {
        // Runs for read-only orders only; editable orders use the uploader set up in
        // setupPicUploader.
        if (getViewModel().expressInfo.canEdit != true) {
            val pic = getViewModel().expressInfo.pic
            if (pic.isNullOrEmpty()) {
                view?.findViewById<TextView>(ViewIds.picTitleTv)?.gone()
                view?.findViewById<LinearLayout>(ViewIds.picPhotoLl)?.gone()
                view?.findViewById<android.view.View>(ViewIds.volumeGapLineView)?.gone()
            } else {
                view?.findViewById<TextView>(ViewIds.picTitleTv)?.visible()
                view?.findViewById<LinearLayout>(ViewIds.picPhotoLl)?.visible()
                view?.findViewById<android.view.View>(ViewIds.volumeGapLineView)?.visible()
                view?.findViewById<LinearLayout>(ViewIds.picPhotoLl)?.removeAllViews()
                getViewModel().expressInfo.pic?.forEach { p ->
                    val displayImg = ImageView(context).apply {
                        // Each picture becomes a 60dp thumbnail inside a wrap-content frame with
                        // 6dp of right padding.
                        layoutParams = ViewGroup.LayoutParams(60F.dp2px(), 60F.dp2px())
                        scaleType = ImageView.ScaleType.FIT_XY
                        setOnClickListener(PickedImageClickListener(p, this@SendCallTaskEditFragment))
                        ImageLoader.load(this, p, 8F)
                    }
                    val inflate = LinearLayout(context).apply {
                        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    }.apply {
                        setPadding(0, 0, 6F.dp2px(), 0)
                        addView(displayImg)
                    }
                    view?.findViewById<LinearLayout>(ViewIds.picPhotoLl)?.addView(inflate)
                }
            }
        }
    }

    // Editable picture area backed by the picture uploader
    private fun setupPicUploader() {
        if (getViewModel().expressInfo.canEdit != true) return
        val source = ArrayList<PicSource>()
        // Saved pictures enter the uploader as URL sources, which pass checkFee's uploading check.
        getViewModel().expressInfo.pic?.forEach {
            source.add(PicSource.UrlPicSource(it))
        }
        val horizontalPadding = 5
        // Option and OptionResource are Java: their arguments go in declaration order (theme colour,
        // delete style, upload URL and field, reply model, at most 3 pictures, no extra params,
        // not shown when bound, both switches on, title height, camera first; the cancel icon keeps
        // its default through mask 1).
        PictureUploadHelper.instance
            .addPicViewContainer(this,
                R.id.picContainerFl,
                ::showPhotoPermissionDialog,
                Option(
                    getColor(R.color.color_ff5c19),
                    PicStyle.AdjustablePicStyle(60, 60, horizontalPadding.toFloat(), R.drawable.icon_pic_delete).apply { setOffset(4) },
                    System.getProperty("starsteward.server", "https://uploads.example") + "/uploadmanager/app/serverUploadImg",
                    "file",
                    UploadPicModel::class.java,
                    3,
                    null,
                    false, true, true,
                    requireContext().getStatusBarHeight(),
                    PrimaryVision.Camera,
                    null, null, null,
                    OptionResource(
                        0,
                        R.drawable.selector_camera_confirm,
                        R.drawable.selector_album_choose,
                        R.drawable.shape_album_confirm,
                        PicViewAlignType.END,
                        PicViewPlaceHolderView(requireContext(), PicViewPlaceHolderView.PicViewStyle.SMALL, getString(R.string.upload_pic), null, 0),
                        1, null
                    )
                ), source, NXImageUploaderListener({
                    // The first listener enables save only when pic is non-null and does not
                    // already hold the reported location. The second always enables it.
                    view?.findViewById<TextView>(ViewIds.navRightTv)?.let { navRightTv ->
                        val pic = getViewModel().expressInfo.pic
                        navRightTv.isEnabled = pic != null && !pic.contains(it.location)
                    }
                }, {
                    view?.findViewById<TextView>(ViewIds.navRightTv)?.isEnabled = true
                }, null), false, 0, 0)
    }


    private fun setupActionViews() {
        // Save starts disabled. showStep, a good fee reply and the listeners enable it later.
        view?.findViewById<TextView>(R.id.navRightTv)?.isEnabled = false
        val taskState = getViewModel().expressInfo.taskState
        val userInfo = UserInfoManager.instance.getUserInfo()
        // bo marks an outsourced user. The return button then marks an exception instead of
        // confirming a return.
        val bo = userInfo != null && userInfo.isOutSource()
        view?.findViewById<TextView>(R.id.returnTv)?.isVisible =
            taskState == SendWaitStatus.Pay && getViewModel().expressInfo.isCanSetException
        view?.findViewById<TextView>(R.id.returnTv)?.text =
            getString(if (bo) R.string.mark_abnormal else R.string.send_collect_back)
        view?.findViewById<TextView>(R.id.returnTv)?.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            getDrawable(if (bo) R.drawable.icon_exception_call else R.drawable.icon_send_return),
            null,
            null
        )

        // Save is shown for an editable Pay task, or for an editable HandOver task not paid by the
        // sender. isInvisible keeps its space in the layout.
        view?.findViewById<TextView>(R.id.navRightTv)?.isInvisible =
            !((taskState == SendWaitStatus.Pay && getViewModel().expressInfo.canEdit) || (taskState == SendWaitStatus.HandOver && getViewModel().expressInfo.payMethod != PayMethod.SendPay && getViewModel().expressInfo.canEdit))
        when (taskState) {
            SendWaitStatus.Collect -> {
                view?.findViewById<TextView>(R.id.btn1Tv)?.visible()
                view?.findViewById<TextView>(R.id.btn1Tv)?.text =
                    getString(R.string.only_collect)
                view?.findViewById<TextView>(R.id.btn2Tv)?.text =
                    getString(R.string.only_collect_and_print)
                view?.findViewById<TextView>(R.id.btn1Tv)?.setOnThrottleClickListener {
                    // Collect only: confirm, save with cargo inspection, then leave with a toast
                    // chosen by the pay method.
                    confirmAction {
                        checkFee(true) {
                            popChildFragment()
                            val stringRes = when (getViewModel().expressInfo.payMethod) {
                                PayMethod.SendPay -> R.string.collect_success_and_plz_pay
                                PayMethod.SendMonthPay, PayMethod.ThirdPay -> R.string.collect_success_and_pay_month_card
                                else -> R.string.collect_success
                            }
                            ToastManager.showError(getString(stringRes))
                        }
                    }
                }
                view?.findViewById<TextView>(R.id.btn2Tv)?.setOnThrottleClickListener {
                    confirmAction {
                        checkFee(true) {
                            // it is checkFee's isPayAvailable here, since checkVasChange's
                            // callback takes no argument. Payment follows the print step.
                            checkVasChange {
                                handlePayment(it)
                            }
                        }
                    }
                }
                view?.findViewById<TextView>(R.id.specialBtnExecTv)?.setOnThrottleClickListener {
                    // Platform-paid orders: save without inspection, show the platform's pay hint
                    // for seven seconds, then call handlePayment with its default false, which
                    // leaves with the have-paid toast.
                    confirmAction {
                        checkFee {
                            view?.findViewById<TextView>(R.id.specialPayToastTv)?.visible()
                            view?.findViewById<TextView>(R.id.specialPayToastTv)?.text =
                                    when {
                                        getViewModel().expressInfo.isPDD -> getString(R.string.pdd_pay_toast)
                                        getViewModel().expressInfo.isDY -> getString(R.string.dy_pay_toast)
                                        else -> ""
                                    }
                            view?.findViewById<TextView>(R.id.specialPayToastTv)?.postDelayed({
                                view?.findViewById<TextView>(R.id.specialPayToastTv)?.gone()
                            }, 7000L)
                            handlePayment()
                        }
                    }
                }
                view?.findViewById<TextView>(R.id.normalRedExecTv)?.setOnThrottleClickListener {
                    // Red tasks skip the confirmation and inspection. When the save reports that a
                    // payment is possible the pay page opens; otherwise the page closes with a
                    // collected toast.
                    checkFee {
                        if (it == true) {
                            val payFragment = SendPayFragment.newInstance(
                                getViewModel().expressInfo.orderId ?: "",
                                getViewModel().expressInfo.expressId ?: "",
                                getViewModel().expressInfo.sendTaskType?.value ?: 0,
                                ""
                            ) {
                                // After a failed payment the button stays disabled until the task
                                // is loaded again.
                                if (it) {
                                    popChildFragment()
                                    completeCallback?.invoke()
                                    ToastManager.showError(getString(R.string.pay_and_collect_success))
                                } else {
                                    view?.findViewById<TextView>(R.id.normalRedExecTv)?.isEnabled = false
                                    loadTask {
                                        view?.findViewById<TextView>(R.id.normalRedExecTv)?.isEnabled = true
                                    }
                                }
                            }
                            replaceFragment(payFragment)
                        } else {
                            popChildFragment()
                            completeCallback?.invoke()
                            ToastManager.showError(getString(R.string.collect_success))
                        }
                    }
                }
            }
            SendWaitStatus.Pay -> {
                view?.findViewById<TextView>(R.id.btn1Tv)?.visible()
                view?.findViewById<TextView>(R.id.btn1Tv)?.text = getString(R.string.go_to_pay)
                view?.findViewById<TextView>(R.id.btn2Tv)?.text =
                    getString(R.string.print_order)
                view?.findViewById<TextView>(R.id.btn1Tv)?.setOnThrottleClickListener {
                    // Read-only orders go to payment at once. Editable ones are saved first and
                    // pay only if the save reports something to pay.
                    if (!getViewModel().expressInfo.canEdit) {
                        handlePayment(true)
                    } else {
                        checkFee {
                            handlePayment(it)
                        }
                    }
                }
                view?.findViewById<TextView>(R.id.btn2Tv)?.setOnThrottleClickListener {
                    checkSaveBeforePrint()
                }
                // For platform orders in Pay state the result is polled while payment is due;
                // otherwise the page closes at once.
                if (getViewModel().expressInfo.isSpecial) {
                    if (getViewModel().expressInfo.isNeedPay) {
                        startPayResultPolling()
                    } else {
                        popChildFragment()
                        ToastManager.showWarning(getString(R.string.have_pay))
                    }
                }
            }
            SendWaitStatus.HandOver -> {
                // The return button shows only when isCanSetException is set. Printing works as in
                // the Pay state.
                view?.findViewById<TextView>(R.id.btn1Tv)?.isVisible = getViewModel().expressInfo.isCanSetException
                view?.findViewById<TextView>(R.id.btn1Tv)?.text =
                    getString(R.string.send_collect_back)
                view?.findViewById<TextView>(R.id.btn2Tv)?.text =
                    getString(R.string.print_order)
                view?.findViewById<TextView>(R.id.btn1Tv)?.setOnThrottleClickListener {
                    val fragment = SendRefundConfirmFragment.newInstance(
                        getViewModel().expressInfo.expressId ?: "",
                        getViewModel().expressInfo.orderId ?: ""
                    ) {
                        popChildFragment()
                    }
                    replaceFragment(fragment)
                }
                view?.findViewById<TextView>(R.id.btn2Tv)?.setOnThrottleClickListener {
                    checkSaveBeforePrint()
                }
            }
            else -> {
            }
        }
        view?.findViewById<TextView>(R.id.returnTv)?.setOnThrottleClickListener {
            // Outsourced users file an exception through the dialog; others confirm a return. Both
            // close the page on completion. The field ids are used here rather than expressInfo's.
            val fragment: BaseTitleFragment = if (bo)
                ExceptionSendDialogFragment.newInstance(
                    this,
                    orderId,
                    expressId,
                    getViewModel().expressInfo.exceptionCode,
                    getViewModel().expressInfo.exceptionMsg,
                    0,
                    getViewModel().expressInfo.sendTaskType,
                    null,
                    getViewModel().expressInfo.isWphReturn
                ) {
                    popChildFragment()
                }
            else
                SendRefundConfirmFragment.newInstance(
                    getViewModel().expressInfo.expressId ?: "",
                    getViewModel().expressInfo.orderId ?: ""
                ) {
                    popChildFragment()
                }
            replaceFragment(fragment)
        }
        view?.findViewById<TextView>(R.id.navRightTv)?.setOnThrottleClickListener {
            // Save without inspection, then close with a success toast.
            checkFee {
                popChildFragment()
                ToastManager.showError(getString(R.string.save_success))
            }
        }
        view?.findViewById<TextView>(R.id.printSettingTv)?.setOnThrottleClickListener {
            replaceFragment(PrinterConnectFragment.newInstance())
        }
        // Observes for this view's lifetime. The first connected device becomes the print target,
        // and the setting icon is selected while one exists.
        PrinterManager.printers.observe(viewLifecycleOwner, Observer {
            val printer = it.firstOrNull { it.status == Device.ConnectionState.Connected.INSTANCE }
            this.connectedPrinter = printer
            view?.findViewById<TextView>(R.id.printSettingTv)?.isSelected = connectedPrinter != null
        })
    }


    // Refreshes the prompt texts and their visibility from the read-only state of the order.
    private fun refreshPromptViews() {
        // Only BSP orders get prompts; for other orders the prompt views keep their layout state.
        if (getViewModel().expressInfo.isBSP) {
            val disablePromptBuilder = StringBuilder()
            val limitBuilder = StringBuilder()
            if (getViewModel().expressInfo.isForbidModifyAfterCollect || getViewModel().expressInfo.isForbidCancelAfterCollect) {
                val disablePrompt = getString(R.string.disable_after_collection)
                val attentionPrompt = getString(R.string.please_confirm_carefully)
                disablePromptBuilder.append(disablePrompt)
                if (getViewModel().expressInfo.isForbidModifyAfterCollect) {
                    disablePromptBuilder.append(" [${getString(R.string.modify_order)}] ")
                }
                if (getViewModel().expressInfo.isForbidCancelAfterCollect) {
                    disablePromptBuilder.append(" [${getString(R.string.cancel_task)}] ")
                }
                disablePromptBuilder.append(attentionPrompt)
                view?.findViewById<TextView>(ViewIds.disablePromptTv)?.let {
                    val spannable = SpannableString(disablePromptBuilder.toString())
                    // The span colours the bracketed items between the lead text and the closing
                    // attention text. Example: lead length 10, item " [A] " of 5 characters and
                    // attention length 6 give a total of 21 and a span of 10 to 15.
                    spannable.setSpan(
                        ForegroundColorSpan(getColor(R.color.color_ff4d41)),
                        disablePrompt.length, disablePromptBuilder.toString().length - attentionPrompt.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    it.text = spannable
                }
            }
            if (getViewModel().expressInfo.isCargoReadOnly || getViewModel().expressInfo.isProductReadOnly || getViewModel().expressInfo.isPayMethodReadOnly
                || (getViewModel().expressInfo.insured?.isReadOnly == true) || getViewModel().expressInfo.isRecipientAddressReadOnly
                || getViewModel().expressInfo.vasList?.find {
                            (it.vasCode != ServiceItem.Insurance && it.vasCode != ServiceItem.Insurance2 && it.isReadOnly())
                } != null
            ) {
                val limitPrompt = getString(R.string.limit)
                limitBuilder.append(limitPrompt)
                if (getViewModel().expressInfo.isCargoReadOnly) {
                    limitBuilder.append(" [${getString(R.string.item_info)}] ")
                }
                if (getViewModel().expressInfo.isProductReadOnly) {
                    limitBuilder.append(" [${getString(R.string.goods_type)}] ")
                }
                if (getViewModel().expressInfo.isPayMethodReadOnly) {
                    limitBuilder.append(" [${getString(R.string.pay_type)}] ")
                }
                if (getViewModel().expressInfo.insured?.isReadOnly == true) {
                    limitBuilder.append(" [${getString(R.string.keep_price)}] ")
                }
                if (getViewModel().expressInfo.isRecipientAddressReadOnly) {
                    limitBuilder.append(" [${getString(R.string.can_not_modify_person)}] ")
                }
                if (getViewModel().expressInfo.vasList?.find {
                                (it.vasCode != ServiceItem.Insurance && it.vasCode != ServiceItem.Insurance2 && it.isReadOnly())
                    } != null) {
                    limitBuilder.append(" [${getString(R.string.other_service)}] ")
                }
                view?.findViewById<TextView>(ViewIds.limitPromptTv)?.let {
                    val spannable = SpannableString(limitBuilder.toString())
                    // The limit items run to the end, so the span covers everything after
                    // limitPrompt.
                    spannable.setSpan(
                        ForegroundColorSpan(getColor(R.color.color_ff4d41)),
                        limitPrompt.length, limitBuilder.toString().length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    it.text = spannable
                }
            }
            // Each prompt hides when empty, and the container hides when both are.
            view?.findViewById<TextView>(ViewIds.disablePromptTv)?.let {
                it.setHidden(disablePromptBuilder.isEmpty())
            }
            view?.findViewById<TextView>(ViewIds.limitPromptTv)?.let {
                it.setHidden(limitBuilder.isEmpty())
            }
            view?.findViewById<ConstraintLayout>(ViewIds.promptCl)?.let {
                it.setHidden(disablePromptBuilder.isEmpty() && limitBuilder.isEmpty())
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Suppress("DEPRECATION")
    private fun updateViews() {
        // Pictures, weight and volume buttons and prompts come first. Views are then enabled from
        // canEdit and the read-only flags, then filled.
        refreshPicViews()

        refreshCargo()

        refreshPromptViews()

        //region 页面状态相关
        val viewModel = getViewModel().expressInfo

        view?.findViewById<ConstraintLayout>(ViewIds.basicCl)?.isEnabled = viewModel.canEdit
        view?.findViewById<EditItemView>(ViewIds.goodsEv)?.setEnable(viewModel.canEdit && !viewModel.isCargoReadOnly)
        view?.findViewById<EditItemView>(ViewIds.productTypeEv)?.setEnable(viewModel.canEdit && !viewModel.isProductReadOnly)
        view?.findViewById<EditItemView>(ViewIds.authEv)?.apply {
            setEnable(viewModel.canEdit)
            isVisible = UserInfoManager.instance.getUserInfo()?.isOutSource() ?: false
        }
        view?.findViewById<EditItemView>(ViewIds.packageEv)?.setEnable(viewModel.canEdit && !viewModel.isPackReadOnly)
        view?.findViewById<EditItemView>(ViewIds.keepPriceEv)?.apply {
            setEnable(viewModel.canEdit && viewModel.insured?.isReadOnly != true)
        }
        view?.findViewById<EditItemView>(ViewIds.servicesEv)?.apply {
            setEnable(viewModel.canEdit && !viewModel.isBSP)
        }

        view?.findViewById<TextView>(ViewIds.sendPayTv)?.isVisible = viewModel.canEdit && !viewModel.isPayMethodReadOnly
        view?.findViewById<TextView>(ViewIds.receiverPayTv)?.isVisible = viewModel.canEdit && !viewModel.isPayMethodReadOnly
        view?.findViewById<TextView>(ViewIds.monthPayTv)?.isVisible = viewModel.canEdit && !viewModel.isPayMethodReadOnly
        // The pay method text replaces the three buttons whenever they are hidden.
        view?.findViewById<TextView>(ViewIds.cannotEditPTTv)?.isVisible = !viewModel.canEdit || viewModel.isPayMethodReadOnly

        view?.findViewById<ConstraintLayout>(ViewIds.weightCl)?.isVisible = viewModel.canEdit
        view?.findViewById<TextView>(ViewIds.volumeTv)?.isVisible = viewModel.canEdit
        view?.findViewById<TextView>(ViewIds.volumeEnterIv)?.isVisible = viewModel.canEdit
        view?.findViewById<TextView>(ViewIds.cannotEditWeightTv)?.isVisible = !viewModel.canEdit
        // Overridden further down, where volumeCl also needs a non-zero volume.
        view?.findViewById<ConstraintLayout>(ViewIds.volumeCl)?.isVisible = viewModel.canEdit
        view?.findViewById<ConstraintLayout>(ViewIds.cannotEditVolumeCl)?.isVisible = !viewModel.canEdit
        view?.findViewById<FrameLayout>(ViewIds.picContainerFl)?.isVisible = viewModel.canEdit

        view?.findViewById<LinearLayout>(ViewIds.normalRedBtnLl)?.apply {
            val userInfo = UserInfoManager.instance.getUserInfo()
            isVisible = userInfo?.isOutSource() == false && viewModel.sendTaskType == CaseType.Red
        }
        view?.findViewById<LinearLayout>(ViewIds.specialBtnLl)?.isVisible =
                viewModel.isSpecial && viewModel.taskState != SendWaitStatus.HandOver
        view?.findViewById<TextView>(ViewIds.specialBtnTipTv)?.isVisible =
                viewModel.isSpecial && viewModel.taskState == SendWaitStatus.Collect
        view?.findViewById<TextView>(ViewIds.specialBtnExecTv)?.isEnabled =
                viewModel.isSpecial && viewModel.taskState == SendWaitStatus.Collect


        // Reads the visibility set just above, so it must stay after those two lines.
        view?.findViewById<ConstraintLayout>(ViewIds.actionCl)?.apply {
            // Shown only when both button rows exist and are hidden
            val specialBtnLl = view?.findViewById<LinearLayout>(ViewIds.specialBtnLl)
            val normalRedBtnLl = view?.findViewById<LinearLayout>(ViewIds.normalRedBtnLl)
            isVisible = specialBtnLl != null && specialBtnLl.visibility != View.VISIBLE
                    && normalRedBtnLl != null && normalRedBtnLl.visibility != View.VISIBLE
        }

        //endregion

        //region hint
        view?.findViewById<EditItemView>(ViewIds.goodsEv)?.apply {
            // Read-only fields show the literal hint 无 instead of an input prompt.
            setHint(if (viewModel.canEdit && !viewModel.isCargoReadOnly) getString(R.string.plz_input) else "无")
        }
        view?.findViewById<EditItemView>(ViewIds.productTypeEv)?.apply {
            setHint(if (viewModel.canEdit && !viewModel.isProductReadOnly) getString(R.string.plz_input) else "无")
        }
        view?.findViewById<EditItemView>(ViewIds.packageEv)?.apply {
            setHint(if (viewModel.canEdit && !viewModel.isPackReadOnly) getString(R.string.plz_choice) else "无")
        }
        view?.findViewById<EditItemView>(ViewIds.keepPriceEv)?.apply {
            setHint(if (viewModel.canEdit && viewModel.insured?.isReadOnly != true) getString(R.string.plz_input) else "无")

        }
        view?.findViewById<EditItemView>(ViewIds.servicesEv)?.apply {
            setHint(if (viewModel.canEdit && !viewModel.isBSP) getString(R.string.plz_choice) else "无")

        }
        //endregion

        //region 单号
        view?.findViewById<TextView>(ViewIds.expressIdTv)?.text = viewModel.expressId

        //endregion

        //region 寄件卡片信息
        view?.findViewById<TextView>(ViewIds.sendCardConsigneeTv)?.apply {
            text = "${viewModel.receivePerson?.addresseeProvince} ${viewModel.receivePerson?.addresseeCity} ${viewModel.receivePerson?.addresseeCounty}"
        }
        view?.findViewById<TextView>(ViewIds.sendCardConsigneeDetailTv)?.apply {
            // The read-only card shows addresseeMobile, while the receiver edit callback shows the
            // desensitized number.
            text = "${viewModel.receivePerson?.addresseeAddress} ${viewModel.receivePerson?.addresseeMobile} ${viewModel.receivePerson?.addresseeName}"
        }
        view?.findViewById<TextView>(ViewIds.sendCardSendFromTv)?.apply {
            text = "${viewModel.sendPerson?.consignorProvince} ${viewModel.sendPerson?.consignorCity} ${viewModel.sendPerson?.consignorCounty}"
        }
        view?.findViewById<TextView>(ViewIds.sendCardSendFromDetailTv)?.apply {
            text = "${viewModel.sendPerson?.consignorAddress}"
        }
        view?.findViewById<TextView>(ViewIds.sendCardSendContactTv)?.apply {
            text = "${viewModel.sendPerson?.consignorMobile} ${viewModel.sendPerson?.consignorName}"
        }

        view?.findViewById<ImageView>(ViewIds.sendEditIv)?.apply {
            val userInfo = UserInfoManager.instance.getUserInfo()
            // The sender edit icon appears only for outsourced users in Collect; the receiver edit
            // icon for outsourced users in any state.
            isVisible = (userInfo?.isOutSource() ?: false) && viewModel.taskState == SendWaitStatus.Collect
        }
        view?.findViewById<ImageView>(ViewIds.consigneeEditIv)?.apply {
            val userInfo = UserInfoManager.instance.getUserInfo()
            isVisible = (userInfo?.isOutSource() ?: false)
        }
        //endregion

        //region 商品信息
        val secondCategory = viewModel.cargoInfo?.secondCategory

        // The second category is appended in parentheses: name Books and category Novels give
        // Books(Novels).
        val secondCategoryStr = if (secondCategory.isNullOrEmpty()) {
            ""
        } else {
            "(${viewModel.cargoInfo?.secondCategory})"
        }

        view?.findViewById<EditItemView>(ViewIds.goodsEv)?.apply {
            val name = viewModel.cargoInfo?.name ?: ""
            setContent("$name$secondCategoryStr")
        }

        view?.findViewById<TextView>(ViewIds.cannotEditWeightTv)?.apply {
            // Read-only weight: 2500 shows as 2.5kg.
            text = "${(viewModel.cargoInfo?.metaWeight ?: 0) / 1000f}kg"
        }

        val volume = viewModel.cargoInfo?.volume ?: 0
        view?.findViewById<TextView>(ViewIds.cannotEditVolumeTv)?.apply {
            // Volume 60000 gives 0.06 and then 0.0600m³. Dividing by a power of ten always ends,
            // so no rounding mode is needed before setScale.
            text = "${BigDecimal(volume).divide(BigDecimal(1000000)).setScale(4, BigDecimal.ROUND_HALF_UP)}m³"
        }
        view?.findViewById<ConstraintLayout>(ViewIds.volumeCl)?.apply {
            // A null volume counts as non-zero here, since null != 0 is true.
            isVisible = viewModel.cargoInfo?.volume != 0 && viewModel.canEdit
        }
        view?.findViewById<TextView>(ViewIds.volumeEnterIv)?.apply {
            isSelected = viewModel.cargoInfo?.volume != 0
        }
        view?.findViewById<SendCallLWHView>(ViewIds.lengthTv)?.apply {
            // Zero or null dimensions show as empty fields.
            setContent(if (viewModel.cargoInfo?.length.isNullOrZero()) "" else viewModel.cargoInfo?.length.toString())
        }
        view?.findViewById<SendCallLWHView>(ViewIds.widthTv)?.apply {
            setContent(if (viewModel.cargoInfo?.width.isNullOrZero()) "" else viewModel.cargoInfo?.width.toString())
        }
        view?.findViewById<SendCallLWHView>(ViewIds.heightTv)?.apply {
            setContent(if (viewModel.cargoInfo?.height.isNullOrZero()) "" else viewModel.cargoInfo?.height.toString())
        }
        //endregion

        //region 支付方式
        view?.findViewById<TextView>(ViewIds.sendPayTv)?.isSelected = viewModel.payMethod == PayMethod.SendPay
        view?.findViewById<TextView>(ViewIds.receiverPayTv)?.isSelected = viewModel.payMethod == PayMethod.ToPay
        // Both month-card methods select the same button.
        view?.findViewById<TextView>(ViewIds.monthPayTv)?.isSelected =
                viewModel.payMethod == PayMethod.ThirdPay || viewModel.payMethod == PayMethod.SendMonthPay

        view?.findViewById<SendCallMonthCardView>(ViewIds.monthCardView)?.apply {
            isVisible = (viewModel.payMethod == PayMethod.ThirdPay || viewModel.payMethod == PayMethod.SendMonthPay)
                    && viewModel.canEdit
                    && !viewModel.isPayMethodReadOnly
        }
        view?.findViewById<SendCallMonthCardView>(ViewIds.monthCardView)?.apply {
            setMonthCardNum(viewModel.payMonthCard ?: "")
        }
        view?.findViewById<TextView>(ViewIds.specialBtnTipTv)?.apply {
            text = when {
                viewModel.isPDD -> getString(R.string.go_pdd_pay_tip)
                viewModel.isDY -> getString(R.string.go_dy_pay_tip)
                else -> ""
            }
        }
        view?.findViewById<TextView>(ViewIds.cannotEditPTTv)?.apply {
            text = when {
                viewModel.isPDD -> getString(R.string.need_go_pdd_pay)
                viewModel.isDY -> getString(R.string.need_go_dy_pay)
                else -> viewModel.payMethod?.payName
            }
            // Platform orders get the grey text style for the pay method.
            setTextAppearance(if (viewModel.isSpecial) R.style.s14_c999_n else R.style.s14_c333_b)
        }
        //endregion

        //region 商品信息
        view?.findViewById<EditItemView>(ViewIds.productTypeEv)?.apply {
            setContent(viewModel.productName ?: "")
        }
        //endregion

        //region 认证
        view?.findViewById<EditItemView>(ViewIds.authEv)?.apply {
            setContent(if (viewModel.isAuth) {
                getString(R.string.has_authenticated)
            } else {
                ""
            })
        }
        //endregion

        //region 包装
        view?.findViewById<EditItemView>(ViewIds.packageEv)?.apply {
            setContent(viewModel.packageVasName)
        }
        //endregion

        //region 保价
        view?.findViewById<EditItemView>(ViewIds.keepPriceEv)?.apply {
            val insuredValue = viewModel.insured?.insuredDeclaredValue
            // The declared value is shown as money, or as 0.00 when it is unset or zero.
            setContent(getString(R.string.statement_value) + if (insuredValue != null && !insuredValue.isNullOrZero()) {
                insuredValue.formatMoney()
            } else {
                "0.00"
            })
        }
        //endregion

        //region 增值服务
        view?.findViewById<EditItemView>(ViewIds.servicesEv)?.apply {
            chageValueAddedServices(viewModel.vasNameList)
        }
        //endregion

        //region 价格信息
        view?.findViewById<TextView>(ViewIds.priceWeightTv)?.apply {
            text = "${getString(R.string.charge_weight)}：${(viewModel.chargeableWeight ?: 0).toFloat() / 1000}kg"
        }
        view?.findViewById<TextView>(ViewIds.totalTv)?.apply {
            // Totals come from feeDetail only for read-only orders; editable ones wait for
            // requestFeeAndCheck to fill them.
            text = if (!viewModel.canEdit) {
                viewModel.feeDetail?.totalFeeTitle(viewModel.payMethod)
            } else {
                ""
            }
        }
        view?.findViewById<TextView>(ViewIds.toPayValueTv)?.apply {
            text = if (!viewModel.canEdit) viewModel.feeDetail?.totalFee() else ""
        }
        //endregion

        view?.findViewById<View>(ViewIds.printerTipCl)?.apply {
            // The printer tip shows only in Collect, not for platform orders, and only until it is
            // dismissed.
            isVisible = viewModel.taskState == SendWaitStatus.Collect && !viewModel.isSpecial
                    && "NEED_SHOW_PRINT_TIP".getBoolean(true)
        }
        view?.findViewById<View>(ViewIds.printerTipCl)?.apply {
            // Clickable, so taps on the tip don't fall through to the views beneath it.
            isClickable = true
        }

        //region 称重
        view?.findViewById<TextView>(ViewIds.countWeightTv)?.apply {
            // Editable weight field: 2500 shows as 2.5, the same text updateWeight reads back.
            text = "${(viewModel.cargoInfo?.metaWeight ?: 0) / 1000f}"
        }
        view?.findViewById<TextView>(ViewIds.countVolumeTv)?.apply {
            text = BigDecimal(viewModel.cargoInfo?.volume ?: 0).divide(BigDecimal(1000000)).setScale(4, BigDecimal.ROUND_HALF_UP).toString()
        }
        //endregion

        view?.findViewById<TextView>(ViewIds.specialBtnExecTv)?.apply {
            // The special button reads collect in Collect and wait-for-client-pay otherwise.
            text = getString(if (viewModel.taskState == SendWaitStatus.Collect) R.string.collect else R.string.wait_client_pay)
        }

        // The tag shows for BSP, self-send or Self-type tasks; the updateTag calls below run in
        // that order.
        view?.findViewById<ExpressTagView>(ViewIds.clientTagTv)?.isVisible = viewModel.run {
            isShowBspTag || isShowSelfSendTag || sendTaskType == CaseType.Self
        }

        if (!viewModel.clientName.isNullOrEmpty() && viewModel.isShowBspTag) {
            view?.findViewById<ExpressTagView>(ViewIds.clientTagTv)?.updateTag(viewModel.clientName, null, true)
        }
        if (viewModel.isShowSelfSendTag) {
            view?.findViewById<ExpressTagView>(ViewIds.clientTagTv)?.updateTag(getString(R.string.fc_self_send_on_seal), null, true)

        }
        if (viewModel.sendTaskType == CaseType.Self) {
            view?.findViewById<ExpressTagView>(ViewIds.clientTagTv)?.updateTag(getString(R.string.self_way), null, true)
        }
        // Drops any cargo refresh queued before this redraw, so a reload doesn't trigger a Basic
        // step from earlier input.
        handler.removeCallbacksAndMessages(null)
    }


    /**
     * Sizes the status bar background view to the status bar height and paints it white.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_send_call_edit, container, false).apply {
                findViewById<View>(R.id.statusBarBgView)?.apply {
                    setBackgroundColor(Color.WHITE)
                    val layoutParams = layoutParams
                    layoutParams.height = requireActivity().getStatusBarHeight()
                    this.layoutParams = layoutParams
                }            }

    /**
     * Stops the payment polling from the Pay state, clears queued refreshes, and asks for the
     * order's status when an express id is known.
     */
    override fun onDestroy() {
        super.onDestroy()
        PollingHelper.stopPolling(111116)
        handler.removeCallbacksAndMessages(null)
        activity?.let {
            if (getViewModel().expressInfo.expressId.isNullOrEmpty().not())
                OrderActions.queryOrderStatus(it, getViewModel().expressInfo.expressId ?: "")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Ids come from create's arguments; missing ones become empty strings before the first load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requestFocus()
        orderId = arguments?.getString("orderId") ?: ""
        expressId = arguments?.getString("expressId") ?: ""
        appointmentId = arguments?.getString("appointmentId") ?: ""
        refreshOrderDetail()
    }

    // Loads the task, fills the views, then binds the clicks and sets up the photo uploader
    fun refreshOrderDetail() {
        // The handlers are bound only after loadTask's callback, so a page that leaves on a failed
        // load or pickup check never binds them.
        loadTask {
            bindClickListeners()
            setupPicUploader()
        }
    }

    /**
     * The uploader may consume the back press first. Otherwise confirmExit decides, and true is
     * always returned, so the host never closes this page by itself.
     */
    override fun onBackPressed(): Boolean {
        if (PictureUploadHelper.instance.handleBackPress(requireActivity() as AppCompatActivity)) {
            return true
        }
        confirmExit()
        return true
    }

    /**
     * The list is cleared right away and refilled when the reply for the sender's mobile arrives.
     */
    private fun loadPayModels() {
        payModels.clear()
        val consignorMobileDesensitization = getViewModel().expressInfo.sendPerson?.consignorMobileDesensitization ?: ""
        SendCallEditTasks.instance.getToPayExpressList(this, consignorMobileDesensitization) {
            payModels.addAll(it)
        }
    }
}
