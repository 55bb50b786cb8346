/*
 * Gson-mapped body holding one starId, which the bound-phone query sends.
 */
package com.evrario.starsteward.module.usercentre.callSetting.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class StarIdRequest {
    @SerializedName("starId")
    private final String starId;

    public StarIdRequest() {
        this(null, 1, null);
    }

    public StarIdRequest(String starId) {
        this.starId = starId;
    }

    /**
     * When bit 0 of defaults is set, the given starId is dropped and null is stored; the
     * no-argument constructor uses this.
     */
    public StarIdRequest(String starId, int defaults, DefaultConstructorMarker marker) {
        this((defaults & 1) != 0 ? null : starId);
    }
}
