/*
 * Holds one exception reason: a code and a display text from JSON, plus an exception type that has
 * no @SerializedName and is the only field with a setter.
 */
package com.evrario.starsteward.module.home.detail.model;

import com.google.gson.annotations.SerializedName;
import com.evrario.starsteward.core.model.BaseEntity;
import com.evrario.starsteward.module.home.tasklist.model.ExceptionType;

import java.util.Objects;

public final class ExceptionMsgModel extends BaseEntity {

    @SerializedName("msg_code")
    private final String msgCode;

    @SerializedName("msg_value")
    private final String msgValue;

    private ExceptionType exceptionCode;

    public ExceptionMsgModel(String msgCode, String msgValue) {
        this.msgCode = msgCode;
        this.msgValue = msgValue;
    }

    public final ExceptionType getExceptionCode() {
        return exceptionCode;
    }

    public final String getMsgCode() {
        return msgCode;
    }

    public final String getMsgValue() {
        return msgValue;
    }

    /**
     * Objects.equals makes a null msgCode give false rather than throw.
     * ExceptionModel.getChangeTimeReasonCode relies on this check to pick its reason.
     */
    public final boolean isChangeTimeReason() {
        return Objects.equals(this.msgCode, "7");
    }

    public final boolean isOtherReason() {
        return Objects.equals(this.msgCode, "0");
    }

    public final void setExceptionCode(ExceptionType exceptionType) {
        this.exceptionCode = exceptionType;
    }
}
