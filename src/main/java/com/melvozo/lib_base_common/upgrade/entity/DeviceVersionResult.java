package com.melvozo.lib_base_common.upgrade.entity;

/**
 * Reply of usersystem/device/version/getDeviceVersion: code 200 with the latest version in data.
 */
public class DeviceVersionResult {
    private Integer code;
    private DeviceVersionBean data;

    public Integer getCode() {
        return code;
    }

    public DeviceVersionBean getData() {
        return data;
    }
}
