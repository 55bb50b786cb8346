/*
 * Each property is an uncached find on the fragment's view and is null until that view exists.
 * cancelTv and barGunTipsTv also appear in other layout packages with the same TextView type.
 */
package kotlinx.android.synthetic.main.fragment_dispatch_refund_choose

// The view properties of layout/fragment_dispatch_refund_choose.xml that the code imports (see kotlinx.android.synthetic.SyntheticViews).

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evrario.starsteward.R
import kotlinx.android.synthetic.SyntheticViews.find

val Fragment.cancelTv get() = find<TextView>(this, R.id.cancelTv)
val Fragment.titleTv get() = find<TextView>(this, R.id.titleTv)
val Fragment.tipTv get() = find<TextView>(this, R.id.tipTv)
val Fragment.barGunTipsTv get() = find<TextView>(this, R.id.barGunTipsTv)
val Fragment.deliverySelectIv get() = find<ImageView>(this, R.id.deliverySelectIv)
val Fragment.refundSelectIv get() = find<ImageView>(this, R.id.refundSelectIv)
/**
 * Typed as plain View, so only View members such as visibility are reachable without a cast.
 */
val Fragment.deliverPromptCl get() = find<View>(this, R.id.deliverPromptCl)
val Fragment.dispatchRefundContainerFl get() = find<FrameLayout>(this, R.id.dispatchRefundContainerFl)
