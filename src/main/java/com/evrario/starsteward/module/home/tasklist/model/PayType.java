/*
 * Payment methods, decoded by Gson from "1" to "4", each pairing a numeric code equal to its
 * serialized name with a label fetched from string resources when the enum initializes.
 */
package com.evrario.starsteward.module.home.tasklist.model;

import app.resources.ResourcesKt;
import com.google.gson.annotations.SerializedName;
import com.evrario.starsteward.R;

public enum PayType {
    @SerializedName("1")
    SendPay(1, ResourcesKt.getString(R.string.send_pay)),

    @SerializedName("2")
    ToPay(2, ResourcesKt.getString(R.string.to_pay)),

    @SerializedName("3")
    Third(3, ResourcesKt.getString(R.string.third_pay)),

    @SerializedName("4")
    MonthCard(4, ResourcesKt.getString(R.string.month_card));

    /**
     * Codes start at 1, so getValue() is ordinal() plus one.
     */
    private final int value;
    private final String desc;

    private PayType(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final int getValue() {
        return this.value;
    }
}
