/*
 * Three case kinds a task can carry, each with a localized label and a numeric code matching its
 * Gson serialized name.
 */
package com.evrario.starsteward.module.home.tasklist.model;

import app.resources.ResourcesKt;
import com.google.gson.annotations.SerializedName;
import com.evrario.starsteward.R;

public enum CaseType {


    @SerializedName("1")
    Red(ResourcesKt.getString(R.string.red_case), 1),

    @SerializedName("2")
    Call(ResourcesKt.getString(R.string.call_case), 2),

    @SerializedName("3")
    Self(ResourcesKt.getString(R.string.self_way), 3);

    /**
     * Looked up from string resources once, when the enum class initializes, and never refreshed
     * after that.
     */
    private final String desc;
    private final int value;

    private CaseType(String desc, int value) {
        this.desc = desc;
        this.value = value;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final int getValue() {
        return this.value;
    }
}
