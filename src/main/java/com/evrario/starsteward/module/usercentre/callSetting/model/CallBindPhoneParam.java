/*
 * Gson-mapped pair of phone number and star ID under the keys phone and starId; its values are set
 * only through the constructor.
 */
package com.evrario.starsteward.module.usercentre.callSetting.model;

import com.google.gson.annotations.SerializedName;

public final class CallBindPhoneParam {
    @SerializedName("phone")
    private final String phone;

    @SerializedName("starId")
    private final String starId;

    public CallBindPhoneParam(String phone, String starId) {
        this.phone = phone;
        this.starId = starId;
    }
}
