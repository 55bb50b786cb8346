package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.StandInPlaces;

/**
 * Stand-in for the map SDK's geocoder (the real one asks the map maker's servers): a reverse geocode
 * answers the address of the stand-in's nearest place within the query's radius (code 1000), or
 * 1800 (no address) when none is that close; on the main thread.
 */
public class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        StandInPlaces.Place p = StandInPlaces.nearest(query.getPoint().getLatitude(), query.getPoint().getLongitude(), query.getRadius());
        OnGeocodeSearchListener l = listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (p == null) {
                l.onRegeocodeSearched(null, 1800);
            } else {
                RegeocodeAddress address = new RegeocodeAddress(p.province + p.city + p.district + p.township + p.snippet + p.title,
                        p.province, p.city, p.district, p.township);
                l.onRegeocodeSearched(new RegeocodeResult(query, address), 1000);
            }
        });
    }
}
