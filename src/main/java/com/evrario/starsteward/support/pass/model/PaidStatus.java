/*
 * Payment flag where Paid decodes from "1" and NotPaid from "0", unlike their ordinal order.
 */
package com.evrario.starsteward.support.pass.model;

import com.google.gson.annotations.SerializedName;

public enum PaidStatus {
    @SerializedName("1")
    Paid,
    @SerializedName("0")
    NotPaid
}
