/*
 * Holds the order id and pay status of a send-call payment, read from JSON through Gson's
 * serialized names, and turns the numeric status into two yes/no checks that callers use instead
 * of comparing raw codes.
 */
package com.evrario.starsteward.module.home.gettask.send.call.pay.mdoel;

import com.google.gson.annotations.SerializedName;
import com.evrario.starsteward.core.model.BaseEntity;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SendCallPayModel extends BaseEntity {

    @SerializedName(value = "order_id")
    private final String orderId;

    @SerializedName(value = "pay_status")
    private final Integer payStatus;

    /**
     * Mask 3 sets both bits read by the helper constructor, so both fields start null.
     */
    public SendCallPayModel() {
        this(null, null, 3, null);
    }

    public SendCallPayModel(String orderId, Integer payStatus) {
        this.orderId = orderId;
        this.payStatus = payStatus;
    }

    /**
     * Bit 1 of i replaces orderId with null and bit 2 replaces payStatus; the marker is never
     * read.
     */
    public SendCallPayModel(String orderId, Integer payStatus, int i, DefaultConstructorMarker marker) {
        this((i & 1) != 0 ? (String) null : orderId, (i & 2) != 0 ? (Integer) null : payStatus);
    }

    public final String getOrderId() {
        return this.orderId;
    }

    public final Integer getPayStatus() {
        return this.payStatus;
    }

    /**
     * True only for status 1; a null status counts as not paid.
     */
    public final boolean isPaid() {
        Integer num = this.payStatus;
        return num != null && num.intValue() == 1;
    }

    /**
     * Status 0 or 2 allows paying; 1, null or any other value does not.
     */
    public final boolean isPayAvailable() {
        Integer num = this.payStatus;
        if (num != null && num.intValue() == 0) {
            return true;
        }
        Integer num2 = this.payStatus;
        return num2 != null && num2.intValue() == 2;
    }
}
