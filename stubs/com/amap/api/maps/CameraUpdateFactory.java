package com.amap.api.maps;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/** Stand-in for the map SDK's camera move factory (only the members called). */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(new CameraPosition(latLng, zoom));
    }

    /**
     * Centres on the bounds at the largest zoom (3 to 20) at which they fit the screen less the padding (pixels),
     * in the map's Mercator projection (256 pixels for the world at zoom 0).
     */
    public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int left, int right, int top, int bottom) {
        DisplayMetrics screen = Resources.getSystem().getDisplayMetrics();
        double width = Math.max(1, screen.widthPixels - left - right), height = Math.max(1, screen.heightPixels - top - bottom);
        double lngSpan = (bounds.northeast.longitude - bounds.southwest.longitude) / 360;
        double latSpan = (mercator(bounds.northeast.latitude) - mercator(bounds.southwest.latitude)) / (2 * Math.PI);
        double zoom = Math.min(log2(width / 256 / Math.max(lngSpan, 1e-9)), log2(height / 256 / Math.max(latSpan, 1e-9)));
        LatLng centre = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        return new CameraUpdate(new CameraPosition(centre, (float) Math.max(3, Math.min(20, zoom))));
    }

    private static double mercator(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }

    private static double log2(double x) {
        return Math.log(x) / Math.log(2);
    }
}
