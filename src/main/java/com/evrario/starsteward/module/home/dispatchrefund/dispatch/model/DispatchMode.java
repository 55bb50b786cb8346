/*
 * Enumerates three dispatch modes, each with an int code and display text; Gson maps the JSON
 * strings "1", "2" and "3" to the constants, matching each constant's value.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.model;

import com.google.gson.annotations.SerializedName;
import com.evrario.starsteward.R;

import app.resources.ResourcesKt;

public enum DispatchMode {
    @SerializedName("1") WaitingDispatch(1, ResourcesKt.getString(R.string.waiting_dispatch)),
    @SerializedName("2") OtherWay(2, ResourcesKt.getString(R.string.dispatch_other_way)),
    @SerializedName("3") Disabled(3, ResourcesKt.getString(R.string.could_not_be_signed_together));

    /**
     * Looked up from string resources once, when the enum class is initialized, and that same
     * string is returned by every later getDesc call.
     */
    private final String desc;

    private final int value;

    DispatchMode(int value, String desc) {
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
