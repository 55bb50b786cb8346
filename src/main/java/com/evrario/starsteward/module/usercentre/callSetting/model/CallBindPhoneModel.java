/*
 * One phone binding for a star ID, which Gson maps with the keys id, starId and phone. The query
 * fills the list with these, and a tapped row turns its entry back into JSON for the bind page.
 */
package com.evrario.starsteward.module.usercentre.callSetting.model;

import com.google.gson.annotations.SerializedName;
import com.evrario.starsteward.core.model.BaseEntity;

import java.io.Serializable;

public final class CallBindPhoneModel extends BaseEntity implements Serializable {
    @SerializedName("id")
    private final String id;

    @SerializedName("starId")
    private final String starId;

    @SerializedName("phone")
    private final String phone;

    public CallBindPhoneModel(String id, String starId, String phone) {
        this.id = id;
        this.starId = starId;
        this.phone = phone;
    }

    public final String getId() {
        return this.id;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final String getStarId() {
        return this.starId;
    }
}
