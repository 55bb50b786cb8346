/*
 * Typed lookups for the product-type sheet: a close icon, a list and a save text, with no state
 * kept by the properties.
 */
package kotlinx.android.synthetic.main.fragment_send_call_product_type

// The view properties of layout/fragment_send_call_product_type.xml that the code imports (see kotlinx.android.synthetic.SyntheticViews).

import androidx.fragment.app.Fragment
import android.widget.ImageView
import android.widget.TextView
import com.evrario.starsteward.support.widget.RecyclerView
import com.evrario.starsteward.R
import kotlinx.android.synthetic.SyntheticViews.find

val Fragment.closeIv get() = find<ImageView>(this, R.id.closeIv)
/**
 * The list is the app's support.widget RecyclerView, not the androidx class.
 */
val Fragment.productTypeRv get() = find<RecyclerView>(this, R.id.productTypeRv)
val Fragment.saveTv get() = find<TextView>(this, R.id.saveTv)
