/*
 * Holds the payment parameters the server returns for a deposit, one string per JSON key named in
 * the SerializedName annotations, plus the bill id. Every field is final and is exposed only
 * through its getter.
 */
package com.evrario.starsteward.module.home.deposit.model;

import com.google.gson.annotations.SerializedName;
import com.evrario.starsteward.common.base.model.BaseModel;

public final class DepositWeChatPayModel extends BaseModel {
    /**
     * Gson matches these annotation strings against the reply keys, not the Java field names.
     * Renaming a field is therefore harmless, but editing a key string stops that key from being
     * read into the field.
     */
    @SerializedName("appId")
    private final String appId;
    @SerializedName("bill_id")
    private final String billId;
    @SerializedName("nonceStr")
    private final String nonceStr;
    @SerializedName("packageValue")
    private final String packageValue;
    @SerializedName("partnerId")
    private final String partnerId;
    @SerializedName("prepayId")
    private final String prepayId;
    @SerializedName("sign")
    private final String sign;
    @SerializedName("timeStamp")
    private final String timeStamp;

    /**
     * The parameters start with billId and then follow a different order from the field
     * declarations, so callers must pass arguments in this signature's order.
     */
    public DepositWeChatPayModel(String billId, String appId, String partnerId, String prepayId, String packageValue, String nonceStr, String timeStamp, String sign) {
        this.billId = billId;
        this.appId = appId;
        this.partnerId = partnerId;
        this.prepayId = prepayId;
        this.packageValue = packageValue;
        this.nonceStr = nonceStr;
        this.timeStamp = timeStamp;
        this.sign = sign;
    }

    public final String getAppId() {
        return this.appId;
    }

    public final String getBillId() {
        return this.billId;
    }

    public final String getNonceStr() {
        return this.nonceStr;
    }

    public final String getPackageValue() {
        return this.packageValue;
    }

    public final String getPartnerId() {
        return this.partnerId;
    }

    public final String getPrepayId() {
        return this.prepayId;
    }

    public final String getSign() {
        return this.sign;
    }

    public final String getTimeStamp() {
        return this.timeStamp;
    }
}
