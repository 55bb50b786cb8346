/*
 * Maps view ids of the history dispatch detail screen to typed Fragment extension properties. Each
 * getter has no backing field, so every read calls SyntheticViews.find again with the fragment and
 * the id, and the property itself keeps nothing. The type argument fixes what callers get. If a
 * view's class changes in the layout, the type here has to change with it.
 */
package kotlinx.android.synthetic.main.fragment_history_dispatch_detail

// The view properties of layout/fragment_history_dispatch_detail.xml that the code imports (see kotlinx.android.synthetic.SyntheticViews).

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.google.android.material.internal.FlowLayout
import com.evrario.starsteward.R
import com.evrario.starsteward.module.home.detail.view.ArkInfoView
import com.evrario.starsteward.module.home.detail.view.DispatchAbnormalCaseView
import com.evrario.starsteward.module.home.detail.view.DispatchCargoInfoView
import com.evrario.starsteward.module.home.detail.view.DispatchFeeInfoView
import com.evrario.starsteward.module.home.detail.view.HandoverInfoView
import com.evrario.starsteward.module.home.tasklist.view.DispatchUserVoiceView
import com.evrario.starsteward.module.usercentre.history.view.HistoryDispatchInfoView
import com.evrario.starsteward.support.widget.StatusButtonView
import kotlinx.android.synthetic.SyntheticViews.find

/**
 * Returns DispatchAbnormalCaseView rather than a plain View, so callers reach that class's own
 * members without a cast.
 */
val Fragment.abnormalCaseView get() = find<DispatchAbnormalCaseView>(this, R.id.abnormalCaseView)
val Fragment.addressOpenIv get() = find<ImageView>(this, R.id.addressOpenIv)
val Fragment.arkInfoView get() = find<ArkInfoView>(this, R.id.arkInfoView)
val Fragment.cargoInfoView get() = find<DispatchCargoInfoView>(this, R.id.cargoInfoView)
val Fragment.consigneeInfoTv get() = find<TextView>(this, R.id.consigneeInfoTv)
val Fragment.copyNumberIv get() = find<ImageView>(this, R.id.copyNumberIv)
/**
 * HistoryDispatchInfoView comes from the user-centre history module, while the other info views
 * here come from home.detail.
 */
val Fragment.dispatchInfoView get() = find<HistoryDispatchInfoView>(this, R.id.dispatchInfoView)
val Fragment.expressIdTv get() = find<TextView>(this, R.id.expressIdTv)
val Fragment.feeInfoView get() = find<DispatchFeeInfoView>(this, R.id.feeInfoView)
val Fragment.handoverInfoView get() = find<HandoverInfoView>(this, R.id.handoverInfoView)
val Fragment.noPhoneTipTv get() = find<TextView>(this, R.id.noPhoneTipTv)
/**
 * promptCl is also declared, with the same id and type, in the search-history and contact-edit
 * packages. A file that imports two of them must alias one, or the name is ambiguous.
 */
val Fragment.promptCl get() = find<ConstraintLayout>(this, R.id.promptCl)
val Fragment.promptTv get() = find<TextView>(this, R.id.promptTv)
val Fragment.senderInfoTv get() = find<TextView>(this, R.id.senderInfoTv)
val Fragment.senderIv get() = find<ImageView>(this, R.id.senderIv)
/**
 * FlowLayout here is the class from Material's com.google.android.material.internal package.
 */
val Fragment.tagsFl get() = find<FlowLayout>(this, R.id.tagsFl)
val Fragment.telButtonView get() = find<StatusButtonView>(this, R.id.telButtonView)
val Fragment.userVoiceView get() = find<DispatchUserVoiceView>(this, R.id.userVoiceView)
