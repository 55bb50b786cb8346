/*
 * Six properties for this layout, each an uncached lookup on the fragment's view that is null
 * without a view.
 */
package kotlinx.android.synthetic.main.fragment_feedback

// The view properties of layout/fragment_feedback.xml that the code imports (see kotlinx.android.synthetic.SyntheticViews).

import androidx.fragment.app.Fragment
import android.widget.EditText
import android.widget.TextView
import com.evrario.starsteward.R
import kotlinx.android.synthetic.SyntheticViews.find

/**
 * dispatchTypeRb through otherTypeRb are read as TextView, so only TextView members are reachable;
 * any TextView subclass under these ids still passes the cast.
 */
val Fragment.dispatchTypeRb get() = find<TextView>(this, R.id.dispatchTypeRb)
val Fragment.sendTypeRb get() = find<TextView>(this, R.id.sendTypeRb)
val Fragment.moneyTypeRb get() = find<TextView>(this, R.id.moneyTypeRb)
val Fragment.otherTypeRb get() = find<TextView>(this, R.id.otherTypeRb)
val Fragment.descEt get() = find<EditText>(this, R.id.descEt)
val Fragment.submitTv get() = find<TextView>(this, R.id.submitTv)
