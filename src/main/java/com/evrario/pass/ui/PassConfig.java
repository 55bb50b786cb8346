/*
 * Holds eight values that the constructor sets once and the getters read back. The first
 * constructor rejects a null baseUrl, appId, deviceId or uiConfigBuilder with Kotlin's null-check
 * exception. appVersion, extraInfo and channel may be null. The second constructor is the Kotlin
 * default-arguments entry: its mask chooses which trailing arguments fall back to their defaults
 * before it delegates to the first.
 */
package com.evrario.pass.ui;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * What PassUiManager.init needs: the login API's address, the app's identity on it, the UI
 * configuration and the optional CAS settings (extraInfo).
 */
public final class PassConfig {
    private final String baseUrl;
    private final String appVersion;
    private final String appId;
    private final String deviceId;
    private final PassUIConfigBuilder uiConfigBuilder;
    private final PassExtraInfo extraInfo;
    private final boolean environment;
    private final String channel;

    public PassConfig(String baseUrl, String appVersion, String appId, String deviceId, PassUIConfigBuilder uiConfigBuilder,
                      PassExtraInfo extraInfo, boolean environment, String channel) {
        // The checks run in this order, so when several arguments are null the exception names the
        // first of them, starting with baseUrl.
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        Intrinsics.checkNotNullParameter(uiConfigBuilder, "uiConfigBuilder");
        this.baseUrl = baseUrl;
        this.appVersion = appVersion;
        this.appId = appId;
        this.deviceId = deviceId;
        this.uiConfigBuilder = uiConfigBuilder;
        this.extraInfo = extraInfo;
        this.environment = environment;
        this.channel = channel;
    }

    // Default-arguments constructor: mask bits 32, 64 and 128 default extraInfo, environment and channel.
    public PassConfig(String baseUrl, String appVersion, String appId, String deviceId, PassUIConfigBuilder uiConfigBuilder,
                      PassExtraInfo extraInfo, boolean environment, String channel, int mask, DefaultConstructorMarker marker) {
        // Example: mask 160 (32 | 128) passes extraInfo and channel as null and keeps the given
        // environment. Mask 64 forces environment to false whatever was passed.
        this(baseUrl, appVersion, appId, deviceId, uiConfigBuilder, (mask & 32) != 0 ? null : extraInfo,
                (mask & 64) == 0 && environment, (mask & 128) != 0 ? null : channel);
    }

    public final String getBaseUrl() {
        return baseUrl;
    }

    /** Sent as the platform field of every request; "" when not given. */
    public final String getAppVersion() {
        return appVersion == null ? "" : appVersion;
    }

    public final String getAppId() {
        return appId;
    }

    public final String getDeviceId() {
        return deviceId;
    }

    public final PassUIConfigBuilder getUiConfigBuilder() {
        return uiConfigBuilder;
    }

    public final PassExtraInfo getExtraInfo() {
        return extraInfo;
    }

    /** True for a debug (test) environment. */
    public final boolean getEnvironment() {
        return environment;
    }

    /**
     * A null channel becomes "", so callers can use it directly; getExtraInfo, by contrast, may
     * return null.
     */
    public final String getChannel() {
        return channel == null ? "" : channel;
    }
}
