/*
 * Insurance state, which Gson decodes from the JSON strings "0", "1" and "2".
 */
package com.evrario.starsteward.support.pass.model;

import com.google.gson.annotations.SerializedName;

public enum InsuranceStatus {
    @SerializedName("0")
    UnAvailable,
    @SerializedName("1")
    NeedDayInsure,
    @SerializedName("2")
    Available
}
