/*
 * Gson target for a search result holding two ExpressModel lists: the unfinished entries come from
 * JSON "list" and the finished ones from "history_list". Both fields are final and set only
 * through the constructors.
 */
package com.evrario.starsteward.module.home.search.model;

import com.google.gson.annotations.SerializedName;
import com.evrario.starsteward.core.model.BaseEntity;
import com.evrario.starsteward.module.home.tasklist.model.ExpressModel;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;

public final class SearchExpressModel extends BaseEntity {

    @SerializedName("history_list")
    private final ArrayList<ExpressModel> historyList;
    @SerializedName("list")
    private final ArrayList<ExpressModel> unFinishList;

    public final ArrayList<ExpressModel> getUnFinishList() {
        return this.unFinishList;
    }

    public final ArrayList<ExpressModel> getHistoryList() {
        return this.historyList;
    }

    public SearchExpressModel() {
        // Mask 3 sets bits 1 and 2, so both lists default to null, and callers of the getters must
        // handle null.
        this(null, null, 3, null);
    }

    /**
     * Stores the given lists as they are, without copying, so later changes to a passed list show
     * through the getters.
     */
    public SearchExpressModel(ArrayList<ExpressModel> unFinishList, ArrayList<ExpressModel> historyList) {
        this.unFinishList = unFinishList;
        this.historyList = historyList;
    }

    // Default-argument constructor: each set bit in mask selects that parameter's default.
    public SearchExpressModel(ArrayList unFinishList, ArrayList historyList, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : unFinishList, (mask & 2) != 0 ? null : historyList);
    }
}
