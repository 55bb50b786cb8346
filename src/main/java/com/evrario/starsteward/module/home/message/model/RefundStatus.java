/*
 * Maps the refund states that Gson reads from "0", "1" and "2" to constants, each keeping the same
 * number as a boxed Integer status.
 */
package com.evrario.starsteward.module.home.message.model;

import com.google.gson.annotations.SerializedName;

public enum RefundStatus {
    @SerializedName("0")
    REFUNDING(0),
    @SerializedName("1")
    REFUNDED(1),
    @SerializedName("2")
    REFUND_FAIL(2);
    private final Integer status;

    private RefundStatus(Integer status) {
        this.status = status;
    }

    public final Integer getStatus() {
        return this.status;
    }
}
