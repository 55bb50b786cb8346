package kotlinx.android.synthetic.main.view_base_title.view

// The view properties of layout/view_base_title.xml that the code imports (see kotlinx.android.synthetic.SyntheticViews).

import android.view.View
import android.widget.TextView
import com.evrario.starsteward.R
import kotlinx.android.synthetic.SyntheticViews.find

val View.navRightTv get() = find<TextView>(this, R.id.navRightTv)
