/*
 * Gives a dispatch info view typed handles to its image, its sign-photo strip, and its time and
 * person rows. These extend View, so they are read on the inflated view rather than on a fragment.
 */
package kotlinx.android.synthetic.main.view_dispatch_info.view

// The view properties of layout/view_dispatch_info.xml that the code imports (see kotlinx.android.synthetic.SyntheticViews).

import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import com.evrario.starsteward.R
import com.evrario.starsteward.module.home.detail.view.CommonInfoView
import kotlinx.android.synthetic.SyntheticViews.find

val View.dispatchIv get() = find<ImageView>(this, R.id.dispatchIv)
val View.signPhotoSv get() = find<HorizontalScrollView>(this, R.id.signPhotoSv)
val View.signPhotoLl get() = find<LinearLayout>(this, R.id.signPhotoLl)
/**
 * Both rows are the app's CommonInfoView from home.detail.
 */
val View.dispatchTimeView get() = find<CommonInfoView>(this, R.id.dispatchTimeView)
val View.dispatchPersonView get() = find<CommonInfoView>(this, R.id.dispatchPersonView)
