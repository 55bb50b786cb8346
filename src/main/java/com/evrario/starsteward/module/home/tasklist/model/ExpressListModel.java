/*
 * Gson model for a page of ExpressModel items under key "list" with a count under "total". Both
 * fields are nullable, and a missing key leaves its field null.
 */
package com.evrario.starsteward.module.home.tasklist.model;

import com.google.gson.annotations.SerializedName;
import com.evrario.starsteward.core.model.BaseEntity;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;

public final class ExpressListModel extends BaseEntity {
    @SerializedName("list")
    private final ArrayList<ExpressModel> list;
    @SerializedName("total")
    private final Integer total;

    public ExpressListModel(ArrayList<ExpressModel> arrayList, Integer num) {
        this.list = arrayList;
        this.total = num;
    }

    public ExpressListModel(ArrayList arrayList, Integer num, int i, DefaultConstructorMarker marker) {
        // Bit 1 of i replaces arrayList with null; for example, i = 1 yields list null while total
        // keeps num.
        this((i & 1) != 0 ? null : arrayList, num);
    }

    public final ArrayList<ExpressModel> getList() {
        return list;
    }

    public final Integer getTotal() {
        return total;
    }
}
