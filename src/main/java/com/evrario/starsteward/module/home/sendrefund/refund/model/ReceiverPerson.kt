/*
 * Gson model of the receiving party's contact and address, serialized under addressee-prefixed
 * JSON keys.
 */
package com.evrario.starsteward.module.home.sendrefund.refund.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

/**
 * Every property is nullable and defaults to null, so Kotlin also generates a no-argument
 * constructor and a key absent from the JSON leaves null; Kotlin names differ from the wire keys,
 * e.g. addresseeDeptCode maps to destinationLocationCode.
 */
data class ReceiverPerson(
    @SerializedName("addresseeName")
    val destinationContact: String? = null,
    @SerializedName("addresseeMobile")
    val destinationMobile: String? = null,
    @SerializedName("addresseeCountry")
    val destinationCountry: String? = null,
    @SerializedName("addresseeProvince")
    val destinationProvince: String? = null,
    @SerializedName("addresseeCity")
    val destinationCity: String? = null,
    @SerializedName("addresseeCounty")
    val destinationCounty: String? = null,
    @SerializedName("addresseeCountyCode")
    val destinationCountyCode: String? = null,
    @SerializedName("addresseeAddress")
    val destinationAddress: String? = null,
    @SerializedName("addresseeDeptCode")
    val destinationLocationCode: String? = null,
    @SerializedName("addresseeDistCityCode")
    val destinationCityCode: String? = null
) : BaseEntity()
