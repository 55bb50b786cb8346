/*
 * Lists the two send pay modes, each with a numeric value and a description from string resources;
 * Gson maps the JSON strings "1" and "2" to them.
 */
package com.evrario.starsteward.module.home.gettask.send.call.pay.task;

import com.google.gson.annotations.SerializedName;
import com.evrario.starsteward.R;

import app.resources.ResourcesKt;

public enum SendPayMode {
    /**
     * The descriptions are read once, when the enum is first loaded, and keep whatever text was
     * returned then.
     */
    @SerializedName("1") SCAN(1, ResourcesKt.getString(R.string.red_case)),
    @SerializedName("2") CALL(2, ResourcesKt.getString(R.string.call_case));
    
    private final String desc;
    private final int value;

    private SendPayMode(int value, String desc) {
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
