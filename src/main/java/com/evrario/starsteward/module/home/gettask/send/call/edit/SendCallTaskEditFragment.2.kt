package com.evrario.starsteward.module.home.gettask.send.call.edit

import android.os.Bundle
import android.os.Handler
import android.widget.TextView
import app.toast.ToastManager
import com.google.gson.Gson
import com.evrario.lib.nxdesign.dialog.ButtonMessageWrapper
import com.evrario.lib.nxdesign.dialog.ButtonStatus
import com.evrario.lib.nxdesign.dialog.DialogHelper
import com.evrario.lib.androidx.permission.PermissionHelper
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.util.ext.getFloatOrDefault
import com.evrario.starsteward.util.ext.getIntOrDefault
import com.evrario.starsteward.module.home.cargocheck.basic.CargoCheckBasicFragment
import com.evrario.starsteward.module.home.cargocheck.intellect.CargoCheckIntellectFragment
import com.evrario.starsteward.module.home.gettask.send.call.edit.goodsinfo.view.SendCallLWHView
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.CallEditMode
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.PayMethod
import com.evrario.starsteward.module.home.gettask.send.call.edit.task.SendCallEditTasks
import com.evrario.starsteward.module.home.gettask.send.call.pay.SendPayCombineListFragment
import com.evrario.starsteward.module.home.gettask.send.call.pay.SendPayFragment
import com.evrario.starsteward.module.home.gettask.send.call.pay.mdoel.SendToPayModel
import com.evrario.starsteward.module.home.gettask.send.call.pay.view.SendCallPayTipDialogs
import com.evrario.starsteward.support.base.page.BaseFragment
import java.math.BigDecimal

/**
 * 呼件-寄件商品信息
 */
class SendCallTaskEditFragment : BaseFragment() {

    companion object {
        private const val MSG_REFRESH_CARGO = 1003

        fun create(orderId: String?, expressId: String?, appointmentId: String?, completeCallback: (() -> Unit)? = null): SendCallTaskEditFragment {
            val fragment = SendCallTaskEditFragment()
            fragment.arguments = Bundle().apply {
                putString("orderId", orderId)
                putString("expressId", expressId)
                putString("appointmentId", appointmentId)
            }
            // The callback is kept as a field because a lambda cannot go into the arguments
            // Bundle.
            fragment.completeCallback = completeCallback
            return fragment
        }

    }

    private var orderId = ""
    private var calculating = false
    /**
     * Messages that arrive after the view is gone are ignored. This keeps a delayed refresh from
     * touching views that no longer exist.
     */
    private val handler = Handler {
        if (!isViewInitiated()) {
            return@Handler false
        }
        when (it.what) {
            MSG_REFRESH_CARGO -> {
                refreshByNeedCargoCheck()
            }
        }
        false
    }
    /**
     * 支付ModeS
     */
    private lateinit var payModels: ArrayList<SendToPayModel>

    private fun handlePayment(isHavePay: Boolean? = false) {
        // Only an explicit true shows the pay tip. Both null and false take the already-paid path.
        if (isHavePay == true) {
            // payModels must be assigned before this point. More than one model lets the tip offer
            // combined payment.
            SendCallPayTipDialogs.instance.showPayTip(this, payModels.size > 1, onSinglePay = {
                replaceFragment(SendPayFragment.factory.newInstance(getViewModel().getTaskModel().orderId
                        ?: "",
                        getViewModel().getTaskModel().expressId ?: "",
                        getViewModel().getTaskModel().sendTaskType?.value ?: 0,
                        "") {
                    // A successful payment ends this page. Otherwise startAction runs again.
                    if (it) {
                        ToastManager.instance.showError(getString(R.string.collect_success))
                        popChildFragment()
                    } else {
                        startAction()
                    }
                })
            }, onCombinePay = {
                replaceFragment(SendPayCombineListFragment.factory.newInstance(Gson().toJson(payModels)) {
                    if (it) {
                        ToastManager.instance.showError(getString(R.string.collect_success))
                        popChildFragment()
                    } else {
                        startAction()
                    }
                })
            }, onCancelPay = {
                ToastManager.instance.showError(getString(R.string.collect_success_and_plz_pay))
                popChildFragment()
            })
        } else {
            ToastManager.instance.showError(getString(R.string.have_pay))
            popChildFragment()
        }
    }


    private fun setLwhAndUpdateVolume(lengthStr: String, widthStr: String, heightStr: String) {
        val lengthTv = view?.findViewById<SendCallLWHView>(ViewIds.lengthTv)
        val widthTv = view?.findViewById<SendCallLWHView>(ViewIds.widthTv)
        val heightTv = view?.findViewById<SendCallLWHView>(ViewIds.heightTv)
        lengthTv?.content = lengthStr
        widthTv?.content = widthStr
        heightTv?.content = heightStr

        // If any dimension is still empty, nothing is computed, stored or refreshed.
        if (lengthTv?.content.isNullOrEmpty() || widthTv?.content.isNullOrEmpty() || heightTv?.content.isNullOrEmpty()) {
            return
        }
        val length = (lengthTv?.content).toString().getIntOrDefault()
        val width = (widthTv?.content).toString().getIntOrDefault()
        val height = (heightTv?.content).toString().getIntOrDefault()

        val volume = (length * width) * height
        // Products above 99000000 are capped. The display shows "99" (99000000 / 1000000), the
        // model keeps 99000000, and the three dimensions are cleared in both the views and the
        // model.
        if (volume > 99000000) {
            ToastManager.instance.showNormal(getString(R.string.package_volume_oversize_tip))
            view?.findViewById<TextView>(ViewIds.countVolumeTv)?.text = "99"
            getViewModel().getTaskModel().cargoInfo?.volume = 99000000
            lengthTv?.content = ""
            widthTv?.content = ""
            heightTv?.content = ""
            getViewModel().getTaskModel().cargoInfo?.length = 0
            getViewModel().getTaskModel().cargoInfo?.width = 0
            getViewModel().getTaskModel().cargoInfo?.height = 0
        } else {
            val countVolumeTv = view?.findViewById<TextView>(ViewIds.countVolumeTv)
            // Turns the L×W×H product into the shown volume by dividing by 1,000,000 to four
            // decimals. For example, 50×40×30 = 60000 shows "0.0600", and 100×200×300 = 6000000
            // shows "6.0000".
            val volumeStr = BigDecimal(volume).setScale(4, BigDecimal.ROUND_HALF_UP).divide(BigDecimal(1000000), 4).toPlainString()
            countVolumeTv?.text = volumeStr
            getViewModel().getTaskModel().cargoInfo?.volume = volume
            getViewModel().getTaskModel().cargoInfo?.length = (lengthTv?.content).toString().getIntOrDefault()
            getViewModel().getTaskModel().cargoInfo?.width = (widthTv?.content).toString().getIntOrDefault()
            getViewModel().getTaskModel().cargoInfo?.height = (heightTv?.content).toString().getIntOrDefault()
        }

        refreshCargo()
        // Drops any queued refresh before posting, so at most one cargo-check refresh is pending.
        // A zero delay still runs it after the current work, once the view is updated.
        if (handler.hasMessages(MSG_REFRESH_CARGO)) {
            handler.removeMessages(MSG_REFRESH_CARGO)
        }
        handler.sendEmptyMessageDelayed(MSG_REFRESH_CARGO, 0)
    }

    private fun updateVolume(volumeStr: String?, updateImmediately: Boolean) {
        view?.findViewById<TextView>(ViewIds.countVolumeTv)?.text = volumeStr
        val lengthTv = view?.findViewById<SendCallLWHView>(ViewIds.lengthTv)
        val widthTv = view?.findViewById<SendCallLWHView>(ViewIds.widthTv)
        val heightTv = view?.findViewById<SendCallLWHView>(ViewIds.heightTv)

        val length = (lengthTv?.content).toString().getIntOrDefault()
        val width = (widthTv?.content).toString().getIntOrDefault()
        val height = (heightTv?.content).toString().getIntOrDefault()
        val volume = length * width * height

        val lwhVolume = BigDecimal(volume).divide(BigDecimal(1000000)).setScale(4, BigDecimal.ROUND_HALF_UP)
        val newVolume = view?.findViewById<TextView>(ViewIds.countVolumeTv)!!.text.toString().getFloatOrDefault().toString()
        val volumeDecimal = BigDecimal(newVolume)
        volumeDecimal.setScale(4, BigDecimal.ROUND_HALF_UP)
        // The stored volume is the shown value × 1,000,000 as an Int. Empty text stores 0.
        getViewModel().getTaskModel().cargoInfo?.volume = if (view?.findViewById<TextView>(ViewIds.countVolumeTv)?.text.toString().isNotEmpty()) volumeDecimal.multiply(BigDecimal(1000000)).toInt() else 0

        // BigDecimal.compareTo ignores scale, so "0.001" matches 10×10×10 = 1000 → 0.0010. When
        // the typed volume no longer equals the dimensions' volume, the dimensions are cleared so
        // the two never disagree.
        if (volumeDecimal.compareTo(lwhVolume) != 0) {
            lengthTv?.content = ""
            widthTv?.content = ""
            heightTv?.content = ""
            getViewModel().getTaskModel().cargoInfo?.length = 0
            getViewModel().getTaskModel().cargoInfo?.width = 0
            getViewModel().getTaskModel().cargoInfo?.height = 0
        }

        refreshCargo()
        if (handler.hasMessages(MSG_REFRESH_CARGO)) {
            handler.removeMessages(MSG_REFRESH_CARGO)
        }
        // A 500 ms delay lets repeated volume edits collapse into one refresh. Each call removes
        // the previous pending message first.
        handler.sendEmptyMessageDelayed(MSG_REFRESH_CARGO, if (updateImmediately) 0 else 500)
    }

    /**
     * 检测月结
     */
    private fun checkMonthCard(monthCardNo: String, isShowSuccess: Boolean = false, callback: (PayMethod) -> Unit) {
        // Missing order or express ids are sent as empty strings, and a missing task type is sent
        // as 0.
        SendCallEditTasks.instance.checkMonthCard(this, getViewModel().getTaskModel().orderId
                ?: "", getViewModel().getTaskModel().expressId
                ?: "", monthCardNo, getViewModel().getTaskModel().sendTaskType?.value
                ?: 0) { payType ->
            if (isShowSuccess) {
                // The success toast appears only when the caller asks for it. The callback
                // receives the resulting PayMethod either way.
                ToastManager.instance.showError(getString(R.string.month_card_check_success))
            }
            callback(payType)
        }
    }

    private fun showPhotoPermissionDialog(mNeverAskAgainPermissions: List<String>) {
        DialogHelper.instance.newMessageConfirmBuilder(requireActivity())
                .setContent(getString(R.string.please_turn_photo_permission))
                .centerContent()
                .addButton(ButtonMessageWrapper(getString(R.string.cancel), ButtonStatus.BlackStatus.instance) {
                    // Dismisses with state loss allowed, so tapping after the state is saved does
                    // not throw.
                    it.dismissAllowingStateLoss()
                })
                .addButton(ButtonMessageWrapper(getString(R.string.go_turn_on), ButtonStatus.ThemeColorStatus.instance) {
                    it.dismissAllowingStateLoss()
                    // Never-ask-again permissions can only be granted from the app's settings
                    // page.
                    PermissionHelper.instance.openAppDetailsSettings(requireActivity())
                }).build().showDialog()
    }

    /**
     * 货检
     */
    private fun checkCargoInspection(isCache: Boolean = true, callback: () -> Unit) {
        // With isCache false, the cargo check is skipped and the callback runs at once.
        if (!isCache) {
            callback()
            return
        }
        // When a check is needed but inspectionType is null or not a known mode, no page opens and
        // the callback is not invoked.
        if (getViewModel().getTaskModel().isNeedCargoCheck) {
            getViewModel().getTaskModel().inspectionType?.let {
                val nextFragment = when (it) {
                    CallEditMode.Basic -> {
                        CargoCheckBasicFragment.newInstance(Gson().toJson(getViewModel().getTaskModel().cargoInfoList)) { models ->
                            getViewModel().getTaskModel().cargoInfoList = models
                            // Marks parcels as examined before continuing, once the check page
                            // returns its models.
                            getViewModel().getTaskModel().needExamineParcel = 0
                            callback()
                        }
                    }
                    CallEditMode.Intelligent, CallEditMode.Compose -> {
                        CargoCheckIntellectFragment.newInstance(Gson().toJson(getViewModel().getTaskModel().cargoInfoList)) { models ->
                            getViewModel().getTaskModel().cargoInfoList = models
                            getViewModel().getTaskModel().needExamineParcel = 0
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

}
