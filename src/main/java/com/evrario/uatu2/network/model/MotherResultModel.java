package com.evrario.uatu2.network.model;

import com.google.gson.annotations.SerializedName;

/**
 * The collector's reply envelope: status 0 is success (BaseSFTaskKt.extStatus), else message
 * tells why.
 */
public class MotherResultModel<T> {
    @SerializedName("errno")
    private int status;

    @SerializedName("errmsg")
    private String message;

    private T data;

    public int getStatus() {
        return this.status;
    }

    public String getMessage() {
        return this.message;
    }

    public T getData() {
        return this.data;
    }
}
