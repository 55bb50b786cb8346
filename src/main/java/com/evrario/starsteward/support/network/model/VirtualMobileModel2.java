/*
 * Payload of VirtualMobileV2Task's reply, holding the virtual customer phone number read from the
 * "virtualCustomerTel" JSON key.
 */
package com.evrario.starsteward.support.network.model;

import com.google.gson.annotations.SerializedName;

public final class VirtualMobileModel2 {
    @SerializedName("virtualCustomerTel")
    private String virtualCustomerTel;

    public final String getVirtualCustomerTel() {
        return this.virtualCustomerTel;
    }
}
