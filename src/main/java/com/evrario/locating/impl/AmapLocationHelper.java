/*
 * Requests a single high-accuracy position fix from the AMap location client. Each call configures
 * and starts a fresh client. LocationChangeListener then receives the fix, passes it to the caller
 * and tears that client down.
 */
package com.evrario.locating.impl;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.evrario.locating.model.Location;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AmapLocationHelper {

    public static final AmapLocationHelper INSTANCE = new AmapLocationHelper();

    private AmapLocationHelper() {
    }

    public final void requestLocation(Context context, Function1<? super Location, Unit> callBack) {
        AMapLocationClient mLocationClient = new AMapLocationClient(context);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        // This is a one-shot request, and the listener stops and destroys the client after its
        // first callback, so every call builds its own client.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setHttpTimeOut(30000);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.setLocationListener(new LocationChangeListener(context, callBack, mLocationClient));
        mLocationClient.startLocation();
    }

}
