/*
 * Holds one parcel receiver's name, masked mobile, region names and codes and street address, each
 * mapped through Gson to a snake_case JSON key. The addModel property converts between this entity
 * and AddressModel in both directions. Reading it builds an AddressModel from the addressee
 * fields, with nulls turned into empty strings. Assigning it copies an AddressModel's values back
 * into those fields.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.module.home.gettask.send.self.address.model.AddressModel

/**
 * As a data class, equals, hashCode and copy use only the constructor properties, so addModel,
 * declared in the body, is not compared or copied.
 */
data class SendCallReceiverPerson(
    @SerializedName("addressee_name")
    var addresseeName: String? = null,
    @SerializedName("addressee_mobile")
    val addresseeMobile: String? = null,
    @SerializedName("addressee_mobile_desensitization")
    var addresseeMobileDesensitization: String? = null,
    @SerializedName("addressee_country")
    val addresseeCountry: String? = null,
    @SerializedName("addressee_province")
    var addresseeProvince: String? = null,
    @SerializedName("addressee_province_code")
    var addresseeProvinceCode: String? = null,
    @SerializedName("addressee_city")
    var addresseeCity: String? = null,
    @SerializedName("addressee_city_code")
    var addresseeCityCode: String? = null,
    @SerializedName("addressee_county")
    var addresseeCounty: String? = null,
    @SerializedName("addressee_county_code")
    var addresseeCountyCode: String? = null,
    @SerializedName("addressee_address_id")
    var addresseeAddressId: String? = null,
    @SerializedName("addressee_address")
    var addresseeAddress: String? = null,
    @SerializedName("addressee_dept_code")
    val addresseeDeptCode: String? = null,
    @SerializedName("addressee_dist_city_code")
    val addresseeDistCityCode: String? = null,
): BaseEntity() {
    var addModel: AddressModel? = null
        // Always rebuilt from the current addressee fields, not from the stored value
        get() {
            // Arguments are passed by position, so their order must match AddressModel's
            // constructor, or values such as a city and its code would swap.
            return AddressModel(
                addresseeAddressId ?: "",
                addresseeName ?: "",
                addresseeMobileDesensitization ?: "",
                addresseeProvinceCode ?: "",
                addresseeProvince ?: "",
                addresseeCityCode ?: "",
                addresseeCity ?: "",
                addresseeCountyCode ?: "",
                addresseeCounty ?: "",
                addresseeAddress ?: "",
            )
        }
        set(value) {
            field = value
            // Assigning null sets all ten mapped fields to null, and a later read then returns an
            // AddressModel of empty strings.
            addresseeAddressId = value?.addressId
            addresseeName = value?.userName
            // Only spaces are removed from the phone, so "138 0000 0000" is stored as
            // "13800000000".
            addresseeMobileDesensitization = value?.phone?.replace(" ", "")
            addresseeProvinceCode = value?.provinceCode
            addresseeProvince = value?.province
            addresseeCityCode = value?.cityCode
            addresseeCity = value?.city
            addresseeCountyCode = value?.countyCode
            addresseeCounty = value?.county
            addresseeAddress = value?.address
        }
}
