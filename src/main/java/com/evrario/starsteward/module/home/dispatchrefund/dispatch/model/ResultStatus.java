/*
 * Gson maps the JSON strings "0", "1" and "2" to Wait, Success and Fail, and getValue returns that
 * same string.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.model;

import com.google.gson.annotations.SerializedName;

public enum ResultStatus {
    @SerializedName("0") Wait("0"), @SerializedName("1") Success("1"), @SerializedName("2") Fail("2");

    private final String value;

    ResultStatus(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
