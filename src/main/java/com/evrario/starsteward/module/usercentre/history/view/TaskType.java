/*
 * Lists the task types the collect filter can offer. Each has a numeric value (null for ALL) and a
 * display label, and Gson maps the JSON strings "0", "1" and "2" to the constants.
 */
package com.evrario.starsteward.module.usercentre.history.view;

import com.google.gson.annotations.SerializedName;
import com.evrario.starsteward.R;

import app.resources.ResourcesKt;

public enum TaskType {
    @SerializedName("0") ALL(null, "全部任务"),
    /**
     * These labels are read from resources once, when the enum initialises.
     */
    @SerializedName("1") SCAN(1, ResourcesKt.getString(R.string.red_task)),
    @SerializedName("2") CALL(2, ResourcesKt.getString(R.string.call_task));

    private final String desc;
    private final Integer value;

    TaskType(Integer num, String str) {
        this.value = num;
        this.desc = str;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final Integer getValue() {
        return this.value;
    }
}
