/*
 * Twenty-eight properties, many typed as the project's own detail and tasklist views, so callers
 * reach those classes' members directly. Each is an uncached lookup on the fragment's view that is
 * null without a view, and the cast to the declared type happens inside the getter.
 */
package kotlinx.android.synthetic.main.fragment_express_detail_dispatch

// The view properties of layout/fragment_express_detail_dispatch.xml that the code imports (see kotlinx.android.synthetic.SyntheticViews).

import androidx.fragment.app.Fragment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.internal.FlowLayout
import com.evrario.starsteward.module.home.detail.view.ArkInfoView
import com.evrario.starsteward.module.home.detail.view.DispatchAbnormalCaseView
import com.evrario.starsteward.module.home.detail.view.DispatchCargoInfoView
import com.evrario.starsteward.module.home.detail.view.DispatchFeeInfoView
import com.evrario.starsteward.module.home.detail.view.HandoverInfoView
import com.evrario.starsteward.module.home.detail.view.MergeOrderPromptView
import com.evrario.starsteward.module.home.tasklist.view.DispatchUserVoiceView
import com.evrario.starsteward.R
import kotlinx.android.synthetic.SyntheticViews.find

/**
 * Several names here, such as abnormalCaseView, cardViewCl and tagsFl, also exist in
 * fragment_express_detail_send. abnormalCaseView is DispatchAbnormalCaseView here but
 * SendAbnormalCaseView there, so importing the other package makes the getter throw
 * ClassCastException.
 */
val Fragment.abnormalCaseView get() = find<DispatchAbnormalCaseView>(this, R.id.abnormalCaseView)
val Fragment.addressOpenIv get() = find<ImageView>(this, R.id.addressOpenIv)
val Fragment.arkInfoView get() = find<ArkInfoView>(this, R.id.arkInfoView)
/**
 * banDispatchView and banExecView are plain Views, so only View members such as visibility and
 * click listeners are reachable.
 */
val Fragment.banDispatchView get() = find<View>(this, R.id.banDispatchView)
val Fragment.banExecView get() = find<View>(this, R.id.banExecView)
val Fragment.cardViewCl get() = find<ConstraintLayout>(this, R.id.cardViewCl)
val Fragment.cargoInfoView get() = find<DispatchCargoInfoView>(this, R.id.cargoInfoView)
val Fragment.changePhoneTv get() = find<TextView>(this, R.id.changePhoneTv)
val Fragment.consigneeInfoTv get() = find<TextView>(this, R.id.consigneeInfoTv)
val Fragment.copyNumberIv get() = find<ImageView>(this, R.id.copyNumberIv)
val Fragment.dispatchTv get() = find<TextView>(this, R.id.dispatchTv)
val Fragment.expressIdTv get() = find<TextView>(this, R.id.expressIdTv)
val Fragment.feeInfoView get() = find<DispatchFeeInfoView>(this, R.id.feeInfoView)
val Fragment.handoverInfoView get() = find<HandoverInfoView>(this, R.id.handoverInfoView)
val Fragment.mergeOrderPromptView get() = find<MergeOrderPromptView>(this, R.id.mergeOrderPromptView)
val Fragment.navButtonTv get() = find<TextView>(this, R.id.navButtonTv)
val Fragment.noPhoneTipTv get() = find<TextView>(this, R.id.noPhoneTipTv)
/**
 * A View here but a ConstraintLayout in fragment_dispatch_handover_scan.
 */
val Fragment.promptCl get() = find<View>(this, R.id.promptCl)
val Fragment.promptTv get() = find<TextView>(this, R.id.promptTv)
val Fragment.returnTv get() = find<TextView>(this, R.id.returnTv)
val Fragment.sendSmsTv get() = find<TextView>(this, R.id.sendSmsTv)
val Fragment.senderInfoTv get() = find<TextView>(this, R.id.senderInfoTv)
val Fragment.senderIv get() = find<ImageView>(this, R.id.senderIv)
val Fragment.smsStatusTv get() = find<TextView>(this, R.id.smsStatusTv)
/**
 * Material's internal FlowLayout, the same class fragment_express_detail_send uses for tagsFl.
 */
val Fragment.tagsFl get() = find<FlowLayout>(this, R.id.tagsFl)
val Fragment.telButtonTv get() = find<TextView>(this, R.id.telButtonTv)
val Fragment.timeTv get() = find<TextView>(this, R.id.timeTv)
/**
 * The only type here that comes from tasklist.view rather than detail.view.
 */
val Fragment.userVoiceView get() = find<DispatchUserVoiceView>(this, R.id.userVoiceView)
