/*
 * Lets the user pick a point of interest on an AMap view and returns it through the callback given
 * to newInstance. Enabling my-location starts a one-shot location client whose fix moves the
 * camera. Each finished camera move stores the center in centerPoint and, unless
 * searchOnCameraChange was cleared, fills poiModels with POIs around it for the bottom-sheet list.
 * Typing in searchEt fills the same list by keyword instead. Tapping a row selects it, recenters
 * the map without a new search and reverse-geocodes it into regeocodeAddress. The OK button passes
 * selectedPoi and that address to the callback and closes the page.
 */
package com.evrario.starsteward.module.identity.map

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.toast.ToastManager
import app.resources.dp2px
import app.resources.getColor
import app.resources.getDrawable
import app.locating.LocatingFacade
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.LocationSource
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.RegeocodeAddress
import com.google.android.material.bottomsheet.BottomSheetBehavior
import me.yokeyword.fragmentation.SupportHelper
import com.evrario.lib.nxdesignx.recyclerview.ViewAdapter
import com.evrario.locating.model.LocatingPoiBoundModel
import com.evrario.starsteward.R
import com.evrario.starsteward.module.identity.map.model.PoiModel
import com.evrario.starsteward.module.identity.map.view.PoiView
import com.evrario.starsteward.support.base.page.BaseTitleFragment
import com.evrario.starsteward.util.gone
import com.evrario.starsteward.util.onTextChanged
import com.evrario.starsteward.util.setMargin
import com.evrario.starsteward.util.visible
import kotlinx.android.synthetic.main.fragment_map_poi.*

class MapPoiFragment : BaseTitleFragment() {

    // Taken from mapView in initMap, and null until then.
    private var map: AMap? = null
    // Coordinates used for nearby searches and reverse geocoding; set on each finished camera move
    // and when a row is tapped.
    private var centerPoint: LatLonPoint? = null
    // Reset to null at the start of every reverse geocode, so it stays null until a reply with a
    // formatted address arrives.
    private var regeocodeAddress: RegeocodeAddress? = null
    // Created lazily in activate and released after the first result, in deactivate and when the
    // page becomes invisible, so each my-location request gets a fresh client.
    private var locationClient: AMapLocationClient? = null
    private var locationOption: AMapLocationClientOption? = null
    // Map callback received in activate; location results are dropped while it is null.
    private var locationListener: LocationSource.OnLocationChangedListener? = null
    // The POI handed to the callback; it is not cleared when a new search replaces poiModels.
    private var selectedPoi: PoiItem? = null
    // Set only by newInstance and held in a field rather than in the fragment arguments.
    private var poiCallback: ((PoiItem?, RegeocodeAddress?) -> Unit)? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    // Whether the next finished camera move should search nearby POIs
    private var searchOnCameraChange = true
    // Backing data for poiRv, replaced wholesale on each successful search; its isSelect flags
    // decide whether OK may close the page.
    private val poiModels: ArrayList<PoiModel> = arrayListOf()

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_map_poi, container, false)

    // Resumes the map and hides the keyboard each time the page is shown.
    override fun onSupportVisible() {
        super.onSupportVisible()
        SupportHelper.hideSoftInput(view)
        mapView?.onResume()
    }

    // Pauses the map and tears down any pending location request, the same steps deactivate takes,
    // so no fix is handled while the page is hidden.
    override fun onSupportInvisible() {
        super.onSupportInvisible()
        mapView?.onPause()
        locationListener = null
        if (locationClient != null) {
            locationClient?.stopLocation()
            locationClient?.onDestroy()
        }
        locationClient = null
    }

    override fun onDestroy() {
        super.onDestroy()
        locationClient?.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mapView?.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView?.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView.setRightText(getString(R.string.ok))
        titleView.setLeftText(getString(R.string.cancel))
        statusBarView.setBackgroundColor(getColor(R.color.white))
        // The map view must get onCreate before initMap reads mapView.map.
        mapView.onCreate(savedInstanceState)
        initMap()
    }

    // Asks for the address around centerPoint behind a loading dialog, and does nothing when there
    // is no context or center yet.
    @SuppressLint("UseRequireInsteadOfGet")
    private fun requestRegeocode() {
        // Cleared first so that pressing OK while the request is pending returns a null address
        // rather than the previous point's.
        regeocodeAddress = null
        if (context != null && centerPoint != null) {
            showLoadingDialog()
            LocatingFacade.INSTANCE.locateRegeocode(context!!, centerPoint!!.latitude, centerPoint!!.longitude,
                    200f) { errMsg, regeocodeResult ->
                dismissLoadingDialog()
                if (errMsg == "") {
                    // A reply without a formatted address leaves regeocodeAddress null without
                    // showing an error.
                    if (regeocodeResult?.regeocodeAddress?.formatAddress != null) {
                        regeocodeAddress = regeocodeResult.regeocodeAddress
                    }
                } else {
                    ToastManager.showError(errMsg)
                }
            }
        }
    }

    // The flag picks the query: true searches the trimmed text of searchEt with no bound, false
    // searches with no keyword inside a LocatingPoiBoundModel around centerPoint with 1000 as its
    // last argument, and null sends neither keyword nor bound.
    @SuppressLint("UseRequireInsteadOfGet")
    private fun searchPois(boolean: Boolean?) {
        if (context != null && centerPoint != null) {
            LocatingFacade.INSTANCE.searchPoi(context!!,
                    if (boolean == true) searchEt.text.toString().trim() else "",
                    "",
                    "",
                    if (boolean == false) LocatingPoiBoundModel(centerPoint!!.latitude, centerPoint!!.longitude, 1000) else null
            ) { errMsg, poiList ->
                if (errMsg == "") {
                    // Existing selections go with the old rows, so after a new search, such as the
                    // nearby one after a camera drag, OK warns until a row is tapped again.
                    poiModels.clear()
                    // A null result list leaves the list empty.
                    poiModels.addAll(poiList?.map { PoiModel(it, false) } ?: arrayListOf())
                    poiRv?.notifyDataChanged()
                    if (poiModels.size > 0) {
                        // Scrolls back to the top so the new results start at the first row.
                        poiRv?.scrollToItem(0)
                    }
                } else {
                    ToastManager.showError(errMsg)
                }
            }
        }
    }

    // Wires the search field, the side buttons and the OK action of the title bar.
    private fun initStatusBar() {
        searchEt.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        searchEt.setOnClickListener {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
        // Enabling my-location makes the map call activate on the source registered in
        // updateStatusBarVisibility, which starts a fresh one-shot fix.
        locationIv.setOnClickListener {
            map?.isMyLocationEnabled = true
        }
        titleView.setRightClickListener {
            // Checks the list flags rather than selectedPoi, so a selection lost to a newer search
            // is rejected.
            val filter = poiModels.firstOrNull { viewModel -> viewModel.isSelect == true }
            if (filter != null) {
                poiCallback?.invoke(selectedPoi, regeocodeAddress)
                popChildFragment()
            } else {
                ToastManager.showWarning(getString(R.string.plz_select_an_add))
            }
        }
        arrowIv.setOnClickListener {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            // With nothing listed, collapsing also requests a fresh location, whose fix leads to a
            // nearby search.
            if (poiModels.isEmpty())
                map?.isMyLocationEnabled = true
        }
        cancelTv.setOnClickListener {
            searchEt.text.clear()
            cancelTv.gone()
            map?.isMyLocationEnabled = true
        }
        // Clearing the text also reaches the search watcher, whose blank branch empties the list
        // too.
        clearIv.setOnClickListener {
            searchEt.text.clear()
            poiModels.clear()
            poiRv.notifyDataChanged()
        }
    }

    // Hooks the bottom sheet so the map's bottom margin and the arrow icon follow its state.
    private fun initTitleView() {
        bottomSheetBehavior = BottomSheetBehavior.from(poiBottomSheet)
        bottomSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    arrowIv.setImageDrawable(getDrawable(R.drawable.icon_arrow_down))
                    cancelTv.visible()
                    // The margin is the sheet height minus dp2px(86f); for example, a 600 px sheet
                    // with dp2px(86f) giving 258 leaves a margin of 342 px.
                    mapViewCl?.setMargin(0, 0, 0, bottomSheet.height - dp2px(86f))
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    arrowIv.setImageDrawable(getDrawable(R.drawable.icon_arrow_flat))
                    SupportHelper.hideSoftInput(view)
                    // The cancel link stays visible while a query is still typed.
                    if (searchEt.text.isNullOrEmpty()) {
                        cancelTv.gone()
                    }
                    mapViewCl?.setMargin(0, 0, 0, dp2px(256f))
                }
            }
        })
    }

    // Registers the map's location source, which serves each activation with a single
    // high-accuracy one-shot client.
    private fun updateStatusBarVisibility() {
        map?.setLocationSource(object : LocationSource {
            override fun activate(onLocationChangedListener: LocationSource.OnLocationChangedListener?) {
                this@MapPoiFragment.locationListener = onLocationChangedListener
                // A client that is already running is reused, so activating again during a pending
                // fix starts no second request.
                if (locationClient == null) {
                    locationClient = AMapLocationClient(context)
                    locationOption = AMapLocationClientOption()
                    locationOption?.isOnceLocation = true
                    locationOption?.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
                    locationClient?.setLocationListener { aMapLocation ->
                        if (locationListener != null && aMapLocation != null) {
                            if (aMapLocation.errorCode == 0) {
                                locationListener?.onLocationChanged(aMapLocation)
                                val latLng = LatLng(aMapLocation.latitude, aMapLocation.longitude)
                                // Forces the coming camera move to search nearby even if a row tap
                                // had cleared the flag.
                                searchOnCameraChange = true
                                map?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))
                                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                            } else {
                                ToastManager.showError("location error :" + aMapLocation.errorCode + ": " + aMapLocation.errorInfo)
                            }
                        }
                        // Runs after every result, success or error, releasing the client because
                        // only one fix is wanted.
                        deactivate()
                    }
                    locationClient?.setLocationOption(locationOption)
                    locationClient?.startLocation()
                }
            }

            override fun deactivate() {
                locationListener = null
                if (locationClient != null) {
                    locationClient?.stopLocation()
                    locationClient?.onDestroy()
                }
                locationClient = null
            }
        })
    }

    // Ties nearby searches to camera moves.
    private fun updateTitleVisibility() {
        map?.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(cameraPosition: CameraPosition) {

            }

            override fun onCameraChangeFinish(cameraPosition: CameraPosition) {
                // Every finished move updates the center, including moves made by code.
                centerPoint = LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude)
                if (searchOnCameraChange)
                    searchPois(false)
                // Re-armed after each move, so clearing the flag skips exactly one search: a row
                // tap moves the camera to its POI without replacing the list.
                searchOnCameraChange = true
            }
        })
    }

    // Sets up the result list; the adapter reads poiModels directly and has refresh and paging
    // turned off.
    private fun initPoiList() {
        poiRv?.also {
            it.canRefresh = false
            it.canLoadMore = false
            it.emptyLayoutId = R.layout.fragment_empty
            it.setViewAdapter(object : ViewAdapter<PoiView> {
                override fun getItemCount(): Int = poiModels.size

                override fun createView(viewType: Int, parent: ViewGroup): PoiView = PoiView(parent.context).also {
                    it.layoutParams = androidx.recyclerview.widget.RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }

                @SuppressLint("SetTextI18n")
                override fun bindView(view: PoiView, index: Int) {
                    view.viewModel = poiModels[index]
                }

                // Serves as the row tap handler; tapping the row that is already selected does
                // nothing.
                override fun notifyItemRemoved(index: Int) {
                    try {
                        if (poiModels[index].isSelect == false) {
                            SupportHelper.hideSoftInput(view)
                            selectedPoi = poiModels[index].poi
                            searchOnCameraChange = false
                            // A POI without coordinates falls back to 0.0 for the missing value.
                            val latLng = LatLng(poiModels[index].poi?.latLonPoint?.latitude
                                    ?: 0.0,
                                    poiModels[index].poi?.latLonPoint?.longitude ?: 0.0)
                            centerPoint = LatLonPoint(latLng.latitude, latLng.longitude)
                            map?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))
                            // Looked up before the flags are reset, so the sheet collapses only on
                            // the first selection; switching from one selected row to another
                            // leaves it as it is.
                            val filter = poiModels.firstOrNull { viewModel -> viewModel.isSelect == true }
                            if (filter == null)
                                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                            poiModels.forEach { it.isSelect = false }
                            poiModels[index].isSelect = true
                            poiRv?.notifyDataChanged()
                            // Started last, once selectedPoi and centerPoint point at the tapped
                            // POI.
                            requestRegeocode()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        }
    }

    private fun initSearchWatcher() {
        // Every edit with non-blank text runs a new keyword search, while a blank field empties
        // the list.
        searchEt.onTextChanged { sequence, _, _, _ ->
            if (sequence.toString().trim { it <= ' ' }.isNotEmpty()) {
                clearIv.visible()
                searchPois(true)
            } else {
                clearIv.gone()
                poiModels.clear()
                poiRv?.notifyDataChanged()
            }
        }
    }

    private fun initMap() {
        map = mapView.map
        map?.isMyLocationEnabled = true
        map?.uiSettings?.isMyLocationButtonEnabled = false
        map?.uiSettings?.isZoomControlsEnabled = false
        map?.uiSettings?.isRotateGesturesEnabled = false
        map?.uiSettings?.isTiltGesturesEnabled = false
        with(MyLocationStyle()) {
            myLocationType(1)
            myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_location_flag))
            anchor(0.5f, 0.5f)
            radiusFillColor(Color.parseColor("#333B4859"))
            strokeColor(Color.parseColor("#333B4859"))
            map?.setMyLocationStyle(this)
        }
        // The center pin is shown only once the map has loaded.
        map?.setOnMapLoadedListener { pinIv.visible() }
        initTitleView()
        updateStatusBarVisibility()
        updateTitleVisibility()
        initPoiList()
        initSearchWatcher()
        map?.isMyLocationEnabled = true
        initStatusBar()
    }

    companion object factory {
        /**
         * Builds the page with the callback that receives the selected POI and its
         * reverse-geocoded address, either of which may be null.
         */
        fun newInstance(poiCallback: (PoiItem?, RegeocodeAddress?) -> Unit): MapPoiFragment =
                MapPoiFragment().apply {
                    this.poiCallback = poiCallback
                }
    }
}
