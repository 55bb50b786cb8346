/*
 * Holds the sender details of a send-call record, with each field mapped to a snake_case JSON key
 * through Gson, and converts them to and from an AddressModel. Reading addModel builds a new
 * AddressModel from the current fields, turning each null into an empty string. Assigning addModel
 * copies its values back into the same fields, so an address picked elsewhere can fill in the
 * sender.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.module.home.gettask.send.self.address.model.AddressModel

data class SendCallSendPerson(
    @SerializedName("consignor_name")
    var consignorName: String? = null, //寄件人姓名
    @SerializedName("consignor_mobile")
    val consignorMobile: String? = null, //手机号
    @SerializedName("consignor_mobile_desensitization")
    var consignorMobileDesensitization: String? = null, //手机号脱敏
    @SerializedName("consignor_country")
    val consignorCountry: String? = null, //国家
    @SerializedName("consignor_province")
    var consignorProvince: String? = null, //省份
    @SerializedName("consignor_province_code")
    var consignorProvinceCode: String? = null, //省份编码
    @SerializedName("consignor_city")
    var consignorCity: String? = null, //城市
    @SerializedName("consignor_city_code")
    var consignorCityCode: String? = null, //城市编码
    @SerializedName("consignor_county")
    var consignorCounty: String? = null, //县
    @SerializedName("consignor_county_code")
    var consignorCountyCode: String? = null, //县编码
    @SerializedName("consignor_address_id")
    var consignorAddressId: String? = null, //寄件人地址id
    @SerializedName("consignor_address")
    var consignorAddress: String? = null, //寄件人地址
    @SerializedName("consignor_dept_code")
    val consignorDeptCode: String? = null, //网点
    @SerializedName("consignor_dist_city_code")
    val consignorDistCityCode: String? = null //城市编码
) : BaseEntity() {

    /**
     * The getter never returns the stored field; it rebuilds from the properties each time, so
     * changes to a returned AddressModel only take effect when it is assigned back.
     */
    var addModel: AddressModel? = null
        get() {
            // Arguments are positional, so their order must match the AddressModel constructor;
            // the phone slot takes the desensitized number, not consignorMobile.
            return AddressModel(
                consignorAddressId ?: "",
                consignorName ?: "",
                consignorMobileDesensitization ?: "",
                consignorProvinceCode ?: "",
                consignorProvince ?: "",
                consignorCityCode ?: "",
                consignorCity ?: "",
                consignorCountyCode ?: "",
                consignorCounty ?: "",
                consignorAddress ?: ""
            )
        }
        set(value) {
            field = value
            // Assigning null sets all ten mapped fields to null, while consignorMobile,
            // consignorCountry, consignorDeptCode and consignorDistCityCode keep their values.
            consignorAddressId = value?.addressId
            consignorName = value?.userName
            // Spaces are removed before storing, so "138 1234 5678" becomes "13812345678".
            consignorMobileDesensitization =
                value?.phone?.replace(" ", "")
            consignorProvinceCode = value?.provinceCode
            consignorProvince = value?.province
            consignorCityCode = value?.cityCode
            consignorCity = value?.city
            consignorCountyCode = value?.countyCode
            consignorCounty = value?.county
            consignorAddress = value?.address
        }
}
