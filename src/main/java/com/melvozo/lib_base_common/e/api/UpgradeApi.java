/*
 * Retrofit declarations for a version check, sent as a GET with device type and version as query
 * parameters, and for a streamed file download.
 */
package com.melvozo.lib_base_common.e.api;

import com.melvozo.lib_base_common.upgrade.entity.DeviceVersionResult;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface UpgradeApi {
    @GET("usersystem/device/version/getDeviceVersion")
    Observable<DeviceVersionResult> checkVersion(
            @Query("deviceType") String deviceType, @Query("deviceVersion") String deviceVersion
    );

    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Header("RANGE") String range, @Url String url);
}
