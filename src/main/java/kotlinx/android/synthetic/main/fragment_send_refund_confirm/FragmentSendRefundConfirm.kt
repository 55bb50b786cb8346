/*
 * Exposes the refund-confirm screen's views: sender and consignee texts, goods, fee and payment
 * texts, an express tag, a photo container and the submit text. Each read runs SyntheticViews.find
 * with the fragment and a fixed id, and nothing is cached by the property.
 */
package kotlinx.android.synthetic.main.fragment_send_refund_confirm

// The view properties of layout/fragment_send_refund_confirm.xml that the code imports (see kotlinx.android.synthetic.SyntheticViews).

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evrario.starsteward.R
import com.evrario.starsteward.support.widget.ExpressTagView
import kotlinx.android.synthetic.SyntheticViews.find

val Fragment.arrowIv get() = find<ImageView>(this, R.id.arrowIv)
/**
 * clientTagTv is an ExpressTagView rather than a TextView, so code uses ExpressTagView's members.
 */
val Fragment.clientTagTv get() = find<ExpressTagView>(this, R.id.clientTagTv)
/**
 * Typed View even though the id ends in Cl, so ConstraintLayout members need a cast.
 */
val Fragment.expressInfoCardCl get() = find<View>(this, R.id.expressInfoCardCl)
val Fragment.photoFl get() = find<FrameLayout>(this, R.id.photoFl)
val Fragment.addedServiceTv get() = find<TextView>(this, R.id.addedServiceTv)
val Fragment.consigneeDetailTv get() = find<TextView>(this, R.id.consigneeDetailTv)
val Fragment.consigneeTv get() = find<TextView>(this, R.id.consigneeTv)
val Fragment.costReturnTipTv get() = find<TextView>(this, R.id.costReturnTipTv)
val Fragment.costTv get() = find<TextView>(this, R.id.costTv)
/**
 * expressIdTv has the same id and type in the dispatch-detail package, so either import reaches
 * the same id.
 */
val Fragment.expressIdTv get() = find<TextView>(this, R.id.expressIdTv)
val Fragment.expressInfoTv get() = find<TextView>(this, R.id.expressInfoTv)
val Fragment.goodsInfoTv get() = find<TextView>(this, R.id.goodsInfoTv)
val Fragment.goodsTypeTv get() = find<TextView>(this, R.id.goodsTypeTv)
val Fragment.keepPriceTv get() = find<TextView>(this, R.id.keepPriceTv)
/**
 * moneyUnitTv and costTv are separate TextViews, so the amount and its unit are set independently
 * by the caller.
 */
val Fragment.moneyUnitTv get() = find<TextView>(this, R.id.moneyUnitTv)
val Fragment.payModeTv get() = find<TextView>(this, R.id.payModeTv)
val Fragment.payTypeTv get() = find<TextView>(this, R.id.payTypeTv)
val Fragment.sendFromDetailTv get() = find<TextView>(this, R.id.sendFromDetailTv)
val Fragment.sendFromTv get() = find<TextView>(this, R.id.sendFromTv)
val Fragment.submitTv get() = find<TextView>(this, R.id.submitTv)
