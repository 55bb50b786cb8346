/*
 * Handles the single callback of a one-shot location request. A successful fix is logged and saved
 * through LocationStore. Then the result, successful or not, is converted to the Location model
 * and handed to the caller. Finally the client that produced it is stopped and destroyed.
 */
package com.evrario.locating.impl;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.evrario.locating.model.Location;

import app.launcher.AppLauncher;
import app.launcher.LocationStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class LocationChangeListener implements AMapLocationListener {

    final Context context;

    final Function1<Location, Unit> callBack;

    final AMapLocationClient client;

    LocationChangeListener(Context context, Function1 callBack, AMapLocationClient client) {
        this.context = context;
        this.callBack = callBack;
        this.client = client;
    }

    @Override
    public final void onLocationChanged(AMapLocation location) {
        // Only error code 0 is saved, so a failed fix never overwrites the stored position.
        if (location.getErrorCode() == 0) {
            AppLauncher.logError("保存了最新位置在SP中：" + location.getLatitude() + "、" + location.getLongitude());
            new LocationStore(this.context).saveLocation(Location.Companion.toLocation(location));
        }

        // This runs on failure too, with whatever Location the failed result converts to.
        this.callBack.invoke(Location.Companion.toLocation(location));
        this.client.stopLocation();
        this.client.onDestroy();
    }
}
