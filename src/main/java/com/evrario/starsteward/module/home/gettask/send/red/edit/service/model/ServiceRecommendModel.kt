/*
 * Maps one recommended service entry from JSON, holding its codes, amount, materials and a nested
 * required-information block. The selection flag is stored as a raw string and read or written
 * through a Boolean property, and each entry can carry MaterialModel lines.
 */
package com.evrario.starsteward.module.home.gettask.send.red.edit.service.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.ServiceItem

/**
 * Any raw selection value except "1", including null or a missing field, reads as unselected.
 * Setting isSelected rewrites the raw string, and since that string is a constructor property, it
 * also changes equals, hashCode and copy.
 */
data class ServiceRecommendModel(
    @SerializedName("service_code")
    val serviceCode: ServiceItem? = null,
    @SerializedName("service_name")
    val serviceName: String? = null,
    @SerializedName("amt")
    val amt: String? = null,
    @SerializedName("attr1")
    var attr1: String? = null,
    @SerializedName("is_selected")
    private var isSelectedRaw: String? = null,
    @SerializedName("material_infos")
    val materialInfos: List<MaterialModel>? = null,
    @SerializedName("recommend_type")
    val recommendType: String? = null,
    @SerializedName("fee_code")
    val feeCode: ServiceItem? = null,
    @SerializedName("mutex_fee_code")
    val mutexFeeCode: String? = null,
    @SerializedName("reachTime")
    val reachTime: String? = null,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("use_coupon")
    val useCoupon: Int? = null,
    @SerializedName("required_information")
    val requiredInformation: ServiceInfoModel? = null
): BaseEntity() {

    // The server encodes the selection flag as "1" (selected) or "0"
    var isSelected: Boolean
        get() = isSelectedRaw == "1"
        set(value) { isSelectedRaw = if (value) "1" else "0" }

    /**
     * One material line inside a recommended service, with a code, a name and an amount string.
     */
    data class MaterialModel(
        @SerializedName("materialCode")
        val materialCode: String? = null,
        @SerializedName("materialName")
        val materialName: String? = null,
        @SerializedName("amt")
        val amt: String? = null
    ): BaseEntity()
}
