/*
 * Seven properties for this layout, each an uncached lookup on the fragment's view that is null
 * until the view exists. Three of them are plain Views, limited to View members.
 */
package kotlinx.android.synthetic.main.fragment_express_list

// The view properties of layout/fragment_express_list.xml that the code imports (see kotlinx.android.synthetic.SyntheticViews).

import androidx.fragment.app.Fragment
import android.view.View
import android.widget.TextView
import com.evrario.starsteward.R
import com.evrario.starsteward.support.widget.RecyclerView
import kotlinx.android.synthetic.SyntheticViews.find

/**
 * The project's support.widget RecyclerView, as in fragment_dispatch_handover_scan.
 */
val Fragment.orderRv get() = find<RecyclerView>(this, R.id.orderRv)
val Fragment.predictTaskMsgLl get() = find<View>(this, R.id.predictTaskMsgLl)
val Fragment.predictTaskTv get() = find<TextView>(this, R.id.predictTaskTv)
val Fragment.closeMsg get() = find<View>(this, R.id.closeMsg)
val Fragment.userVoiceLl get() = find<View>(this, R.id.userVoiceLl)
val Fragment.newTagTv get() = find<TextView>(this, R.id.newTagTv)
val Fragment.voiceCountTv get() = find<TextView>(this, R.id.voiceCountTv)
