/*
 * Kind of steward, which Gson decodes from the JSON strings "0" through "2".
 */
package com.evrario.starsteward.support.pass.model;

import com.google.gson.annotations.SerializedName;

public enum StewardType {
    @SerializedName("0")
    Unknown,
    @SerializedName("1")
    StarSteward,
    @SerializedName("2")
    Deliver

}
