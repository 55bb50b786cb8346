/*
 * Exposes the three-step verification screen's views: a container, an icon and a label for each
 * step, back and next texts for step two, and an audit-failure tip, each fetched on every read.
 */
package kotlinx.android.synthetic.main.fragment_verified_manage

// The view properties of layout/fragment_verified_manage.xml that the code imports (see kotlinx.android.synthetic.SyntheticViews).

import androidx.fragment.app.Fragment
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evrario.starsteward.R
import kotlinx.android.synthetic.SyntheticViews.find

val Fragment.containerFl get() = find<FrameLayout>(this, R.id.containerFl)
/**
 * Each step has a fixed pair of ids, from step1Iv and step1Tv to step3Iv and step3Tv; a fourth
 * step would need new ids and properties.
 */
val Fragment.step1Iv get() = find<ImageView>(this, R.id.step1Iv)
val Fragment.step2Iv get() = find<ImageView>(this, R.id.step2Iv)
val Fragment.step3Iv get() = find<ImageView>(this, R.id.step3Iv)
val Fragment.step1Tv get() = find<TextView>(this, R.id.step1Tv)
val Fragment.step2Tv get() = find<TextView>(this, R.id.step2Tv)
val Fragment.step3Tv get() = find<TextView>(this, R.id.step3Tv)
val Fragment.step2LastTv get() = find<TextView>(this, R.id.step2LastTv)
val Fragment.step2NextTv get() = find<TextView>(this, R.id.step2NextTv)
val Fragment.auditFailedTipCl get() = find<ConstraintLayout>(this, R.id.auditFailedTipCl)
val Fragment.arrowIv get() = find<ImageView>(this, R.id.arrowIv)
/**
 * promptTv shares its id and type with the dispatch-detail package's promptTv.
 */
val Fragment.promptTv get() = find<TextView>(this, R.id.promptTv)
