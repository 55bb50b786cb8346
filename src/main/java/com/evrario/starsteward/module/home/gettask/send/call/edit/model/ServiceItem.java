/*
 * Lists the value-added service items by service code, which Gson uses to read and write each
 * constant. Each code is paired with a display name loaded from string resources once, at enum
 * initialization. getValue returns the same code, so a constant can be sent back under the code it
 * was read from.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.model;

import com.google.gson.annotations.SerializedName;
import com.evrario.starsteward.R;

import app.resources.ResourcesKt;

import java.io.Serializable;

public enum ServiceItem implements Serializable {
    @SerializedName("IN02")
    Insurance("IN02", ResourcesKt.getString(R.string.value_insurance)),
    /**
     * Insurance and Insurance2 carry different codes but the same display name, so the name alone
     * cannot tell them apart.
     */
    @SerializedName("IN21")
    Insurance2("IN21", ResourcesKt.getString(R.string.value_insurance)),
    @SerializedName("IN59")
    KeyAuth("IN59", ResourcesKt.getString(R.string.key_auth)),
    @SerializedName("IN03")
    SignReturn("IN03", ResourcesKt.getString(R.string.sign_return)),
    @SerializedName("IN41")
    Fresh("IN41", ResourcesKt.getString(R.string.remain_fresh)),
    @SerializedName("IN26")
    TimeSend("IN26", ResourcesKt.getString(R.string.time_send)),
    @SerializedName("IN04")
    TimeWaitNotify("IN04", ResourcesKt.getString(R.string.wait_notify_time)),
    @SerializedName("IN100")
    PeakResource("IN100", ResourcesKt.getString(R.string.peak_resource_fee)),
    @SerializedName("IN67")
    Package("IN67", ResourcesKt.getString(R.string.package_service)),
    @SerializedName("IN52")
    CheckSku("IN52", ResourcesKt.getString(R.string.sku_check)),
    @SerializedName("IN125")
    ToBox("IN125", ResourcesKt.getString(R.string.to_box_service)),
    @SerializedName("IN113")
    SelfSend("IN113", ResourcesKt.getString(R.string.fc_self_send_on_seal)),
    @SerializedName("OS09")
    OverWeight("OS09", ResourcesKt.getString(R.string.over_weight_fee));
    
    private final String serviceName;
    /**
     * Matches the SerializedName code of each constant.
     */
    private final String value;

    public final String getServiceName() {
        return this.serviceName;
    }

    public final String getValue() {
        return this.value;
    }

    private ServiceItem(String value, String serviceName) {
        this.value = value;
        this.serviceName = serviceName;
    }
}
