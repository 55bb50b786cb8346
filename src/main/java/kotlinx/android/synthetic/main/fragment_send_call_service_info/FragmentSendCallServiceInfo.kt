/*
 * Gives the service-options fragment typed handles to its views, each looked up again through
 * SyntheticViews.find on every read. There are four option rows, each a ConstraintLayout with a
 * CheckBox and a value text. A fifth row is built from an ImageView and a description. The rest
 * are a set of SendCallVasCheckBoxView toggles, an ID entry view and the payable total.
 */
package kotlinx.android.synthetic.main.fragment_send_call_service_info

// The view properties of layout/fragment_send_call_service_info.xml that the code imports (see kotlinx.android.synthetic.SyntheticViews).

import androidx.fragment.app.Fragment
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.view.SixNumberPassView
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.view.SendCallVasCheckBoxView
import com.evrario.starsteward.R
import kotlinx.android.synthetic.SyntheticViews.find

val Fragment.confirmTv get() = find<TextView>(this, R.id.confirmTv)
val Fragment.freshCl get() = find<ConstraintLayout>(this, R.id.freshCl)
val Fragment.freshRbCb get() = find<CheckBox>(this, R.id.freshRbCb)
val Fragment.freshValueTv get() = find<TextView>(this, R.id.freshValueTv)
val Fragment.keyAuthCl get() = find<ConstraintLayout>(this, R.id.keyAuthCl)
val Fragment.keyAuthRbCb get() = find<CheckBox>(this, R.id.keyAuthRbCb)
val Fragment.keyAuthValueTv get() = find<TextView>(this, R.id.keyAuthValueTv)
val Fragment.signReturnCl get() = find<ConstraintLayout>(this, R.id.signReturnCl)
val Fragment.signReturnRbCb get() = find<CheckBox>(this, R.id.signReturnRbCb)
val Fragment.signReturnValueTv get() = find<TextView>(this, R.id.signReturnValueTv)
val Fragment.timeSendCl get() = find<ConstraintLayout>(this, R.id.timeSendCl)
val Fragment.timeSendRbCb get() = find<CheckBox>(this, R.id.timeSendRbCb)
val Fragment.timeSendValueTv get() = find<TextView>(this, R.id.timeSendValueTv)
val Fragment.timeConCl get() = find<ConstraintLayout>(this, R.id.timeConCl)
/**
 * timeConCb is an ImageView, not a CheckBox like its neighbours. It has no isChecked, so callers
 * set and read its state through ImageView members.
 */
val Fragment.timeConCb get() = find<ImageView>(this, R.id.timeConCb)
val Fragment.timeConDescTv get() = find<TextView>(this, R.id.timeConDescTv)
/**
 * Seven properties from here down are SendCallVasCheckBoxView rather than CheckBox, so their state
 * goes through that class's own members.
 */
val Fragment.waitNotifyCb get() = find<SendCallVasCheckBoxView>(this, R.id.waitNotifyCb)
val Fragment.signConfirmCodeCb get() = find<SendCallVasCheckBoxView>(this, R.id.signConfirmCodeCb)
val Fragment.signConfirmIDCb get() = find<SendCallVasCheckBoxView>(this, R.id.signConfirmIDCb)
/**
 * idView reuses SixNumberPassView, the same class as passWordView in the pass-sign layout.
 */
val Fragment.idView get() = find<SixNumberPassView>(this, R.id.idView)
val Fragment.signNameCb get() = find<SendCallVasCheckBoxView>(this, R.id.signNameCb)
val Fragment.stampCb get() = find<SendCallVasCheckBoxView>(this, R.id.stampCb)
val Fragment.loginIdCb get() = find<SendCallVasCheckBoxView>(this, R.id.loginIdCb)
val Fragment.idCopyCb get() = find<SendCallVasCheckBoxView>(this, R.id.idCopyCb)
/**
 * toPayValueTv is also declared for the self-send layout with the same id and type, so either
 * import looks up the same view id.
 */
val Fragment.toPayValueTv get() = find<TextView>(this, R.id.toPayValueTv)
