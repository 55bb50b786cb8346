/*
 * Three package kinds that Gson maps from the JSON strings "1", "2" and "3". Each carries a fixed
 * title, a description read from string resources, a value equal to its serialized code, and a
 * separate sequence number.
 */
package com.evrario.starsteward.module.usercentre.team.model;

import app.resources.ResourcesKt;

import com.google.gson.annotations.SerializedName;
import com.evrario.starsteward.R;

public enum ComboType {
    @SerializedName("1")
    YEAR("长期套餐", ResourcesKt.getString(R.string.year_combo_desc), 1, 3),
    @SerializedName("2")
    MONTH("月套餐", ResourcesKt.getString(R.string.month_combo_desc), 2, 1),
    @SerializedName("3")
    DAY("日套餐", ResourcesKt.getString(R.string.day_combo_desc), 3, 2);

    private final String desc;
    private final int sequence;
    private final String title;
    private final int value;

    private ComboType(String title, String desc, int value, int sequence) {
        this.title = title;
        this.desc = desc;
        this.value = value;
        this.sequence = sequence;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final int getSequence() {
        return this.sequence;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getValue() {
        return this.value;
    }
}
