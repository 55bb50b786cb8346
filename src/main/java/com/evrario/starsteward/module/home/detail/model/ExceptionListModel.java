/*
 * Holds one JSON object of exception options read with Gson: the entries under "list" plus a
 * forbidden-action type, a notice text and two time-change texts. Each field is bound to its JSON
 * key by @SerializedName, is set once, and is returned unchanged by its getter.
 */
package com.evrario.starsteward.module.home.detail.model;

import com.google.gson.annotations.SerializedName;
import com.evrario.starsteward.core.model.BaseEntity;
import com.evrario.starsteward.module.home.tasklist.model.ExceptionType;

import java.util.ArrayList;

public final class ExceptionListModel extends BaseEntity {

    /**
     * Each entry is an ExceptionModel. The getter hands out this same list object, so a caller
     * that edits it also edits this model.
     */
    @SerializedName("list")
    private final ArrayList<ExceptionModel> exceptionList;

    @SerializedName("forbidden_actions")
    private final ExceptionType forbiddenActions;

    @SerializedName("forbidden_notice")
    private final String forbiddenNotice;

    @SerializedName("delivery_time_change")
    private final String deliveryTimeChange;

    @SerializedName("collect_time_change")
    private final String collectTimeChange;

    public ExceptionListModel(ArrayList<ExceptionModel> exceptionList, ExceptionType forbiddenActions, String forbiddenNotice, String deliveryTimeChange, String collectTimeChange) {
        this.exceptionList = exceptionList;
        this.forbiddenActions = forbiddenActions;
        this.forbiddenNotice = forbiddenNotice;
        this.deliveryTimeChange = deliveryTimeChange;
        this.collectTimeChange = collectTimeChange;
    }

    public final String getCollectTimeChange() {
        return collectTimeChange;
    }

    public final String getDeliveryTimeChange() {
        return deliveryTimeChange;
    }

    public final ArrayList<ExceptionModel> getExceptionList() {
        return exceptionList;
    }

    public final ExceptionType getForbiddenActions() {
        return forbiddenActions;
    }

    public final String getForbiddenNotice() {
        return forbiddenNotice;
    }
}
