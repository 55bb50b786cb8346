/*
 * Shows a driving route on an AMap map, from the device's current position to a fixed destination.
 * After the view is created, initMap sets up the map and installs a LocationSource. Once the map
 * calls activate on that source, a one-shot location client sets startPoint and searchRoute sends
 * an asynchronous drive query. onDriveRouteSearched joins the first path's step polylines into one
 * point list, then frames it, draws it and marks its last point. The lifecycle callbacks forward
 * to the MapView and shut down the location client when the page is hidden or destroyed.
 */
package com.evrario.starsteward.module.home.detail.maproute;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.resources.ResourcesKt;
import app.toast.ToastManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.evrario.starsteward.R;
import com.evrario.starsteward.ViewIds;
import com.evrario.starsteward.support.base.page.BaseFragment;
import com.evrario.starsteward.support.widget.StatusButtonView;
import com.evrario.starsteward.util.ContextUtilsKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Only the drive-result callback does anything; the bus, ride and walk callbacks are empty because
 * searchRoute only issues drive queries.
 */
public final class MapRouteFragment extends BaseFragment implements RouteSearch.OnRouteSearchListener {

    static {
        new Companion();
    }

    /**
     * Maps view ids to views, filled lazily by _$_findCachedViewById and emptied in onDestroyView.
     */
    private HashMap _$_findViewCache;
    /**
     * Stays null until initMap runs, which is why every use checks it for null first.
     */
    private AMap aMap;
    /**
     * Created lazily in activate and destroyed and nulled in both deactivate and
     * onSupportInvisible, so the next activate always builds a fresh client.
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Set only by a successful location fix; together with endPoint from initMap it forms the
     * FromAndTo passed to the search.
     */
    private LatLonPoint startPoint;
    private LatLonPoint endPoint;
    private RouteSearch routeSearch;
    /**
     * Holds the listener the map hands over in activate; null means no location session is
     * running, and fixes that arrive then are dropped.
     */
    private LocationSource.OnLocationChangedListener locationListener;

    /**
     * Does nothing when the map is not ready; otherwise adds one fixed, non-draggable marker.
     */
    private final void addMarker(LatLng latLng) {
        Unit unit;
        AMap aMap2 = this.aMap;
        if (aMap2 != null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            markerOptions.visible(true);
            markerOptions.draggable(false);
            // The drawable is decoded again on every call rather than cached.
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_target_dot)));
            unit = Unit.INSTANCE;
            aMap2.addMarker(markerOptions);
        }
    }

    /**
     * Converts each service-side LatLonPoint to a map-side LatLng in the same order, because the
     * polyline joins its points in sequence.
     */
    private final void drawRoutePolyline(ArrayList<LatLonPoint> arrayList) {
        AMap aMap2 = this.aMap;
        if (aMap2 != null) {
            PolylineOptions polylineOptions = new PolylineOptions();
            // The initial capacity is the list's own size; 10 is only the fallback for iterables
            // that are not collections.
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                LatLonPoint latLonPoint = (LatLonPoint) it.next();
                arrayList2.add(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
            }
            polylineOptions.addAll(arrayList2).width(20.0f).setDottedLine(false).geodesic(true).color(Color.parseColor("#539CFF"));
            aMap2.addPolyline(polylineOptions);
        }
    }

    /**
     * Bounds are collected before the map check; the caller guarantees at least one point, so
     * build() always has something to enclose.
     */
    private final void zoomToRoute(ArrayList<LatLonPoint> arrayList) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            LatLonPoint latLonPoint = (LatLonPoint) it.next();
            builder.include(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
        }
        AMap aMap2 = this.aMap;
        if (aMap2 == null) {
            return;
        }
        // The four paddings keep the route away from the screen edges, with more room at the top
        // (100dp) and bottom (180dp) than at the sides (50dp each).
        aMap2.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), ResourcesKt.getDp(50.0f), ResourcesKt.getDp(50.0f), ResourcesKt.getDp(100.0f), ResourcesKt.getDp(180.0f)));
    }

    /**
     * Builds a new RouteSearch on each call and registers this fragment as its listener, so the
     * result comes back through onDriveRouteSearched.
     */
    private final void searchRoute() {
        RouteSearch.FromAndTo fromAndTo;
        this.routeSearch = new RouteSearch(getContext());
        RouteSearch routeSearch2 = this.routeSearch;
        if (routeSearch2 != null) {
            routeSearch2.setRouteSearchListener(this);
        }
        fromAndTo = new RouteSearch.FromAndTo(this.startPoint, this.endPoint);
        // Drive mode 0, with no via points, no avoided areas and no avoided road.
        RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
        // The dialog shown here is dismissed at the start of onDriveRouteSearched, whatever the
        // outcome.
        showLoadingDialog();
        RouteSearch routeSearch3 = this.routeSearch;
        if (routeSearch3 != null) {
            routeSearch3.calculateDriveRouteAsyn(driveRouteQuery);
        }
    }

    /**
     * Wires the exit image to popBack and the call view to dial a fixed number; it relies on
     * getView being available, so it runs from initMap.
     */
    private final void removeChildFragments() {
        ((ImageView) _$_findCachedViewById(ViewIds.exitIv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MapRouteFragment.this.popBack();
            }
        });
        ((StatusButtonView) _$_findCachedViewById(ViewIds.callPhoneView)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Context context = MapRouteFragment.this.getContext();
                // getContext is null once the fragment is detached, and in that case the tap does
                // nothing.
                if (context != null) {
                    ContextUtilsKt.call(context, "13800000000");
                }
            }
        });
    }

    /**
     * Supplies the map's location dot from a one-shot AMapLocationClient instead of the map's
     * built-in locating, and uses the fix to start the route search.
     */
    private final void setupLocationSource() {
        AMap aMap2 = this.aMap;
        if (aMap2 != null) {
            aMap2.setLocationSource(new LocationSource() {

                @Override
                public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
                    // Kept in the fragment so the location callback can forward fixes to the map.
                    MapRouteFragment.this.locationListener = onLocationChangedListener;
                    // When a client already exists, a repeated activate only swaps the listener
                    // and starts no new request.
                    if (MapRouteFragment.this.locationClient == null) {
                        MapRouteFragment.this.locationClient = new AMapLocationClient(MapRouteFragment.this.getContext());
                        MapRouteFragment.this.locationOption = new AMapLocationClientOption();
                        AMapLocationClientOption aMapLocationClientOption = MapRouteFragment.this.locationOption;
                        if (aMapLocationClientOption != null) {
                            // Once mode delivers a single fix and then stops, which matches the
                            // deactivate that follows every callback.
                            aMapLocationClientOption.setOnceLocation(true);
                        }
                        AMapLocationClientOption aMapLocationClientOption2 = MapRouteFragment.this.locationOption;
                        if (aMapLocationClientOption2 != null) {
                            aMapLocationClientOption2.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                        }
                        AMapLocationClient aMapLocationClient = MapRouteFragment.this.locationClient;
                        if (aMapLocationClient != null) {
                            aMapLocationClient.setLocationListener(new AMapLocationListener() {

                                @Override
                                public final void onLocationChanged(AMapLocation aMapLocation) {
                                    // A fix that arrives after deactivate has cleared the
                                    // listener, or a null location, is ignored, but deactivate
                                    // still runs below.
                                    if (MapRouteFragment.this.locationListener != null && aMapLocation != null) {
                                        // Error code 0 means success; any other code is shown in a
                                        // toast with its code and error text.
                                        if (aMapLocation.getErrorCode() == 0) {
                                            LocationSource.OnLocationChangedListener locationListener = MapRouteFragment.this.locationListener;
                                            if (locationListener != null) {
                                                locationListener.onLocationChanged(aMapLocation);
                                            }
                                            // The current location becomes the route's start point
                                            MapRouteFragment.this.startPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                                            // Each successful fix triggers exactly one drive
                                            // search.
                                            MapRouteFragment.this.searchRoute();
                                        } else {
                                            StringBuilder append = new StringBuilder().append("location error :").append(aMapLocation.getErrorCode()).append(": ");
                                            String errorInfo = aMapLocation.getErrorInfo();
                                            ToastManager.showNormal$default(ToastManager.instance, append.append(errorInfo).toString(), 0, 2, null);
                                        }
                                    }
                                    // Ends the session after every callback, success or failure,
                                    // by stopping and destroying the client, so one activation
                                    // yields one fix.
                                    deactivate();
                                }
                            });
                        }
                        AMapLocationClient aMapLocationClient2 = MapRouteFragment.this.locationClient;
                        if (aMapLocationClient2 != null) {
                            // The options must be applied before startLocation for the single-fix
                            // mode to take effect.
                            aMapLocationClient2.setLocationOption(MapRouteFragment.this.locationOption);
                        }
                        AMapLocationClient aMapLocationClient3 = MapRouteFragment.this.locationClient;
                        if (aMapLocationClient3 != null) {
                            aMapLocationClient3.startLocation();
                        }
                    }
                }

                @Override
                public void deactivate() {
                    // The listener is cleared first so that any late fix is dropped by the check
                    // in onLocationChanged.
                    MapRouteFragment.this.locationListener = null;
                    if (MapRouteFragment.this.locationClient != null) {
                        AMapLocationClient aMapLocationClient = MapRouteFragment.this.locationClient;
                        if (aMapLocationClient != null) {
                            aMapLocationClient.stopLocation();
                        }
                        AMapLocationClient aMapLocationClient2 = MapRouteFragment.this.locationClient;
                        if (aMapLocationClient2 != null) {
                            aMapLocationClient2.onDestroy();
                        }
                    }
                    // Nulled unconditionally so that the next activate passes its null check and
                    // creates a new client.
                    MapRouteFragment.this.locationClient = null;
                }
            });
        }
    }

    /**
     * Expects MapView.onCreate to have run already, which onViewCreated does just before calling
     * this.
     */
    private final void initMap() {
        // Fixed destination of the route
        this.endPoint = new LatLonPoint(39.985937d, 116.393105d);
        MapView mapView = (MapView) _$_findCachedViewById(ViewIds.mapView);
        this.aMap = mapView.getMap();
        AMap aMap2 = this.aMap;
        if (aMap2 != null) {
            aMap2.setMyLocationEnabled(true);
        }
        AMap aMap3 = this.aMap;
        if (aMap3 != null) {
            UiSettings uiSettings = aMap3.getUiSettings();
            if (uiSettings != null) {
                uiSettings.setMyLocationButtonEnabled(false);
            }
        }
        AMap aMap4 = this.aMap;
        if (aMap4 != null) {
            UiSettings uiSettings2 = aMap4.getUiSettings();
            if (uiSettings2 != null) {
                uiSettings2.setZoomControlsEnabled(false);
            }
        }
        AMap aMap5 = this.aMap;
        if (aMap5 != null) {
            UiSettings uiSettings3 = aMap5.getUiSettings();
            if (uiSettings3 != null) {
                uiSettings3.setAllGesturesEnabled(true);
            }
        }
        AMap aMap6 = this.aMap;
        if (aMap6 != null) {
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationType(1);
            myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_nav));
            // An anchor of 0.5, 0.5 centres the icon on the location point.
            myLocationStyle.anchor(0.5f, 0.5f);
            myLocationStyle.radiusFillColor(Color.parseColor("#333B4859"));
            myLocationStyle.strokeColor(Color.parseColor("#333B4859"));
            Unit unit = Unit.INSTANCE;
            aMap6.setMyLocationStyle(myLocationStyle);
        }
        setupLocationSource();
        AMap aMap7 = this.aMap;
        if (aMap7 != null) {
            // Enabled again after the LocationSource is installed, so the map's location layer
            // runs with that source in place.
            aMap7.setMyLocationEnabled(true);
        }
        removeChildFragments();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    /**
     * Returns null without caching when there is no root view yet; an id that findViewById misses
     * is stored as null and looked up again on the next call.
     */
    public View _$_findCachedViewById(int i) {
        View view;
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view2 = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view2 == null) {
            View view3 = getView();
            if (view3 == null) {
                return null;
            }
            view = view3.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        } else {
            view = view2;
        }
        return view;
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View inflate = layoutInflater.inflate(R.layout.fragment_map_route, viewGroup, false);
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // By this point onDestroyView has cleared the cache and getView may be null, so the lookup
        // can return null, and the check covers that case.
        MapView mapView = (MapView) _$_findCachedViewById(ViewIds.mapView);
        if (mapView != null) {
            mapView.onDestroy();
        }
        AMapLocationClient aMapLocationClient = this.locationClient;
        // Releases any client still held, for example if the page was destroyed while a fix was
        // pending.
        if (aMapLocationClient != null && aMapLocationClient != null) {
            aMapLocationClient.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MapView mapView = (MapView) _$_findCachedViewById(ViewIds.mapView);
        if (mapView != null) {
            mapView.onDestroy();
        }
        // Clearing the cache stops a recreated view from getting views from the old hierarchy.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
        String str;
        ToastManager toastManager;
        List list = null;
        // Dismissed first so the loading dialog closes on every path, including errors.
        BaseFragment.dismissLoadingDialog$default(this, false, 1, null);
        // 1000 is the success code of the route search
        if (errorCode != 1000) {
            ToastManager toastManager2 = ToastManager.instance;
            // Only the raw numeric code is shown to the user.
            ToastManager.showWarning$default(toastManager2, String.valueOf(errorCode), 0, 2, null);
        } else if ((driveRouteResult != null ? driveRouteResult.getPaths() : null) == null || driveRouteResult.getPaths().size() <= 0) {
            toastManager = ToastManager.instance;
            str = getString(R.string.no_route);
            ToastManager.showWarning$default(toastManager, str, 0, 2, null);
        } else {
            ArrayList arrayList = new ArrayList();
            // Only the first path is used, and any other paths are ignored.
            DrivePath drivePath = (DrivePath) CollectionsKt.firstOrNull((List) driveRouteResult.getPaths());
            if (drivePath != null) {
                list = drivePath.getSteps();
            }
            if (list != null) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    DriveStep driveStep = (DriveStep) it.next();
                    List<LatLonPoint> polyline;
                    // A null step or a step with no polyline adds no points.
                    if (driveStep == null || (polyline = driveStep.getPolyline()) == null) {
                        polyline = new ArrayList<>();
                    }
                    // Step polylines are joined in order; for example, a step of 3 points followed
                    // by one of 2 points gives 5 points.
                    arrayList.addAll(polyline);
                }
            }
            // With no points there is nothing to frame, draw or mark.
            if (arrayList.isEmpty()) {
                return;
            }
            // The camera is framed first, then the line is drawn.
            zoomToRoute(arrayList);
            drawRoutePolyline(arrayList);
            // The list is known to be non-empty here, so lastOrNull returns a point, and the
            // marker goes on the route's final point.
            LatLonPoint latLonPoint = (LatLonPoint) CollectionsKt.lastOrNull((List) arrayList);
            double latitude = latLonPoint.getLatitude();
            LatLonPoint latLonPoint2 = (LatLonPoint) CollectionsKt.lastOrNull((List) arrayList);
            addMarker(new LatLng(latitude, latLonPoint2.getLongitude()));
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        MapView mapView = (MapView) _$_findCachedViewById(ViewIds.mapView);
        if (mapView != null) {
            // The MapView keeps its own state and needs the fragment's bundle forwarded to it.
            mapView.onSaveInstanceState(bundle);
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        MapView mapView = (MapView) _$_findCachedViewById(ViewIds.mapView);
        if (mapView != null) {
            // Pauses the map and ends location the same way deactivate does, so hiding the page
            // also discards a pending fix.
            mapView.onPause();
        }
        this.locationListener = null;
        if (this.locationClient != null) {
            AMapLocationClient aMapLocationClient = this.locationClient;
            if (aMapLocationClient != null) {
                aMapLocationClient.stopLocation();
            }
            AMapLocationClient aMapLocationClient2 = this.locationClient;
            if (aMapLocationClient2 != null) {
                aMapLocationClient2.onDestroy();
            }
        }
        this.locationClient = null;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        MapView mapView = (MapView) _$_findCachedViewById(ViewIds.mapView);
        if (mapView != null) {
            // Resumes the map that onSupportInvisible paused.
            mapView.onResume();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((MapView) _$_findCachedViewById(ViewIds.mapView)).onCreate(bundle);
        initMap();
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {
    }

    /**
     * Has no members; the static block only instantiates it once when the class loads.
     */
    public static final class Companion {
        private Companion() {
        }
    }

}
