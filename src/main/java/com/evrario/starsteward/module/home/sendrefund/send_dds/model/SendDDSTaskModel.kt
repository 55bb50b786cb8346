/*
 * Describes one task parsed by Gson: express and order identifiers plus the consignor's province,
 * city, county, address, name and mobile, mapped to shorter property names.
 */
package com.evrario.starsteward.module.home.sendrefund.send_dds.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

/**
 * select has no SerializedName and defaults to false. As a var, it can change after parsing.
 */
data class SendDDSTaskModel(
    @SerializedName("express_id") val expressId: String? = null,
    @SerializedName("order_id") val orderId: String? = null,
    @SerializedName("consignor_province") val province: String? = null,
    @SerializedName("consignor_city") val city: String? = null,
    @SerializedName("consignor_county") val county: String? = null,
    @SerializedName("consignor_address") val address: String? = null,
    @SerializedName("consignor_name") val name: String? = null,
    @SerializedName("consignor_mobile") val phone: String? = null,
    var select: Boolean = false
) : BaseEntity()
