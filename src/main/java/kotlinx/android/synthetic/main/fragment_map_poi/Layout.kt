/*
 * Gives the map and POI search fragment typed access to its views. Each getter looks the view up
 * through SyntheticViews.find on every read and stores nothing.
 */
package kotlinx.android.synthetic.main.fragment_map_poi

// The view properties of layout/fragment_map_poi.xml that the code imports (see kotlinx.android.synthetic.SyntheticViews).

import androidx.fragment.app.Fragment
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.amap.api.maps.MapView
import com.evrario.starsteward.support.widget.RecyclerView
import com.evrario.starsteward.R
import kotlinx.android.synthetic.SyntheticViews.find

/**
 * This is AMap's MapView. The hosting fragment has to forward its lifecycle calls, such as
 * onCreate, onResume, onPause and onDestroy, to it for the map to work.
 */
val Fragment.mapView get() = find<MapView>(this, R.id.mapView)
val Fragment.mapViewCl get() = find<ConstraintLayout>(this, R.id.mapViewCl)
val Fragment.searchEt get() = find<EditText>(this, R.id.searchEt)
/**
 * poiRv is the app's support.widget RecyclerView, not the androidx class.
 */
val Fragment.poiRv get() = find<RecyclerView>(this, R.id.poiRv)
/**
 * Returns a plain View, so anything beyond View members needs a cast or a helper on the caller's
 * side.
 */
val Fragment.poiBottomSheet get() = find<View>(this, R.id.poiBottomSheet)
val Fragment.locationIv get() = find<ImageView>(this, R.id.locationIv)
val Fragment.arrowIv get() = find<ImageView>(this, R.id.arrowIv)
val Fragment.cancelTv get() = find<TextView>(this, R.id.cancelTv)
val Fragment.clearIv get() = find<ImageView>(this, R.id.clearIv)
val Fragment.pinIv get() = find<ImageView>(this, R.id.pinIv)
