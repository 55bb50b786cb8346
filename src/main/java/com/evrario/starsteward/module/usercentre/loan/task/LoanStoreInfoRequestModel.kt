/*
 * Collects store details for submission under snake_case JSON keys and reports whether every store
 * field is filled.
 */
package com.evrario.starsteward.module.usercentre.loan.task

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.uatu2.helper.Uatu2CommonUtil

data class LoanStoreInfoRequestModel(
    @SerializedName("shop_detail_address") var shopDetailAddress: String? = null,
    @SerializedName("shop_area") var shopArea: Int? = null,
    @SerializedName("shop_rent") var shopRent: Int? = null,
    @SerializedName("shop_employees") var shopEmployees: Int? = null,
    @SerializedName("shop_invest") var shopInvest: Int? = null,
    @SerializedName("client_ip") var clientIP: String? = Uatu2CommonUtil.getIp()
) : BaseEntity() {

    /**
     * An empty address counts as missing, but zero passes: shopArea = 0 still allows submit, and
     * clientIP is not checked.
     */
    val canSubmit: Boolean
        get() = !shopDetailAddress.isNullOrEmpty() && shopArea != null
                && shopRent != null && shopEmployees != null && shopInvest != null
}
