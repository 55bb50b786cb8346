/*
 * Gson maps the info type codes "1" to "3" to these constants, and getValue returns each
 * constant's code string.
 */
package com.evrario.starsteward.module.identity.model;

import com.google.gson.annotations.SerializedName;

public enum InfoType {

    @SerializedName("1")
    BasicInfo("1"),

    @SerializedName("2")
    CertificateInfo("2"),

    @SerializedName("3")
    FaceInfo("3");

    private final String value;

    InfoType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
