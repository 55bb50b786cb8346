/*
 * Account state decoded from "0" to "2"; isAccountEnable treats only Available as enabled.
 */
package com.evrario.starsteward.support.pass.model;

import com.google.gson.annotations.SerializedName;

public enum AccountStatus {
    @SerializedName("0")
    Disable,
    @SerializedName("1")
    Available,
    @SerializedName("2")
    TeamQuit
}
