/*
 * Holds one order row in a withdrawal's detail, with its order type, express id, commission and
 * insurance fee text, each bound to a JSON key by @SerializedName. The no-arg constructor passes
 * mask 15 to the masked constructor, so every field starts at a non-null default (SEND, "", 0,
 * ""). Gson builds the object through that constructor and then overwrites the fields whose keys
 * are present. The getters and setters read and write the fields directly, with no checks.
 */
package com.evrario.starsteward.module.usercentre.salary.history.model;

import com.google.gson.annotations.SerializedName;

import com.evrario.starsteward.core.model.BaseEntity;
import com.evrario.starsteward.module.usercentre.salary.list.model.SalaryOrderType;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HistoryWithdrawDetailModel extends BaseEntity {

    /**
     * order_type : 类型
     */
    @SerializedName(value="order_type")
    private SalaryOrderType orderType;

    /**
     * express_id : 单号
     */
    @SerializedName(value="express_id")
    private String expressId;

    /**
     * commission : 提成
     */
    @SerializedName(value="commission")
    private Integer commission;


    /**
     * insurance_fee_info : 保价费
     */
    @SerializedName(value="insurance_fee_info")
    private String insuranceFeeInfo;

    public HistoryWithdrawDetailModel() {
        // Mask 15 is binary 1111 and sets bits 1, 2, 4 and 8, so every argument takes its default
        // and the nulls passed here are ignored.
        this(null, null, null, null, 15, null);
    }

    /**
     * Stores the arguments exactly as given, nulls included; defaults are applied only by the
     * masked constructor.
     */
    public HistoryWithdrawDetailModel(SalaryOrderType orderType, String expressId, Integer commission, String insuranceFeeInfo) {
        super();
        this.orderType = orderType;
        this.expressId = expressId;
        this.commission = commission;
        this.insuranceFeeInfo = insuranceFeeInfo;
    }

    // Bits of mask mark the arguments that take their default value
    public HistoryWithdrawDetailModel(SalaryOrderType orderType, String expressId, Integer commission, String insuranceFeeInfo, int mask, DefaultConstructorMarker marker) {
        // Each bit is tested on its own. For example, mask 6 (2 | 4) gives expressId "" and
        // commission 0, while orderType and insuranceFeeInfo keep the passed values; the marker
        // argument is not read.
        this(
                ((mask & 1) != 0) ? SalaryOrderType.SEND : orderType,
                ((mask & 2) != 0) ? "" : expressId,
                ((mask & 4) != 0) ? Integer.valueOf(0) : commission,
                ((mask & 8) != 0) ? "" : insuranceFeeInfo
        );
    }

    public final Integer getCommission() {
        return commission;
    }

    public final String getExpressId() {
        return expressId;
    }

    public final String getInsuranceFeeInfo() {
        return insuranceFeeInfo;
    }

    public final SalaryOrderType getOrderType() {
        return orderType;
    }

    public final void setCommission(Integer commission) {
        this.commission = commission;
    }

    public final void setExpressId(String expressId) {
        this.expressId = expressId;
    }

    public final void setInsuranceFeeInfo(String insuranceFeeInfo) {
        this.insuranceFeeInfo = insuranceFeeInfo;
    }

    public final void setOrderType(SalaryOrderType orderType) {
        this.orderType = orderType;
    }
}
