package kotlinx.android.synthetic.main.fragment_team_quit

// The view properties of layout/fragment_team_quit.xml that the code imports (see kotlinx.android.synthetic.SyntheticViews).

import androidx.fragment.app.Fragment
import android.widget.TextView
import com.evrario.starsteward.module.identity.view.StepConfirmViewEx
import com.evrario.starsteward.R
import kotlinx.android.synthetic.SyntheticViews.find

val Fragment.step1ExView get() = find<StepConfirmViewEx>(this, R.id.step1ExView)
val Fragment.changeAccountTv get() = find<TextView>(this, R.id.changeAccountTv)
