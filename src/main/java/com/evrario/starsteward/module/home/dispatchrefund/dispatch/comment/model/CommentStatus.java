/*
 * Models an order's comment state: Gson maps the JSON values "0", "1" and "2" to these constants,
 * and each constant carries fixed display text.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.comment.model;

import com.google.gson.annotations.SerializedName;

public enum CommentStatus {
    @SerializedName("0") WAITING_COMMENT("邀请客户扫码评价"),
    @SerializedName("1") RECEIVED_COMMENT("已收到评价"),
    @SerializedName("2") TIMEOUT_COMMENT("超时未评价");

    private final String desc;

    public final String getDesc() {
        return desc;
    }

    CommentStatus(String desc) {
        this.desc = desc;
    }
}
