/*
 * Models a parcel's receiver for Gson, holding contact, phone and a region hierarchy down to
 * county and its codes; a companion helper serialises it to JSON and returns null instead of
 * throwing.
 */
package com.evrario.starsteward.module.home.gettask.send.red.scan.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

/**
 * Kotlin names use a destination prefix while the JSON keys use addressee, so renaming a property
 * leaves the wire format unchanged.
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
    val destinationCityCode: String? = null) : BaseEntity() {
    companion object {
        fun toJson(person: ReceiverPerson): String? {
            // Builds a new Gson on each call; a default Gson skips null fields, so any field left
            // unset is omitted from the output.
            return try {
                Gson().toJson(person)
            } catch (e: Exception) {
                null
            }
        }
    }
}
