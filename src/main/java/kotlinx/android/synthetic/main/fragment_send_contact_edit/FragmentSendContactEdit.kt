/*
 * Typed lookups for the contact edit form: four StoreItemView rows, a prompt container and a save
 * text, each resolved on every read.
 */
package kotlinx.android.synthetic.main.fragment_send_contact_edit

// The view properties of layout/fragment_send_contact_edit.xml that the code imports (see kotlinx.android.synthetic.SyntheticViews).

import androidx.fragment.app.Fragment
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evrario.starsteward.module.usercentre.store.view.StoreItemView
import com.evrario.starsteward.R
import kotlinx.android.synthetic.SyntheticViews.find

/**
 * The rows reuse StoreItemView from the store module. liveBlockView has the same body in the
 * store-manager package.
 */
val Fragment.nameView get() = find<StoreItemView>(this, R.id.nameView)
val Fragment.phoneView get() = find<StoreItemView>(this, R.id.phoneView)
val Fragment.liveBlockView get() = find<StoreItemView>(this, R.id.liveBlockView)
val Fragment.detailAddressView get() = find<StoreItemView>(this, R.id.detailAddressView)
val Fragment.promptCl get() = find<ConstraintLayout>(this, R.id.promptCl)
val Fragment.saveTv get() = find<TextView>(this, R.id.saveTv)
