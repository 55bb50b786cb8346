/*
 * Describes one express order, nesting sender, receiver, cargo, insurance and value-added service
 * models, and is read from JSON by the companion's parse method. Gson matches JSON keys through
 * the annotations, so consignor fills sendPerson, addressee fills receivePerson and vasList fills
 * serviceList.
 */
package com.evrario.starsteward.module.home.gettask.send.red.scan.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.PayMethod

data class SendRedExpressInfoModel(
  //预约单号
  @SerializedName("appointmentNo") val appointmentNo: String? = null,
  @SerializedName("expressId") val expressId: String? = null,
  @SerializedName("consignor") val sendPerson: SendPerson? = null,
  @SerializedName("addressee") val receivePerson: ReceiverPerson? = null,
  //产品编码
  @SerializedName("productCode") val productCode: String? = null,
  //产品名称
  @SerializedName("productName") val productName: String? = null,
  //支付方式
  @SerializedName("payMethod") val payMethod:PayMethod? = null,
  //运费
  @SerializedName("freight") val freight: Int? = null,
  //重量
  @SerializedName("weight") var weight: Int? = 0,
  //货物信息
  @SerializedName("cargoInfo") val cargoInfo: CargoInfoModel? = null,
  //增值服务信息
  @SerializedName("vasList") val serviceList: List<ServiceModel>? = null,
  //保价信息
  @SerializedName("insured") val insured:InsuredModel? = null,
  //预计送达时间
  @SerializedName("reachTime") val reachTime: String? = null
) : BaseEntity() {
  companion object {
    fun parse(data: String?): SendRedExpressInfoModel? {
      return try {
        // Malformed JSON or a mismatched field type throws inside Gson, and the catch turns that
        // into null. A null result therefore does not tell bad input apart from absent data.
        Gson().fromJson<SendRedExpressInfoModel?>(data, ModelTypeToken().type)
      } catch (ex: Exception) {
        null
      }
    }

    /**
     * Supplies the reflective Type that parse passes to fromJson.
     */
    class ModelTypeToken : TypeToken<SendRedExpressInfoModel>()
  }
}
