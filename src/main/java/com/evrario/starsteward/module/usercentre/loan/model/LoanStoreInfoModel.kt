/*
 * Holds a store's address, area, rent, employees and investment, plus a jump URL and open type,
 * mapped by the SerializedName keys.
 */
package com.evrario.starsteward.module.usercentre.loan.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity
import java.io.Serializable

/**
 * Area and rent are strings here, while employees and investment are integers.
 */
data class LoanStoreInfoModel(
    @SerializedName("jump_url") var jumpUrl: String? = null,
    @SerializedName("open_type") var openType: Int? = null,
    @SerializedName("shop_detail_address") var shopDetailAddress: String? = null,
    @SerializedName("shop_area") var shopArea: String? = null,
    @SerializedName("shop_rent") var shopRent: String? = null,
    @SerializedName("shop_employees") var shopEmployees: Int? = null,
    @SerializedName("shop_invest") var shopInvest: Int? = null
) : BaseEntity(), Serializable {

    /**
     * Only an openType of 1 gives true.
     */
    val openWebView: Boolean
        get() = openType == 1
}
