/*
 * Gson maps the entry requirement codes "0" to "2" to these constants, and getValue returns each
 * constant's code string.
 */
package com.evrario.starsteward.module.identity.model;

import com.google.gson.annotations.SerializedName;

public enum EntryRequirement {

    @SerializedName("0")
    Process("0"),

    @SerializedName("1")
    NeedStudyExam("1"),

    @SerializedName("2")
    NeedDeposit("2");

    private final String value;

    EntryRequirement(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
