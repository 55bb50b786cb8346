package com.melvozo.lib_base_common.upgrade.entity;

/**
 * The latest version the server offers. forceUpdate "1" = the upgrade must be taken (no close
 * button), "2" = it may be skipped; anything else = no upgrade.
 */
public class DeviceVersionBean {
    private String forceUpdate;
    private String version;
    private String description;
    private String downloadUrl;

    public String getForceUpdate() {
        return forceUpdate;
    }

    public String getVersion() {
        return version;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
