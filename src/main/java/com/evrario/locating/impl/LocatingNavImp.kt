/*
 * Opens an installed map app with a driving route to a destination, either by coordinates or by
 * address name, by building a deep-link URL for the chosen MapType and passing it to AppLauncher.
 * Each navigate method reports its result through a (Boolean, String) callback: true means the map
 * app was started, false carries a message to show. NavDialogFragment is a bottom sheet that reads
 * an applicationId and a LocatingNavType from its arguments and shows one button per map. A button
 * click calls the navigate method that matches the destination type, then closes the sheet on
 * success or shows the message as a toast. The TENCENT button is shown and acts only for
 * coordinate destinations.
 */
package com.evrario.locating.impl

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.launcher.AppLauncher
import app.locating.nav.R
import com.evrario.locating.model.LocatingNavType

/**
 * Holds no state; every call receives its context, ids and destination as arguments.
 */
object LocatingNavImp {

    /**
     * 根据经纬度跳转至地图导航
     */
    fun navigateToLatLng(
        context: Context,
        applicationId: String,
        destinationLat: Double,
        destinationLng: Double,
        mapType: MapType,
        callBack: (Boolean, String) -> Unit
    ) {
        // A zero latitude or longitude returns without calling callBack, so the caller gets no
        // result at all; for example, (0.0, 116.4) does nothing.
        if (destinationLat == 0.0 || destinationLng == 0.0) return
        // The install check runs before any URL is built, so a missing app reports false with that
        // map's not-installed message and stops there.
        if (!AppLauncher.isAppInstalled(context, mapType.packageName)) {
            when (mapType) {
                MapType.AMAP -> callBack.invoke(false, "未安装高德地图")
                MapType.BAIDU -> callBack.invoke(false, "未安装百度地图")
                MapType.TENCENT -> callBack.invoke(false, "未安装腾讯地图")
            }
            return
        }
        // Doubles are inserted with their default string form: lat 39.9 and lng 116.4 give
        // "dlat=39.9&dlon=116.4" for AMAP, and "39.9,116.4" (latitude first) for BAIDU and
        // TENCENT.
        val url = when (mapType) {
            MapType.AMAP -> "androidamap://route/plan/?sourceApplication=$applicationId&dname=目的地&dlat=$destinationLat&dlon=$destinationLng&dev=0&t=0"
            MapType.BAIDU -> "baidumap://map/direction?destination=$destinationLat,$destinationLng&mode=driving&sy=0&coord_type=gcj02&src=$applicationId"
            MapType.TENCENT -> "qqmap://map/routeplan?type=drive&to=目的地&tocoord=$destinationLat,$destinationLng&referer=$applicationId"
        }
        val errorMsg = when (mapType) {
            MapType.AMAP -> "高德地图启动失败"
            MapType.BAIDU -> "百度地图启动失败"
            MapType.TENCENT -> "腾讯地图启动失败"
        }
        // A started map app reports true (the sheet closes); a failed start reports false with
        // the message for this map.
        if (AppLauncher.launchApp(context, url) {
            callBack.invoke(false, errorMsg)
        }) callBack.invoke(true, "")
    }

    /**
     * 根据目的地地址名称跳转至地图导航
     */
    fun navigateToDestination(
        context: Context,
        applicationId: String,
        destinationName: String,
        mapType: MapType,
        callBack: (Boolean, String) -> Unit
    ) {
        // Only an empty name is rejected, without a callback; a name of just spaces passes and is
        // sent encoded.
        if (destinationName.isEmpty()) return
        if (!AppLauncher.isAppInstalled(context, mapType.packageName)) {
            when (mapType) {
                MapType.AMAP -> callBack.invoke(false, "未安装高德地图")
                MapType.BAIDU -> callBack.invoke(false, "未安装百度地图")
                MapType.TENCENT -> callBack.invoke(false, "未安装腾讯地图")
            }
            return
        }
        val url = when (mapType) {
            // Uri.encode keeps the name from breaking the query, e.g. "A&B" becomes "A%26B"; the
            // coordinate parameters are left empty for address routing.
            MapType.AMAP -> "androidamap://route/plan/?sourceApplication=$applicationId&dname=${Uri.encode(destinationName)}&dlat=&dlon=&dev=0&t=0"
            MapType.BAIDU -> "baidumap://map/direction?destination=${Uri.encode(destinationName)}&mode=driving&sy=0&coord_type=gcj02&src=$applicationId"
            MapType.TENCENT -> "qqmap://map/routeplan?type=drive&to=${Uri.encode(destinationName)}&tocoord=&referer=$applicationId"
        }
        val errorMsg = when (mapType) {
            MapType.AMAP -> "高德地图启动失败"
            MapType.BAIDU -> "百度地图启动失败"
            MapType.TENCENT -> "腾讯地图启动失败"
        }
        if (AppLauncher.launchApp(context, url) {
            callBack.invoke(false, errorMsg)
        }) callBack.invoke(true, "")
    }

    /**
     * Does not report results to its host: success dismisses it, and failure shows a toast and
     * leaves it open.
     */
    class NavDialogFragment : DialogFragment() {

        /**
         * Both fields are set in onViewCreated, so click handlers, which can only fire after that,
         * may read them; an earlier read would throw.
         */
        private lateinit var applicationId: String
        private lateinit var navType: LocatingNavType

        companion object {
            /**
             * Values go into the arguments Bundle so they survive fragment recreation;
             * onViewCreated reads them back under the same two keys.
             */
            fun newInstance(
                applicationId: String,
                navType: LocatingNavType,
            ): NavDialogFragment {
                return NavDialogFragment().apply {
                    arguments = Bundle().apply {
                        putString("applicationId", applicationId)
                        putSerializable("navType", navType)
                    }
                }
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The style has to be set here, before the dialog is built, for it to apply.
            setStyle(STYLE_NORMAL, R.style.lib_locating_nav_pop_style)
        }

        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            return inflater.inflate(R.layout.lib_locating_fragment_nav, container, false)
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }

        override fun onResume() {
            // Sizing happens in onResume because the dialog window exists by then; full width plus
            // bottom gravity makes the sheet span the screen's lower edge.
            dialog?.window?.let {
                val params: WindowManager.LayoutParams = it.attributes
                params.width = WindowManager.LayoutParams.MATCH_PARENT
                params.gravity = Gravity.BOTTOM
                it.attributes = params
            }
            dialog?.run {
                setCancelable(true)
                setCanceledOnTouchOutside(true)
            }
            super.onResume()
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            // A missing id falls back to "", which then goes into the URLs as an empty
            // source/referer value.
            this.applicationId = (arguments?.getString("applicationId") ?: "")
            // The cast is to a non-null type, so a fragment built without newInstance throws here.
            this.navType = (arguments?.getSerializable("navType") as LocatingNavType)

            // The TENCENT button and its divider are hidden for address destinations, matching its
            // click handler below, which handles coordinates only.
            requireView().findViewById<TextView>(R.id.txMapTv)?.isVisible =
                (navType is LocatingNavType.LocatingLatLngNav)
            requireView().findViewById<View>(R.id.gapLineView2)?.isVisible =
                (navType is LocatingNavType.LocatingLatLngNav)

            requireView().findViewById<TextView>(R.id.cancelTv)?.setOnClickListener {
                this@NavDialogFragment.dismiss()
            }

            // Each as? branch runs only when navType is of that type; the matching navigate call
            // does the install check and launch.
            requireView().findViewById<TextView>(R.id.gdMapTv)?.setOnClickListener {
                (navType as? LocatingNavType.LocatingDestAddressNav)?.let {
                    navigateToDestination(
                        requireContext(),
                        applicationId,
                        it.destinationName,
                        MapType.AMAP
                    ) { result, msg ->
                        if (result) {
                            // Closing happens only after the map app reported a successful start.
                            dismiss()
                        } else {
                            // Covers both the not-installed and the launch-failure messages from
                            // the navigate method.
                            AppLauncher.showToast(requireContext(), msg)
                        }
                    }
                }
                (navType as? LocatingNavType.LocatingLatLngNav)?.let {
                    navigateToLatLng(
                        requireContext(),
                        applicationId,
                        it.destinationLat,
                        it.destinationLng,
                        MapType.AMAP
                    ) { result, msg ->
                        if (result) {
                            dismiss()
                        } else {
                            AppLauncher.showToast(requireContext(), msg)
                        }
                    }
                }
            }
            requireView().findViewById<TextView>(R.id.bdMapTv)?.setOnClickListener {
                (navType as? LocatingNavType.LocatingDestAddressNav)?.let {
                    navigateToDestination(
                        requireContext(),
                        applicationId,
                        it.destinationName,
                        MapType.BAIDU
                    ) { result, msg ->
                        if (result) {
                            dismiss()
                        } else {
                            AppLauncher.showToast(requireContext(), msg)
                        }
                    }
                }
                (navType as? LocatingNavType.LocatingLatLngNav)?.let {
                    navigateToLatLng(
                        requireContext(),
                        applicationId,
                        it.destinationLat,
                        it.destinationLng,
                        MapType.BAIDU
                    ) { result, msg ->
                        if (result) {
                            dismiss()
                        } else {
                            AppLauncher.showToast(requireContext(), msg)
                        }
                    }
                }
            }
            // Has no address branch, so for an address destination a click would do nothing even
            // if the button were visible.
            requireView().findViewById<TextView>(R.id.txMapTv)?.setOnClickListener {
                (navType as? LocatingNavType.LocatingLatLngNav)?.let {
                    navigateToLatLng(
                        requireContext(),
                        applicationId,
                        it.destinationLat,
                        it.destinationLng,
                        MapType.TENCENT
                    ) { result, msg ->
                        if (result) {
                            dismiss()
                        } else {
                            AppLauncher.showToast(requireContext(), msg)
                        }
                    }
                }
            }

        }

    }

    /**
     * 支持的地图应用及其包名
     */
    enum class MapType(val packageName: String) {
        /**
         * packageName is only used for the install check; the launch itself goes by the URL scheme
         * built above.
         */
        AMAP("com.autonavi.minimap"),
        BAIDU("com.baidu.BaiduMap"),
        TENCENT("com.tencent.map")
    }

}
