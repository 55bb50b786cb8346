/*
 * Lists the payment methods, each with a numeric code that Gson maps from its number string. Each
 * also has a display name, read from string resources when the enum is first initialized.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.model;

import com.google.gson.annotations.SerializedName;
import com.evrario.starsteward.R;

import app.resources.ResourcesKt;

import java.io.Serializable;

public enum PayMethod implements Serializable {
    @SerializedName("1")
    SendPay(1, ResourcesKt.getString(R.string.send_pay_cash)),
    @SerializedName("2")
    ToPay(2, ResourcesKt.getString(R.string.receiver_pay)),
    @SerializedName("3")
    ThirdPay(3, ResourcesKt.getString(R.string.send_month_pay)),
    @SerializedName("4")
    SendMonthPay(4, ResourcesKt.getString(R.string.send_month_pay)),
    @SerializedName("5")
    ToMonthPay(5, ResourcesKt.getString(R.string.to_month_pay));
    
    /**
     * Not final, so setPayName replaces the name for every user of that constant, since each
     * constant exists only once.
     */
    private String payName;
    private final int value;

    public final String getPayName() {
        return this.payName;
    }

    public final int getValue() {
        return this.value;
    }

    public final void setPayName(String payName) {
        this.payName = payName;
    }

    private PayMethod(int value, String payName) {
        this.value = value;
        this.payName = payName;
    }
}
