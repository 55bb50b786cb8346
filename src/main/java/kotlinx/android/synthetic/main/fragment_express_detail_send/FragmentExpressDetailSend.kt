/*
 * Eighteen properties for this layout, three of them typed as the project's Send detail views.
 * Each getter repeats the lookup on the fragment's view, is null while there is none, and casts to
 * the declared type.
 */
package kotlinx.android.synthetic.main.fragment_express_detail_send

// The view properties of layout/fragment_express_detail_send.xml that the code imports (see kotlinx.android.synthetic.SyntheticViews).

import androidx.fragment.app.Fragment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.internal.FlowLayout
import com.evrario.starsteward.module.home.detail.view.SendAbnormalCaseView
import com.evrario.starsteward.module.home.detail.view.SendCollectionInfoView
import com.evrario.starsteward.module.home.detail.view.SendFeeInfoView
import com.evrario.starsteward.R
import kotlinx.android.synthetic.SyntheticViews.find

/**
 * SendAbnormalCaseView here but DispatchAbnormalCaseView in fragment_express_detail_dispatch;
 * importing that package instead makes this getter throw ClassCastException.
 */
val Fragment.abnormalCaseView get() = find<SendAbnormalCaseView>(this, R.id.abnormalCaseView)
val Fragment.cardViewCl get() = find<ConstraintLayout>(this, R.id.cardViewCl)
val Fragment.copyNumberIv get() = find<ImageView>(this, R.id.copyNumberIv)
val Fragment.expressIdTv get() = find<TextView>(this, R.id.expressIdTv)
val Fragment.goTv get() = find<TextView>(this, R.id.goTv)
val Fragment.promptCl get() = find<View>(this, R.id.promptCl)
val Fragment.returnTv get() = find<TextView>(this, R.id.returnTv)
val Fragment.sendCardConsigneeDetailTv get() = find<TextView>(this, R.id.sendCardConsigneeDetailTv)
val Fragment.sendCardConsigneeTv get() = find<TextView>(this, R.id.sendCardConsigneeTv)
/**
 * Typed as plain View, like sendCardTelButtonView and shadowView, so only View members are
 * reachable.
 */
val Fragment.sendCardNavButtonView get() = find<View>(this, R.id.sendCardNavButtonView)
val Fragment.sendCardSendFromDetailTv get() = find<TextView>(this, R.id.sendCardSendFromDetailTv)
val Fragment.sendCardSendFromTv get() = find<TextView>(this, R.id.sendCardSendFromTv)
val Fragment.sendCardTelButtonView get() = find<View>(this, R.id.sendCardTelButtonView)
val Fragment.sendCollectionInfoView get() = find<SendCollectionInfoView>(this, R.id.sendCollectionInfoView)
val Fragment.sendFeeInfoView get() = find<SendFeeInfoView>(this, R.id.sendFeeInfoView)
val Fragment.shadowView get() = find<View>(this, R.id.shadowView)
/**
 * Material's internal FlowLayout, as in fragment_express_detail_dispatch.
 */
val Fragment.tagsFl get() = find<FlowLayout>(this, R.id.tagsFl)
val Fragment.timeTv get() = find<TextView>(this, R.id.timeTv)
