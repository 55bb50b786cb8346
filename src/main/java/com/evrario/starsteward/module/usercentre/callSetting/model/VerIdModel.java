/*
 * Gson-filled holder for one verId value, read through its getter.
 */
package com.evrario.starsteward.module.usercentre.callSetting.model;

import com.google.gson.annotations.SerializedName;

public final class VerIdModel {
    @SerializedName("verId")
    private String verId;

    public final String getVerId() {
        return this.verId;
    }
}
