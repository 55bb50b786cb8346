/*
 * Review states, decoded by Gson from "0" to "3", each paired with a display label and a text
 * color. Each constant also keeps its number in value, matching its JSON string.
 */
package com.evrario.starsteward.support.pass.model;

import com.google.gson.annotations.SerializedName;
import com.evrario.starsteward.R;

import app.resources.ResourcesKt;

public enum AuditStatusDisplay {
    /**
     * Labels and colors are looked up through ResourcesKt only once, when the enum class is first
     * initialized, so they stay fixed from then on.
     */
    @SerializedName("0")
    NotCommit(0, ResourcesKt.getString(R.string.not_commit), ResourcesKt.getColor(R.color.color_ff5c19)),
    @SerializedName("1")
    UnderReview(1, ResourcesKt.getString(R.string.under_review), ResourcesKt.getColor(R.color.color_008df0)),
    @SerializedName("2")
    Passed(2, ResourcesKt.getString(R.string.passed), ResourcesKt.getColor(R.color.color_666666)),
    @SerializedName("3")
    Refused(3, ResourcesKt.getString(R.string.refused), ResourcesKt.getColor(R.color.color_fa5151));

    /**
     *
     * @param value 值
     * @param color 颜色
     */
    AuditStatusDisplay(int value, String desc, int color) {
        this.value = value;
        this.desc = desc;
        this.color = color;
    }

    private final String desc;

    private final int value;

    private final int color;

    public final int getColor() {
        return color;
    }

    public final String getDesc() {
        return desc;
    }

    public final int getValue() {
        return value;
    }
}
