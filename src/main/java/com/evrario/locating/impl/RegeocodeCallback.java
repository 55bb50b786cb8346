/*
 * Turns the geocode listener into a two-argument callback of error message and reverse-geocode
 * result; forward geocode results are ignored.
 */
package com.evrario.locating.impl;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;

import kotlin.jvm.functions.Function2;

public final class RegeocodeCallback implements GeocodeSearch.OnGeocodeSearchListener {
    final Function2 callBack;

    RegeocodeCallback(Function2 callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Code 1000 passes the result with an empty message. Any other code, for example 3, gives
        // "Geocode error code is 3" and a null result.
        if (rCode == 1000) {
            this.callBack.invoke("", result);
        } else {
            this.callBack.invoke("Geocode error code is " + rCode, null);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
    }
}
