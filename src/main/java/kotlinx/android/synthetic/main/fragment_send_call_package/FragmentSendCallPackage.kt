/*
 * Typed lookups for the package-choice sheet: a close icon, a list, a value text and a save text,
 * each fetched by SyntheticViews.find on every read.
 */
package kotlinx.android.synthetic.main.fragment_send_call_package

// The view properties of layout/fragment_send_call_package.xml that the code imports (see kotlinx.android.synthetic.SyntheticViews).

import androidx.fragment.app.Fragment
import android.widget.ImageView
import android.widget.TextView
import com.evrario.starsteward.support.widget.RecyclerView
import com.evrario.starsteward.R
import kotlinx.android.synthetic.SyntheticViews.find

/**
 * closeIv has this same body in the product-type and value-insurance packages, since all three use
 * R.id.closeIv.
 */
val Fragment.closeIv get() = find<ImageView>(this, R.id.closeIv)
val Fragment.packageRv get() = find<RecyclerView>(this, R.id.packageRv)
val Fragment.packageValueTv get() = find<TextView>(this, R.id.packageValueTv)
val Fragment.saveTv get() = find<TextView>(this, R.id.saveTv)
