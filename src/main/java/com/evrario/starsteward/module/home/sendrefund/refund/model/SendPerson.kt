/*
 * Gson model of the sending party's contact and address under consignor-prefixed keys, matching
 * ReceiverPerson but with an extra company field.
 */
package com.evrario.starsteward.module.home.sendrefund.refund.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

/**
 * All properties are nullable with null defaults, so a missing key leaves null; Kotlin names use
 * an originate prefix, and consignorDistCityCode becomes originateCityCode.
 */
data class SendPerson(
    @SerializedName("consignorName")
    val originateContact: String? = null,
    @SerializedName("consignorMobile")
    val originateMobile: String? = null,
    @SerializedName("consignorCountry")
    val originateCountry: String? = null,
    @SerializedName("consignorCompany")
    val originateCompany: String? = null,
    @SerializedName("consignorProvince")
    val originateProvince: String? = null,
    @SerializedName("consignorCity")
    val originateCity: String? = null,
    @SerializedName("consignorCounty")
    val originateCounty: String? = null,
    @SerializedName("consignorCountyCode")
    val originateCountyCode: String? = null,
    @SerializedName("consignorAddress")
    val originateAddress: String? = null,
    @SerializedName("consignorDeptCode")
    val originateLocationCode: String? = null,
    @SerializedName("consignorDistCityCode")
    val originateCityCode: String? = null
) : BaseEntity()
