/*
 * Each property is an uncached lookup on the fragment's view. promptCl is a View here but a
 * ConstraintLayout in fragment_dispatch_handover_scan, so the imported package decides its type.
 */
package kotlinx.android.synthetic.main.fragment_exception_send

// The view properties of layout/fragment_exception_send.xml that the code imports (see kotlinx.android.synthetic.SyntheticViews).

import androidx.fragment.app.Fragment
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.evrario.starsteward.support.widget.WordLimitEditView
import com.evrario.starsteward.R
import kotlinx.android.synthetic.SyntheticViews.find

val Fragment.cleanTv get() = find<TextView>(this, R.id.cleanTv)
/**
 * A WordLimitEditView here, while fragment_feedback's descEt is an EditText.
 */
val Fragment.descEt get() = find<WordLimitEditView>(this, R.id.descEt)
val Fragment.excLl get() = find<LinearLayout>(this, R.id.excLl)
val Fragment.exceptionReasonLl get() = find<LinearLayout>(this, R.id.exceptionReasonLl)
val Fragment.okTv get() = find<TextView>(this, R.id.okTv)
val Fragment.promptCl get() = find<View>(this, R.id.promptCl)
