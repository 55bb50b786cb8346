/*
 * An immutable holder for eight string values of a deposit payment, parsed from JSON and read back
 * through plain getters. Gson matches JSON keys to fields through @SerializedName, and billId is
 * the only field whose key differs from its name.
 */
package com.evrario.starsteward.module.usercentre.deposit.model;

import com.google.gson.annotations.SerializedName;
import com.evrario.starsteward.core.model.BaseEntity;

public final class DepositWeChatPayModel extends BaseEntity {
	@SerializedName(value = "appId")
	private final String appId;
	/**
	 * The key is bill_id in snake case, while every other key matches its field name; if this
	 * value changed, billId would no longer be filled from that key during parsing.
	 */
	@SerializedName(value = "bill_id")
	private final String billId;
	@SerializedName(value = "nonceStr")
	private final String nonceStr;
	@SerializedName(value = "packageValue")
	private final String packageValue;
	@SerializedName(value = "partnerId")
	private final String partnerId;
	@SerializedName(value = "prepayId")
	private final String prepayId;
	@SerializedName(value = "sign")
	private final String sign;
	@SerializedName(value = "timeStamp")
	private final String timeStamp;

	/**
	 * The argument order differs from the field order, with billId first and then appId, partnerId
	 * and prepayId, so positional calls must follow this order.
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
