/*
 * Typed view lookups for the history search list; each read calls SyntheticViews.find again.
 */
package kotlinx.android.synthetic.main.fragment_search_history_task_list

// The view properties of layout/fragment_search_history_task_list.xml that the code imports (see kotlinx.android.synthetic.SyntheticViews).

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.evrario.starsteward.R
import com.evrario.starsteward.support.widget.RecyclerView
import kotlinx.android.synthetic.SyntheticViews.find

val Fragment.filterNamePromptTv get() = find<TextView>(this, R.id.filterNamePromptTv)
val Fragment.historyRv get() = find<RecyclerView>(this, R.id.historyRv)
/**
 * Has the same body as promptCl in the dispatch-detail and contact-edit packages; import only one
 * per file, or alias it.
 */
val Fragment.promptCl get() = find<ConstraintLayout>(this, R.id.promptCl)
