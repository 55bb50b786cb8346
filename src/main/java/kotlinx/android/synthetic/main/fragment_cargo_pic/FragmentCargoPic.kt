package kotlinx.android.synthetic.main.fragment_cargo_pic

// The view properties of layout/fragment_cargo_pic.xml that the code imports (see kotlinx.android.synthetic.SyntheticViews).

import androidx.fragment.app.Fragment
import android.widget.TextView
import com.evrario.starsteward.R
import kotlinx.android.synthetic.SyntheticViews.find

val Fragment.ensureTv get() = find<TextView>(this, R.id.ensureTv)
val Fragment.goodsNameTv get() = find<TextView>(this, R.id.goodsNameTv)
