/*
 * Generic envelope that Gson fills from a server reply: the payload under "data", an error number
 * under "errno" and its message under "errmsg".
 */
package com.evrario.starsteward.support.network.model;

import com.google.gson.annotations.SerializedName;

public final class ApiResponse<T> {
    @SerializedName("data")
    private T data;
    @SerializedName("errmsg")
    private String errMsg;
    @SerializedName("errno")
    private final int errNo;

    @SerializedName("st")
    private final Long status2;

    /**
     * Gson builds instances through this no-argument constructor, so a reply without "errno" keeps
     * -1, which extStatus then reports as a failure.
     */
    public ApiResponse() {
        this.errNo = -1;
        this.status2 = 0L;
    }

    public final int getErrNo() {
        return this.errNo;
    }

    public final String getErrMsg() {
        return this.errMsg;
    }

    public final T getData() {
        return this.data;
    }
}
