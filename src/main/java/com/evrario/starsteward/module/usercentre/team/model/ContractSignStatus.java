/*
 * Contract signing states that Gson reads from the JSON strings "0" to "3". Each state keeps the
 * same number as an int value and a fixed Chinese description for display.
 */
package com.evrario.starsteward.module.usercentre.team.model;

import com.google.gson.annotations.SerializedName;

public enum ContractSignStatus {
    @SerializedName("0")
    Unsigned(0, "合同待签署"),
    @SerializedName("1")
    Signing(1, "合同签署中"),
    @SerializedName("2")
    SignSuccessful(2, "合同已签署"),
    @SerializedName("3")
    SignFailed(3, "合同签署失败");

    /**
     * This always matches the constant's serialized code, so either one can be used for lookups.
     */
    private final int value;
    private final String desc;

    private ContractSignStatus(int value, String desc) {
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
