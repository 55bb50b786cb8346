/*
 * Gives the self-send form fragment typed handles to its views: the sender and receiver cards, the
 * weight and volume steppers, the dimension fields, the option rows, the payer choices and the fee
 * summary. Each property is a getter with no field, so every read runs SyntheticViews.find again.
 * Code that touches one view many times can hold it in a local.
 */
package kotlinx.android.synthetic.main.fragment_self_send

// The view properties of layout/fragment_self_send.xml that the code imports (see kotlinx.android.synthetic.SyntheticViews).

import androidx.fragment.app.Fragment
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evrario.starsteward.module.home.gettask.send.call.edit.view.EditItemView
import com.evrario.starsteward.R
import kotlinx.android.synthetic.SyntheticViews.find

val Fragment.senderView get() = find<LinearLayout>(this, R.id.senderView)
val Fragment.receiverView get() = find<LinearLayout>(this, R.id.receiverView)
val Fragment.sendCardSendFromTv get() = find<TextView>(this, R.id.sendCardSendFromTv)
val Fragment.sendCardSendFromDetailTv get() = find<TextView>(this, R.id.sendCardSendFromDetailTv)
val Fragment.sendCardConsigneeTv get() = find<TextView>(this, R.id.sendCardConsigneeTv)
val Fragment.sendCardConsigneeDetailTv get() = find<TextView>(this, R.id.sendCardConsigneeDetailTv)
/**
 * goodsEv, productTypeEv, packageEv, keepPriceEv and servicesEv all return the app's EditItemView,
 * so they share that class's members.
 */
val Fragment.goodsEv get() = find<EditItemView>(this, R.id.goodsEv)
val Fragment.countWeightLl get() = find<LinearLayout>(this, R.id.countWeightLl)
/**
 * reduceWeightTv, countWeightEt and addWeightTv are separate lookups. Keeping the number in
 * countWeightEt in step with the two buttons is done by the caller, not here.
 */
val Fragment.reduceWeightTv get() = find<TextView>(this, R.id.reduceWeightTv)
val Fragment.countWeightEt get() = find<EditText>(this, R.id.countWeightEt)
val Fragment.addWeightTv get() = find<TextView>(this, R.id.addWeightTv)
val Fragment.volumeClickView get() = find<View>(this, R.id.volumeClickView)
/**
 * Typed TextView despite the Iv ending, so only TextView members are reachable without a cast.
 */
val Fragment.volumeEnterIv get() = find<TextView>(this, R.id.volumeEnterIv)
val Fragment.volumeCl get() = find<ConstraintLayout>(this, R.id.volumeCl)
val Fragment.countVolumeLl get() = find<LinearLayout>(this, R.id.countVolumeLl)
val Fragment.reduceVolumeTv get() = find<TextView>(this, R.id.reduceVolumeTv)
val Fragment.countVolumeEt get() = find<EditText>(this, R.id.countVolumeEt)
val Fragment.addVolumeTv get() = find<TextView>(this, R.id.addVolumeTv)
/**
 * lengthEt, widthEt and heightEt are plain EditTexts; any number parsing of their text happens in
 * the caller.
 */
val Fragment.lengthEt get() = find<EditText>(this, R.id.lengthEt)
val Fragment.widthEt get() = find<EditText>(this, R.id.widthEt)
val Fragment.heightEt get() = find<EditText>(this, R.id.heightEt)
val Fragment.productTypeEv get() = find<EditItemView>(this, R.id.productTypeEv)
val Fragment.packageEv get() = find<EditItemView>(this, R.id.packageEv)
val Fragment.keepPriceEv get() = find<EditItemView>(this, R.id.keepPriceEv)
val Fragment.servicesEv get() = find<EditItemView>(this, R.id.servicesEv)
/**
 * sendPayTv, receiverPayTv and monthPayTv are three separate TextViews, not a RadioGroup, so
 * nothing here makes a choice among them exclusive.
 */
val Fragment.sendPayTv get() = find<TextView>(this, R.id.sendPayTv)
val Fragment.receiverPayTv get() = find<TextView>(this, R.id.receiverPayTv)
val Fragment.monthPayTv get() = find<TextView>(this, R.id.monthPayTv)
val Fragment.monthCardNumEt get() = find<EditText>(this, R.id.monthCardNumEt)
val Fragment.monthCardDeleteIv get() = find<ImageView>(this, R.id.monthCardDeleteIv)
val Fragment.priceWeightTv get() = find<TextView>(this, R.id.priceWeightTv)
val Fragment.toPayValueTv get() = find<TextView>(this, R.id.toPayValueTv)
val Fragment.feeDetailTv get() = find<TextView>(this, R.id.feeDetailTv)
val Fragment.totalArrowTv get() = find<TextView>(this, R.id.totalArrowTv)
val Fragment.feeDetailFl get() = find<FrameLayout>(this, R.id.feeDetailFl)
/**
 * submitTv has the same body in the refund-confirm and store-manager packages; only the imported
 * one resolves in a given file.
 */
val Fragment.submitTv get() = find<TextView>(this, R.id.submitTv)
