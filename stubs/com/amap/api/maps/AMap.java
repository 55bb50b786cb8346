package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.StandInPlaces;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's map controller (the real one draws with native libraries): keeps the
 * camera and "my location" state. Enabling my location activates the location source (the app's own);
 * a camera move reports onCameraChangeFinish on the main thread; the map reports loaded once its view
 * is created. Markers and lines added are kept on the map (not drawn).
 */
public class AMap {
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle;
    private LocationSource locationSource;
    private OnCameraChangeListener cameraChangeListener;
    private OnMapLoadedListener mapLoadedListener;
    private boolean loaded;
    private Location myLocation;
    private final List<MarkerOptions> markers = new ArrayList<>();
    private final List<PolylineOptions> polylines = new ArrayList<>();

    AMap() {
        double[] p = StandInPlaces.devicePoint();
        StandInPlaces.Place first = StandInPlaces.PLACES.get(0);
        cameraPosition = new CameraPosition(p == null ? new LatLng(first.lat, first.lng) : new LatLng(p[0], p[1]), 10f);
    }

    public UiSettings getUiSettings() { return uiSettings; }

    public boolean isMyLocationEnabled() { return myLocationEnabled; }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (locationSource == null) return;
        if (enabled) {
            // The received location is only stored in myLocation, whereas the SDK would draw the
            // location marker in the style set.
            locationSource.activate(location -> myLocation = location);
        } else {
            locationSource.deactivate();
        }
    }

    public void setMyLocationStyle(MyLocationStyle style) { myLocationStyle = style; }

    public void setLocationSource(LocationSource source) { locationSource = source; }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) { cameraChangeListener = listener; }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
        if (loaded && listener != null) handler.post(listener::onMapLoaded);
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
        OnCameraChangeListener l = cameraChangeListener;
        if (l == null) return;
        CameraPosition position = cameraPosition;
        l.onCameraChange(position);
        handler.post(() -> l.onCameraChangeFinish(position));
    }

    /**
     * Returns nothing, unlike the SDK, whose addMarker returns the Marker it places; addPolyline
     * below likewise returns no Polyline.
     */
    public void addMarker(MarkerOptions options) { markers.add(options); }

    public void addPolyline(PolylineOptions options) { polylines.add(options); }

    void onLoaded() {
        if (loaded) return;
        loaded = true;
        if (mapLoadedListener != null) handler.post(mapLoadedListener::onMapLoaded);
    }
}
