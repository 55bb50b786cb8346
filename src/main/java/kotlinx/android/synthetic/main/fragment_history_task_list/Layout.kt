package kotlinx.android.synthetic.main.fragment_history_task_list

// The view properties of layout/fragment_history_task_list.xml that the code imports (see kotlinx.android.synthetic.SyntheticViews).

import androidx.fragment.app.Fragment
import com.evrario.starsteward.R
import com.evrario.starsteward.support.widget.RecyclerView
import kotlinx.android.synthetic.SyntheticViews.find

val Fragment.historyTaskRv get() = find<RecyclerView>(this, R.id.historyTaskRv)
