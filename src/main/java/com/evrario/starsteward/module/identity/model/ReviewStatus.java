/*
 * Gson maps the review codes "1" and "2" to these constants, and getValue returns the same code
 * string.
 */
package com.evrario.starsteward.module.identity.model;

import com.google.gson.annotations.SerializedName;

public enum ReviewStatus {

    @SerializedName("1")
    Process("1"),

    @SerializedName("2")
    Pass("2");

    private final String value;

    ReviewStatus(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
