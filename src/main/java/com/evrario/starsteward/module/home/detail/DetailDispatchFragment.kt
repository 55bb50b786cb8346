package com.evrario.starsteward.module.home.detail

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.toast.ToastManager
import com.google.gson.Gson
import com.evrario.starsteward.R
import com.evrario.starsteward.ViewIds
import com.evrario.starsteward.module.home.detail.exception.ExceptionDispatchDialogFragment
import com.evrario.starsteward.module.home.detail.view.DispatchAbnormalCaseView
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.DispatchPayFragment
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.model.PayOrderModel
import com.evrario.starsteward.module.home.tasklist.model.ExpressModel
import com.evrario.starsteward.support.util.StatUtil

class ConsigneeInfoTouchListener(private val separator: String, private val phoneDisplay: String, private val fragment: DetailDispatchFragment) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        event?.let {
            if (it.action == MotionEvent.ACTION_DOWN) {
                fragment.view?.findViewById<TextView>(ViewIds.consigneeInfoTv)?.let {
                    // Null fields become empty strings, so the newline and separator are always
                    // present.
                    it.text = (fragment.detailModel?.consigneeAddressTail
                            ?: "") + "\n" + (fragment.detailModel?.consigneePhoneVirtual
                            ?: "") + separator + (fragment.detailModel?.consigneeName ?: "")
                }
            }

            // CANCEL also restores the text, for example when a scrolling parent takes over the
            // gesture.
            if (it.action == MotionEvent.ACTION_UP || it.action == MotionEvent.ACTION_CANCEL) {
                fragment.view?.findViewById<TextView>(ViewIds.consigneeInfoTv)?.let {
                    it.text = (fragment.detailModel?.consigneeAddressTail
                            ?: "") + "\n" + phoneDisplay + separator + (fragment.detailModel?.consigneeName
                            ?: "")
                }
            }
        }
        // Returning true consumes the whole gesture, so the UP and CANCEL events still arrive
        // here. Without it the virtual number shown on DOWN would never be swapped back.
        return true
    }
}

class SenderInfoTouchListener(private val separator: String, private val fragment: DetailDispatchFragment) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        event?.let {
            if (it.action == MotionEvent.ACTION_DOWN) {
                fragment.view?.findViewById<TextView>(ViewIds.senderInfoTv)?.let {
                    it.text = (fragment.detailModel?.senderAddressHead ?: "") + "\n" +
                            (fragment.detailModel?.senderPhoneVirtual ?: "") + separator + (fragment.detailModel?.senderName ?: "")
                }
            }

            if (it.action == MotionEvent.ACTION_UP || it.action == MotionEvent.ACTION_CANCEL) {
                fragment.view?.findViewById<TextView>(ViewIds.senderInfoTv)?.let {
                    // On release this shows senderPhone from the model, while the consignee
                    // listener shows the phoneDisplay passed in.
                    it.text = (fragment.detailModel?.senderAddressHead ?: "") + "\n" +
                            (fragment.detailModel?.senderPhone ?: "") + separator + (fragment.detailModel?.senderName ?: "")
                }
            }
        }
        return true
    }
}

class AbnormalMarkAction(private val view: DispatchAbnormalCaseView, private val fragment: DetailDispatchFragment) : () -> Unit {
    override fun invoke() {
        StatUtil.mtjPoint(view.context,"dtaskdetailpg.markbt click 派件任务详情页，标记异常按钮点击")
        fragment.apply {
            val dialogFragment = ExceptionDispatchDialogFragment.newInstance(
                    this,
                    fragment.expressId,
                    fragment.detailModel?.exceptionCode,
                    fragment.detailModel?.exceptionMsg,
                    3) {
                fragment.refreshDetail()
            }
            replaceFragment(dialogFragment)
        }
    }
}

object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }

}

object DismissDialogAction : (DialogFragment) -> Unit {
    override fun invoke(dialog: DialogFragment) {
        // Dismissing with state loss allowed avoids an IllegalStateException when the host state
        // is already saved.
        dialog.dismissAllowingStateLoss()
    }
}

object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}

class PayThenDispatchAction(private val fragment: DetailDispatchFragment, private val model: ExpressModel) : (Boolean, Boolean) -> Unit {
    override fun invoke(confirmed: Boolean, flag: Boolean) {
        // An unconfirmed result does nothing, and flag is not used.
        if (confirmed) {
            // The order is wrapped in a one-element list before being serialized to JSON.
            val list = listOf(
                    PayOrderModel(model.expressId, model.deliveryFee, model.codValue,model.taxFee)
            )
            val orderJson = Gson().toJson(list)
            // The pay screen opens only when payStatus is "0" and payPrice() is above zero.
            // Otherwise signing starts at once with an empty card number.
            if (model.payStatus == "0" && model.payPrice() > 0) {
                val fragment1 = DispatchPayFragment.createInstance(2, model.orderId ?: "", orderJson) { success, cardNum ->
                    if (success) {
                        ToastManager.showSuccess(fragment.getString(R.string.pay_success))
                        // Signing starts only after a successful payment. On failure nothing
                        // further happens here.
                        fragment.showSignFragment(model.expressId ?: "", model.canOthersSign != 0, cardNum)
                    }
                }
                fragment.replaceFragment(fragment1)
            } else {
                fragment.showSignFragment(model.expressId ?: "",model.canOthersSign != 0, "")
            }
        }
    }
}
