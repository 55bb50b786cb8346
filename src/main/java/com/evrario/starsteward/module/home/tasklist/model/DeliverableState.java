/*
 * Whether a task can be delivered, decoded by Gson from "0" to "3"; getValue returns the same
 * number as the serialized name.
 */
package com.evrario.starsteward.module.home.tasklist.model;

import com.google.gson.annotations.SerializedName;

public enum DeliverableState {
    @SerializedName("0")
    Cannot(0),

    @SerializedName("1")
    Can(1),

    @SerializedName("2")
    Exception(2),

    @SerializedName("3")
    HaveToBoxException(3);

    private final int value;

    private DeliverableState(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
