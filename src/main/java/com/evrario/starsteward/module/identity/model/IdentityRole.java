/*
 * Gson maps the role codes "1" to "4" to these constants, and getValue returns the same code
 * string for use outside JSON.
 */
package com.evrario.starsteward.module.identity.model;

import com.google.gson.annotations.SerializedName;

public enum IdentityRole {

    @SerializedName("1")
    CommunityManager("1"),

    @SerializedName("2")
    HouseOwner("2"),

    @SerializedName("3")
    HouseTenant("3"),

    @SerializedName("4")
    RegionalOutsourcing("4");

    private final String value;

    IdentityRole(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
