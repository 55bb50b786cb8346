package kotlinx.android.synthetic.main.fragment_dialog_change_package

// The view properties of layout/fragment_dialog_change_package.xml that the code imports (see kotlinx.android.synthetic.SyntheticViews).

import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evrario.starsteward.R
import kotlinx.android.synthetic.SyntheticViews.find

val Fragment.cancelTv get() = find<TextView>(this, R.id.cancelTv)
val Fragment.ensureTv get() = find<TextView>(this, R.id.ensureTv)
val Fragment.comboLl get() = find<LinearLayout>(this, R.id.comboLl)
