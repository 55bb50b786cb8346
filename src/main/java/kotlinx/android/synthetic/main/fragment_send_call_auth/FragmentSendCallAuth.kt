/*
 * Exposes the send-call identity form's views through SyntheticViews.find on every access. These
 * are a title bar, two choice texts, name, ID and OCR-icon fields for self and for others, the
 * container for the others group, and a save text.
 */
package kotlinx.android.synthetic.main.fragment_send_call_auth

// The view properties of layout/fragment_send_call_auth.xml that the code imports (see kotlinx.android.synthetic.SyntheticViews).

import androidx.fragment.app.Fragment
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evrario.starsteward.support.base.view.BaseTitleView
import com.evrario.starsteward.R
import kotlinx.android.synthetic.SyntheticViews.find

/**
 * The title bar is the app's BaseTitleView from support.base.view, so its own members are
 * reachable directly.
 */
val Fragment.mTitleView get() = find<BaseTitleView>(this, R.id.mTitleView)
val Fragment.selfSendTv get() = find<TextView>(this, R.id.selfSendTv)
val Fragment.otherSendTv get() = find<TextView>(this, R.id.otherSendTv)
val Fragment.selfNameEt get() = find<EditText>(this, R.id.selfNameEt)
val Fragment.selfIdCardEt get() = find<EditText>(this, R.id.selfIdCardEt)
val Fragment.selfOcrIv get() = find<ImageView>(this, R.id.selfOcrIv)
val Fragment.othersCl get() = find<ConstraintLayout>(this, R.id.othersCl)
val Fragment.othersNameEt get() = find<EditText>(this, R.id.othersNameEt)
val Fragment.othersIdCardEt get() = find<EditText>(this, R.id.othersIdCardEt)
val Fragment.othersOcrIv get() = find<ImageView>(this, R.id.othersOcrIv)
/**
 * saveTv is declared with the same id and type in seven of these packages; import this one by name
 * or alias it.
 */
val Fragment.saveTv get() = find<TextView>(this, R.id.saveTv)
