/*
 * Typed lookups for the value-insurance sheet: close and delete icons, a save text and the amount
 * field.
 */
package kotlinx.android.synthetic.main.fragment_value_insurance

// The view properties of layout/fragment_value_insurance.xml that the code imports (see kotlinx.android.synthetic.SyntheticViews).

import androidx.fragment.app.Fragment
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.evrario.starsteward.R
import kotlinx.android.synthetic.SyntheticViews.find

val Fragment.closeIv get() = find<ImageView>(this, R.id.closeIv)
val Fragment.deleteIv get() = find<ImageView>(this, R.id.deleteIv)
val Fragment.saveTv get() = find<TextView>(this, R.id.saveTv)
/**
 * A plain EditText; parsing and limits on the entered value happen in the caller.
 */
val Fragment.statementValueEt get() = find<EditText>(this, R.id.statementValueEt)
