/*
 * Handover kinds, each with a numeric code and display text; the SerializedName values make Gson
 * read and write them as the strings "1" to "3", matching their codes.
 */
package com.evrario.starsteward.module.home.dispatchrefund.refund.model;

import com.google.gson.annotations.SerializedName;

public enum HandoverType {
    @SerializedName("1")RETURN_ACCEPT_SEND(1, "归还收派员"),
    @SerializedName("2")RETURN_SHUTTLE(2, "归还收派员"),
    @SerializedName("3")RETURN_BRANCHES(3, "归还至网点");
    private final int type;

    public String getDesc() {
        return desc;
    }

    private final String desc;

    public int getType() {
        return type;
    }

    /**
     *
     * @param desc         the description
     */
    HandoverType(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

}
