/*
 * Typed lookups for the pass-sign fragment's tip text and icon, its link text and its
 * SixNumberPassView entry, each resolved afresh by SyntheticViews.find.
 */
package kotlinx.android.synthetic.main.fragment_pass_sign

// The view properties of layout/fragment_pass_sign.xml that the code imports (see kotlinx.android.synthetic.SyntheticViews).

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evrario.starsteward.R
import com.evrario.starsteward.module.home.dispatchrefund.dispatch.view.SixNumberPassView
import kotlinx.android.synthetic.SyntheticViews.find

val Fragment.tipTv get() = find<TextView>(this, R.id.tipTv)
val Fragment.tipIv get() = find<ImageView>(this, R.id.tipIv)
val Fragment.goDispatchSignTv get() = find<TextView>(this, R.id.goDispatchSignTv)
/**
 * The same SixNumberPassView class also backs idView in the service-info layout.
 */
val Fragment.passWordView get() = find<SixNumberPassView>(this, R.id.passWordView)
