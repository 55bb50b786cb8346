/*
 * Evaluation status read from JSON: Gson maps the serialized names "-1" through "2" to these
 * constants, and each carries fixed display text rather than a resource lookup.
 */
package com.evrario.starsteward.module.home.tasklist.model;

import com.google.gson.annotations.SerializedName;

/**
 * 评价状态
 */
public enum CommentStatus {

    @SerializedName("-1")
    NO_NEED(""),

    @SerializedName("0")
    WAITING_COMMENT("待评价"),

    @SerializedName("1")
    COMMENTED("已评价"),

    @SerializedName("2")
    TIMEOUT("超时未评价");

    private final String desc;

    private CommentStatus(String desc) {
        this.desc = desc;
    }

    public final String getDesc() {
        return this.desc;
    }

}
