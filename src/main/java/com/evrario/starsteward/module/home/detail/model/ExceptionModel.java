/*
 * Describes one exception kind read from JSON: its code, its display text from key "value", and
 * two reason lists. getChangeTimeReasonCode searches the "msg_list" reasons, using
 * ExceptionMsgModel.isChangeTimeReason, for the time-change reason's code.
 */
package com.evrario.starsteward.module.home.detail.model;

import com.google.gson.annotations.SerializedName;
import com.evrario.starsteward.core.model.BaseEntity;
import com.evrario.starsteward.module.home.tasklist.model.ExceptionType;

import java.util.ArrayList;
import java.util.Iterator;

public final class ExceptionModel extends BaseEntity {

    @SerializedName("exception_code")
    private final ExceptionType exceptionCode;

    @SerializedName("value")
    private final String exceptionName;

    /**
     * Read from "new_msg_list", while the next field comes from "msg_list". Only the latter is
     * searched for a time-change reason.
     */
    @SerializedName("new_msg_list")
    private final ArrayList<ExceptionMsgModel> dispatchExceptionReasons;

    @SerializedName("msg_list")
    private final ArrayList<ExceptionMsgModel> sendExceptionReasons;

    public ExceptionModel(ExceptionType exceptionCode, String exceptionName, ArrayList<ExceptionMsgModel> dispatchExceptionReasons, ArrayList<ExceptionMsgModel> sendExceptionReasons) {
        this.exceptionCode = exceptionCode;
        this.exceptionName = exceptionName;
        this.dispatchExceptionReasons = dispatchExceptionReasons;
        this.sendExceptionReasons = sendExceptionReasons;
    }

    /**
     * Returns the msgCode of the first send reason whose code is "7", so the result is either "7"
     * or null. A null list, an empty list or a list with no match gives null; for example, codes
     * ["0","7"] give "7" and ["0"] give null.
     */
    public final String getChangeTimeReasonCode() {
        ExceptionMsgModel item = null;
        if (sendExceptionReasons != null) {
            Iterator<ExceptionMsgModel> iterator = sendExceptionReasons.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    // The reset is needed because item still holds the last element checked.
                    // Without it, a list with no match would return that element's code.
                    item = null;
                    break;
                }
                item = iterator.next();
                if (item.isChangeTimeReason()) {
                    break;
                }
            }
        } else {
            item = null;
        }
        return item == null ? null : item.getMsgCode();
    }

    public final ArrayList<ExceptionMsgModel> getDispatchExceptionReasons() {
        return dispatchExceptionReasons;
    }

    public final ExceptionType getExceptionCode() {
        return exceptionCode;
    }

    public final String getExceptionName() {
        return exceptionName;
    }

    public final ArrayList<ExceptionMsgModel> getSendExceptionReasons() {
        return sendExceptionReasons;
    }
}
