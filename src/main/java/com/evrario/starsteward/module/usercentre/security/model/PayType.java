/*
 * Payment channel that Gson parses from "1" or "2", each carrying a display text. The text is read
 * through ResourcesKt.getString only once, when the enum class is first initialized.
 */
package com.evrario.starsteward.module.usercentre.security.model;

import com.google.gson.annotations.SerializedName;
import com.evrario.starsteward.R;

import app.resources.ResourcesKt;

public enum PayType {
    @SerializedName("1")
    OnLine(ResourcesKt.getString(R.string.on_line_pay)),
    @SerializedName("2")
    OffLine(ResourcesKt.getString(R.string.off_line_pay));

    private final String desc;

    PayType(String desc) {
        this.desc = desc;
    }

    public final String getDesc() {
        return desc;
    }
}
