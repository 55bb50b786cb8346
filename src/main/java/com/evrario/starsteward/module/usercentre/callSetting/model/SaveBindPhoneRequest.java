package com.evrario.starsteward.module.usercentre.callSetting.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body that binds (id "0") or changes (the bound entry's id) the courier's call phone,
 * proven by the verification code sent for verId. Keys as CallBindPhoneModel / VerIdModel.
 */
public final class SaveBindPhoneRequest {
    @SerializedName("starId")
    private final String starId;

    @SerializedName("id")
    private final String id;

    @SerializedName("phone")
    private final String phone;

    @SerializedName("verCode")
    private final String verCode;

    @SerializedName("verId")
    private final String verId;

    public SaveBindPhoneRequest(String starId, String id, String phone, String verCode, String verId) {
        this.starId = starId;
        this.id = id;
        this.phone = phone;
        this.verCode = verCode;
        this.verId = verId;
    }
}
