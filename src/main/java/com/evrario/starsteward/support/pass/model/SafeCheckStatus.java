/*
 * Safety-check results decoded from "0" to "3", each carrying its number and a display text.
 */
package com.evrario.starsteward.support.pass.model;

import com.google.gson.annotations.SerializedName;
import com.evrario.starsteward.R;

import app.resources.ResourcesKt;

public enum SafeCheckStatus {
    @SerializedName("0")
    Fail(0, ResourcesKt.getString(R.string.safe_check_fail)),
    @SerializedName("1")
    Success(1, ResourcesKt.getString(R.string.safe_check_success)),
    @SerializedName("2")
    Unknown(2, ResourcesKt.getString(R.string.safe_need_check)),
    @SerializedName("3")
    NoNeed(3, "");

    /**
     *
     * @param value 值
     * @param desc 文案
     */
    SafeCheckStatus(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    private final String desc;

    private final int value;

    public final String getDesc() {
        return desc;
    }

    public final int getValue() {
        return value;
    }
}
