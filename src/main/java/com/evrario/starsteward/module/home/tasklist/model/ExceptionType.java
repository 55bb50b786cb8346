/*
 * Exception categories of a task, decoded by Gson from "0" to "5", each with a numeric code equal
 * to its serialized name and a label read from string resources once, when the enum initializes.
 */
package com.evrario.starsteward.module.home.tasklist.model;

import app.resources.ResourcesKt;
import com.google.gson.annotations.SerializedName;
import com.evrario.starsteward.R;

import java.io.Serializable;

public enum ExceptionType implements Serializable {
    @SerializedName("0")
    Normal(0, ResourcesKt.getString(R.string.exception_normal)),

    @SerializedName("1")
    DelayOrCancel(1, ResourcesKt.getString(R.string.exception_delay)),

    @SerializedName("2")
    Reject(2, ResourcesKt.getString(R.string.exception_reject)),

    @SerializedName("3")
    Transfer(3, ResourcesKt.getString(R.string.exception_transfer)),

    @SerializedName("4")
    Over(4, ResourcesKt.getString(R.string.exception_over)),

    @SerializedName("5")
    DelayDispatch(5, ResourcesKt.getString(R.string.delay_dispatch));

    /**
     * Codes run 0 to 5 in declaration order, so getValue() equals ordinal() here; reordering the
     * constants would change ordinal() but not the serialized mapping.
     */
    private final int value;
    private final String desc;

    private ExceptionType(int value, String desc) {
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
