/*
 * Lists the three handover modes; Gson maps the JSON codes "1" to "3" to these constants, and
 * getValue returns the same number as an int.
 */
package com.evrario.starsteward.module.home.detail.model;

import com.google.gson.annotations.SerializedName;

/**
 * 交接方式
 */
public enum HandoverType {

    @SerializedName("1")
    Receiver(1),

    @SerializedName("2")
    Connector(2),

    @SerializedName("3")
    Branches(3);

    private final int value;

    HandoverType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
