/*
 * Secure package purchase states, read by Gson from the JSON strings "0", "1" and "2".
 */
package com.evrario.starsteward.module.usercentre.team.model;

import com.google.gson.annotations.SerializedName;

public enum SecurePackageStatus {
    @SerializedName("0")
    NOT_BUY,//未购买
    @SerializedName("1")
    WAITING,
    @SerializedName("2")
    FINISHED
}
