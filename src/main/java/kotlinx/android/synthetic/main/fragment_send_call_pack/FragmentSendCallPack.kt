/*
 * Typed handles for the pack-selection screen: the class and pack lists, counters, the
 * selected-pack area, and the load-failure and reload views. Each getter resolves its view again
 * on every read and holds no reference.
 */
package kotlinx.android.synthetic.main.fragment_send_call_pack

// The view properties of layout/fragment_send_call_pack.xml that the code imports (see kotlinx.android.synthetic.SyntheticViews).

import androidx.fragment.app.Fragment
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evrario.starsteward.support.widget.RecyclerView
import com.evrario.starsteward.support.widget.RecyclerViewEmptyView
import com.evrario.starsteward.R
import kotlinx.android.synthetic.SyntheticViews.find

/**
 * arrowIv has this same body in four other packages here. Because R.id.arrowIv is one id,
 * whichever import is used looks up the same id.
 */
val Fragment.arrowIv get() = find<ImageView>(this, R.id.arrowIv)
/**
 * classRv and packRv are both the app's support.widget RecyclerView rather than the androidx
 * class.
 */
val Fragment.classRv get() = find<RecyclerView>(this, R.id.classRv)
val Fragment.countTv get() = find<TextView>(this, R.id.countTv)
val Fragment.exceptionCountTv get() = find<TextView>(this, R.id.exceptionCountTv)
val Fragment.loadFailCl get() = find<ConstraintLayout>(this, R.id.loadFailCl)
val Fragment.navBackTv get() = find<TextView>(this, R.id.navBackTv)
val Fragment.packRv get() = find<RecyclerView>(this, R.id.packRv)
/**
 * packRvFailEv is the app's RecyclerViewEmptyView, fetched apart from the packRvFailLl container.
 */
val Fragment.packRvFailEv get() = find<RecyclerViewEmptyView>(this, R.id.packRvFailEv)
val Fragment.packRvFailLl get() = find<LinearLayout>(this, R.id.packRvFailLl)
val Fragment.pageCl get() = find<ConstraintLayout>(this, R.id.pageCl)
val Fragment.reloadPackRvTv get() = find<TextView>(this, R.id.reloadPackRvTv)
val Fragment.reloadTv get() = find<TextView>(this, R.id.reloadTv)
val Fragment.saveTv get() = find<TextView>(this, R.id.saveTv)
val Fragment.selectedPackFl get() = find<FrameLayout>(this, R.id.selectedPackFl)
val Fragment.selectedPackLl get() = find<LinearLayout>(this, R.id.selectedPackLl)
/**
 * Typed View, so it offers only base View members such as visibility and alpha.
 */
val Fragment.shadowView get() = find<View>(this, R.id.shadowView)
