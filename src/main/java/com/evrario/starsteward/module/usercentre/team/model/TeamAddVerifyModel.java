/*
 * Response body of the add-member step. It holds the member's star id and a string flag saying
 * whether a secure package still has to be configured. The string is stored raw and read as a
 * boolean.
 */
package com.evrario.starsteward.module.usercentre.team.model;

import com.google.gson.annotations.SerializedName;
import com.evrario.starsteward.core.model.BaseEntity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TeamAddVerifyModel extends BaseEntity {
    @SerializedName("starId")
    private final String starId;

    @SerializedName("isNeedConfigSecurePkg")
    private final String isNeedConfigSecurePkg;

    public TeamAddVerifyModel() {
        // Mask 3 sets bits 1 and 2, so both fields start as null. This gives Gson an instance it
        // can fill.
        this(null, null, 3, null);
    }

    public TeamAddVerifyModel(String starId, String isNeedConfigSecurePkg) {
        this.starId = starId;
        this.isNeedConfigSecurePkg = isNeedConfigSecurePkg;
    }

    // Each bit set in mask replaces the matching argument with its default (null)
    public TeamAddVerifyModel(String starId, String isNeedConfigSecurePkg, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : starId, (mask & 2) != 0 ? null : isNeedConfigSecurePkg);
    }

    public final String getStarId() {
        return starId;
    }

    /**
     * This returns the raw string, not a boolean, despite the "is" prefix. Use isNeedConfigPkg for
     * the test.
     */
    public final String isNeedConfigSecurePkg() {
        return isNeedConfigSecurePkg;
    }

    public final boolean isNeedConfigPkg() {
        // The comparison is null-safe and is true only for the exact string "1". Null, "0", "true"
        // or any other value gives false.
        return Intrinsics.areEqual((Object) this.isNeedConfigSecurePkg, (Object) "1");
    }
}
