/*
 * Gson maps the JSON strings "0", "1" and "2" to these three payment states.
 */
package com.evrario.starsteward.module.usercentre.security.model;

import com.google.gson.annotations.SerializedName;

public enum PayStatus {
    @SerializedName("0")
    NotPay,
    @SerializedName("1")
    Paying,
    @SerializedName("2")
    Paid
}
