/*
 * Each property calls SyntheticViews.find on the fragment's view at every access, with no caching,
 * so it is null before the view exists. The cast to the declared type happens in the getter, so a
 * view of another class under that id throws ClassCastException there. Some names recur with other
 * types in other layout packages; promptCl, for example, is a View in fragment_exception_send.
 */
package kotlinx.android.synthetic.main.fragment_dispatch_handover_scan

// The view properties of layout/fragment_dispatch_handover_scan.xml that the code imports (see kotlinx.android.synthetic.SyntheticViews).

import androidx.fragment.app.Fragment
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evrario.starsteward.support.widget.RecyclerView
import com.evrario.starsteward.R
import kotlinx.android.synthetic.SyntheticViews.find

val Fragment.promptCl get() = find<ConstraintLayout>(this, R.id.promptCl)
val Fragment.storeCodeTv get() = find<TextView>(this, R.id.storeCodeTv)
val Fragment.tip1Tv get() = find<TextView>(this, R.id.tip1Tv)
val Fragment.barGunTipsTv get() = find<TextView>(this, R.id.barGunTipsTv)
val Fragment.codeTypeSelectView get() = find<LinearLayout>(this, R.id.codeTypeSelectView)
val Fragment.wayBillCodeCl get() = find<ConstraintLayout>(this, R.id.wayBillCodeCl)
val Fragment.wayBillCodeIv get() = find<ImageView>(this, R.id.wayBillCodeIv)
val Fragment.handoverCodeIvCl get() = find<ConstraintLayout>(this, R.id.handoverCodeIvCl)
val Fragment.handoverCodeIv get() = find<ImageView>(this, R.id.handoverCodeIv)
val Fragment.selfPickCl get() = find<ConstraintLayout>(this, R.id.selfPickCl)
val Fragment.selfPickCodeIv get() = find<ImageView>(this, R.id.selfPickCodeIv)
/**
 * The project's support.widget RecyclerView, not the androidx class.
 */
val Fragment.dispatchHandoverRv get() = find<RecyclerView>(this, R.id.dispatchHandoverRv)
val Fragment.scannedCountTv get() = find<TextView>(this, R.id.scannedCountTv)
