/*
 * Counting progress, which Gson maps from the JSON strings "0", "1" and "2".
 */
package com.evrario.starsteward.support.pass.conifg.task;

import com.google.gson.annotations.SerializedName;

public enum CountStatus {
    @SerializedName("0")
    NO_COUNT,
    @SerializedName("1")
    COUNTING,
    @SerializedName("2")
    COUNTED
}
