/*
 * SMS delivery status decoded by Gson from "0" to "3", each with a numeric code equal to its
 * serialized name.
 */
package com.evrario.starsteward.module.home.tasklist.model;

import app.resources.ResourcesKt;
import com.google.gson.annotations.SerializedName;
import com.evrario.starsteward.R;

public enum SmsSendStatus {
    /**
     * NeverSend takes literal text, while the other three take their labels from string resources
     * once, when the enum initializes.
     */
    @SerializedName("0")
    NeverSend(0, ""),

    @SerializedName("1")
    Sending(1, ResourcesKt.getString(R.string.sms_sending)),

    @SerializedName("2")
    SendSuccess(2, ResourcesKt.getString(R.string.sms_send_success)),

    @SerializedName("3")
    SendFail(3, ResourcesKt.getString(R.string.sms_send_fail));

    private final int value;
    private final String desc;

    private SmsSendStatus(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final int getValue() {
        return this.value;
    }
}
