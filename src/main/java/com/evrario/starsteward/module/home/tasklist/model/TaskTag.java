/*
 * Labels that can be attached to a task, decoded by Gson from the positive codes "1" to "9" and
 * the negative codes "-1" to "-3" and "-96" to "-99". It stores no numeric code, only a label, so
 * the code exists only as the serialized name.
 */
package com.evrario.starsteward.module.home.tasklist.model;

import app.resources.ResourcesKt;
import com.google.gson.annotations.SerializedName;
import com.evrario.starsteward.R;

public enum TaskTag {
    @SerializedName("1")
    IMPORTANT(ResourcesKt.getString(R.string.important_customer)),

    @SerializedName("2")
    NEED_TO_DOOR(ResourcesKt.getString(R.string.need_to_door)),

    @SerializedName("3")
    MOTHER_CHILD(ResourcesKt.getString(R.string.mother_child_express)),

    @SerializedName("4")
    NEED_PHONE(ResourcesKt.getString(R.string.need_to_phone)),

    @SerializedName("5")
    FRESH(ResourcesKt.getString(R.string.fresh_express)),

    @SerializedName("6")
    NEED_PHOTOS(ResourcesKt.getString(R.string.need_to_take_photos)),

    @SerializedName("7")
    USER_VOICE(ResourcesKt.getString(R.string.user_voice)),

    @SerializedName("8")
    FY(ResourcesKt.getString(R.string.need_fy)),

    @SerializedName("9")
    FY_SIGN(ResourcesKt.getString(R.string.fy_sign)),

    /**
     * PRODUCT is built with literal text instead of a resource lookup, unlike every other tag
     * here.
     */
    @SerializedName("-1")
    PRODUCT(""),

    @SerializedName("-2")
    PASSWORD(ResourcesKt.getString(R.string.tag_klj)),

    /**
     * TO_PAY, RED_CASE and SELF_WAY read the same string resources as PayType.ToPay, CaseType.Red
     * and CaseType.Self, so their labels match.
     */
    @SerializedName("-3")
    TO_PAY(ResourcesKt.getString(R.string.to_pay)),

    @SerializedName("-98")
    COD(ResourcesKt.getString(R.string.tag_dshk)),

    @SerializedName("-99")
    RED_CASE(ResourcesKt.getString(R.string.red_case)),

    @SerializedName("-97")
    SELF_WAY(ResourcesKt.getString(R.string.self_way)),

    @SerializedName("-96")
    WPH_RETURN_EXCHANGE(ResourcesKt.getString(R.string.wph_return_exchange));

    private final String desc;

    private TaskTag(String desc) {
        this.desc = desc;
    }

    public final String getDesc() {
        return this.desc;
    }
}
