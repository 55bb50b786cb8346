/*
 * Holds a sender's contact and address details, which Gson maps between JSON keys starting with
 * consignor and Kotlin properties starting with originate. Every field is optional and defaults to
 * null. The companion turns an instance into JSON text.
 */
package com.evrario.starsteward.module.home.gettask.send.red.scan.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class SendPerson(
  //寄件人姓名
  @SerializedName("consignorName") val originateContact:String? = null,
  //寄件人电话
  @SerializedName("consignorMobile") val originateMobile:String? = null,
  //寄件人国家
  @SerializedName("consignorCountry") val originateCountry:String? = null,
  //寄件人公司
  @SerializedName("consignorCompany") val originateCompany:String? = null,
  //寄件人省、市、区/县、县区码、详细地址
  @SerializedName("consignorProvince") val originateProvince:String? = null,
  @SerializedName("consignorCity") val originateCity:String? = null,
  @SerializedName("consignorCounty") val originateCounty:String? = null,
  @SerializedName("consignorCountyCode") val originateCountyCode:String? = null,
  @SerializedName("consignorAddress") val originateAddress:String? = null,
  //寄件营业代码
  @SerializedName("consignorDeptCode") val originateLocationCode: String? = null,
  //寄件城市代码
  @SerializedName("consignorDistCityCode") val originateCityCode: String? = null
) : BaseEntity() {
  companion object {
    //serialize
    fun serialize(person: SendPerson?): String? {
      // Any exception thrown while Gson writes the object is swallowed and returned as null, so
      // callers must check for null rather than catch anything.
      return try {
        Gson().toJson(person)
      } catch (ex: Exception) {
        null
      }
    }
  }
}
