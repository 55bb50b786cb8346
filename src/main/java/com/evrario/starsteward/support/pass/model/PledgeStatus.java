/*
 * Pledge state, which Gson decodes from the JSON strings "0", "1" and "2".
 */
package com.evrario.starsteward.support.pass.model;

import com.google.gson.annotations.SerializedName;

public enum PledgeStatus {
    @SerializedName("0")
    NoPledge,
    @SerializedName("1")
    Paid,
    @SerializedName("2")
    Returning
}
