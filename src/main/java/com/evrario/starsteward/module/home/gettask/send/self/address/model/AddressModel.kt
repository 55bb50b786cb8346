package com.evrario.starsteward.module.home.gettask.send.self.address.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity
import java.io.Serializable

data class AddressModel(
    @SerializedName("address_id")
    var addressId: String? = null, //地址ID

    @SerializedName("name")
    var userName: String? = null, //姓名

    @SerializedName("phone")
    var phone: String? = null, //手机号

    @SerializedName("province_code")
    var provinceCode: String? = null, //省Code

    @SerializedName("province")
    var province: String? = null, //省

    @SerializedName("city_code")
    var cityCode: String? = null, //市Code

    @SerializedName("city")
    var city: String? = null, //市

    @SerializedName("county_code")
    var countyCode: String? = null, //区Code

    @SerializedName("county")
    var county: String? = null, //区

    @SerializedName("address")
    var address: String? = null //详细地址
): BaseEntity(), Serializable {
    /**
     * Every field except addressId is required and must be non-empty. With city = "" and the rest
     * filled, this returns false.
     */
    val isCanSubmit: Boolean get() =
        !userName.isNullOrEmpty()
                && !phone.isNullOrEmpty()
                && !provinceCode.isNullOrEmpty()
                && !province.isNullOrEmpty()
                && !cityCode.isNullOrEmpty()
                && !city.isNullOrEmpty()
                && !countyCode.isNullOrEmpty()
                && !county.isNullOrEmpty()
                && !address.isNullOrEmpty()
}
