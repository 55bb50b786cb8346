/*
 * Two signing states, each with an integer code; Gson reads and writes them by the strings "0" and
 * "1" rather than by constant name.
 */
package com.evrario.starsteward.module.usercentre.salary.sign.model;

import com.google.gson.annotations.SerializedName;

public enum SignStatus {
    /**
     * 0 未签约
     **/
    @SerializedName("0")
    UnSign(0),
    /**
     * 1 已签约
     **/
    @SerializedName("1")
    Signed(1);

    private final int value;

    SignStatus(int i) {
        this.value = i;
    }

    /**
     * Returns the same number as the serialized string, as an int.
     */
    public final int getValue() {
        return this.value;
    }
}
