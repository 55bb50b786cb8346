/*
 * Six properties for this layout, each an uncached lookup on the fragment's view that is null when
 * there is no view. The names exceptionReasonLl, okTv and promptTv also appear in other layout
 * packages.
 */
package kotlinx.android.synthetic.main.fragment_exception_dispatch

// The view properties of layout/fragment_exception_dispatch.xml that the code imports (see kotlinx.android.synthetic.SyntheticViews).

import androidx.fragment.app.Fragment
import android.widget.LinearLayout
import android.widget.TextView
import com.evrario.starsteward.R
import kotlinx.android.synthetic.SyntheticViews.find

val Fragment.exceptionReasonLl get() = find<LinearLayout>(this, R.id.exceptionReasonLl)
val Fragment.exceptionReasonTv get() = find<TextView>(this, R.id.exceptionReasonTv)
val Fragment.exceptionTypeLl get() = find<LinearLayout>(this, R.id.exceptionTypeLl)
val Fragment.exceptionsLl get() = find<LinearLayout>(this, R.id.exceptionsLl)
val Fragment.okTv get() = find<TextView>(this, R.id.okTv)
val Fragment.promptTv get() = find<TextView>(this, R.id.promptTv)
