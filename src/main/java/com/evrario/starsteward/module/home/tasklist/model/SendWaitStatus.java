/*
 * Waiting stages of a send task, decoded by Gson from "10", "20" and "30"; each carries that same
 * number as its code and a label read once from string resources.
 */
package com.evrario.starsteward.module.home.tasklist.model;

import app.resources.ResourcesKt;
import com.google.gson.annotations.SerializedName;
import com.evrario.starsteward.R;

public enum SendWaitStatus {


    @SerializedName("10")
    Collect(10, ResourcesKt.getString(R.string.send_wait_collect)),

    @SerializedName("20")
    Pay(20, ResourcesKt.getString(R.string.send_wait_pay)),

    @SerializedName("30")
    HandOver(30, ResourcesKt.getString(R.string.send_wait_handover));

    private final String desc;

    private final int value;

    /**
     * Parameter order is (value, desc), the reverse of the field declarations.
     */
    private SendWaitStatus(int value, String desc) {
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
