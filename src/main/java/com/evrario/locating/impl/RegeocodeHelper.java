/*
 * Converts a latitude/longitude pair to an address by starting an asynchronous reverse-geocode
 * query, whose outcome reaches the caller through RegeocodeCallback.
 */
package com.evrario.locating.impl;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RegeocodeHelper {
    public static final RegeocodeHelper INSTANCE = new RegeocodeHelper();

    private RegeocodeHelper() {
    }

    public final void reverseGeocode(Context context, double lat, double lng, Float radius, Function2<? super String, ? super RegeocodeResult, Unit> callBack) {
        // A zero latitude or longitude returns at once without ever invoking the callback, so
        // callers must not wait on it for such input.
        if (lat == 0.0 || lng == 0.0) return;

        GeocodeSearch search = new GeocodeSearch(context);
        // A null radius falls back to 200.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(lat, lng), radius != null ? radius.floatValue() : 200.0F, "autonavi");

        search.setOnGeocodeSearchListener(new RegeocodeCallback(callBack));
        search.getFromLocationAsyn(query);
    }
}
