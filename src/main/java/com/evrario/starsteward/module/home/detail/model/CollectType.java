/*
 * Lists the two collect types; Gson maps the JSON codes "1" and "2" to these constants, and an
 * unmatched code gives null.
 */
package com.evrario.starsteward.module.home.detail.model;

import com.google.gson.annotations.SerializedName;
import com.evrario.starsteward.R;

import app.resources.ResourcesKt;

public enum CollectType {
    @SerializedName("1")
    ScanOrder(1, ResourcesKt.getString(R.string.scan_order)),

    @SerializedName("2")
    CallOrder(2, ResourcesKt.getString(R.string.call_order));

    private final int value;
    private final String desc;

    CollectType(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public final String getDesc() {
        return desc;
    }

    public final int getValue() {
        return value;
    }
}
