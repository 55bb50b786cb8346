package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.StandInPlaces;

/**
 * Stand-in for the map SDK's location client (the real one needs a device and the map maker's
 * servers): startLocation answers, on the main thread, the point of the setting "amap.location"
 * (see StandInPlaces) with the address of the nearest stand-in place, or the error code it names.
 * A one-shot client answers once; otherwise it answers on each start.
 */
public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        handler.post(() -> {
            if (!started || listener == null) return;
            AMapLocation location = new AMapLocation("lbs");
            double[] point = StandInPlaces.devicePoint();
            if (point == null) {
                location.setErrorCode(StandInPlaces.deviceError());
                location.setErrorInfo("定位失败");
            } else {
                location.setLatitude(point[0]);
                location.setLongitude(point[1]);
                location.setAccuracy(30f);
                location.setTime(System.currentTimeMillis());
                location.setCountry("中国");
                StandInPlaces.Place p = StandInPlaces.nearest(point[0], point[1], 5000);
                if (p != null) {
                    location.setProvince(p.province);
                    location.setCity(p.city);
                    location.setDistrict(p.district);
                    location.setStreet(p.snippet);
                    location.setPoiName(p.title);
                    location.setAddress(p.province + p.city + p.district + p.township + p.snippet);
                    location.setDescription("在" + p.title + "附近");
                }
            }
            if (option.isOnceLocation()) started = false;
            listener.onLocationChanged(location);
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }
}
