/*
 * JSON body for VirtualMobileV2Task, serialized by Gson under the keys starId, orderId and
 * businessType. It has no getters, so its values leave only through serialization.
 */
package com.evrario.starsteward.support.network.model;

import com.google.gson.annotations.SerializedName;

public final class VirtualMobileRequestModel {
    @SerializedName("starId")
    private final String starId;
    @SerializedName("orderId")
    private final String orderId;
    @SerializedName("businessType")
    private final int businessType;

    public VirtualMobileRequestModel(String starId, String orderId, int businessType) {
        this.starId = starId;
        this.orderId = orderId;
        this.businessType = businessType;
    }
}
