/*
 * Task states decoded by Gson from their serialized codes, with each code exposed again through
 * getValue.
 */
package com.evrario.starsteward.module.home.tasklist.model;

import com.google.gson.annotations.SerializedName;

public enum TaskState {
    @SerializedName("100")
    Hand(100),
    // 签收单/完结单
    @SerializedName("200")
    SignOrDone(200),
    // 退回单
    @SerializedName("300")
    Return(300),
    @SerializedName("400")
    Processing(400),
    @SerializedName("500")
    AbnormalEnd(500),
    // 入箱单
    @SerializedName("600")
    ToBox(600),
    // 异常单完结
    @SerializedName("800")
    ExceptionEnd(800),
    /**
     * The 40 to 70 codes are declared after 800, so ordinal order and compareTo do not follow
     * numeric code order.
     */
    @SerializedName("40")
    CallSend(40),
    @SerializedName("50")
    CallException(50),
    @SerializedName("60")
    CallReturn(60),
    @SerializedName("70")
    CallDone(70);

    private final int value;

    private TaskState(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
