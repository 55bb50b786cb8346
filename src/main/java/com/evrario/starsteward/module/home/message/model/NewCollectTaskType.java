/*
 * Holds a single collect-task type that Gson reads from the JSON value "100". The number is kept
 * in type and a display text in desc.
 */
package com.evrario.starsteward.module.home.message.model;

import com.google.gson.annotations.SerializedName;

public enum NewCollectTaskType {
    @SerializedName("100")
    TASK_NEW_COLLECT_TASK(100, "新揽收任务");
    private final String desc;
    private final int type;

    private NewCollectTaskType(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final int getType() {
        return this.type;
    }
}
