/*
 * Represents one chosen value-added service, and builds a list of these from recommendation
 * entries.
 */
package com.evrario.starsteward.module.home.gettask.send.red.scan.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.ServiceItem
import com.evrario.starsteward.module.home.gettask.send.red.edit.service.model.ServiceRecommendModel

data class ServiceModel(
  //服务编码
  @SerializedName("vasCode") val serviceCode:ServiceItem? = null,
  //金额
  @SerializedName("amt") val amt: Int? = null,
  //服务名称
  @SerializedName("vasName") val serviceName: String? = null,
  //附加属性一
  @SerializedName("attr1") val attr1: String? = null
) : BaseEntity() {
  companion object {
    fun fromRecommends(list: List<ServiceRecommendModel>):List<ServiceModel> {
      // Keeps only selected recommendations, in their original order. amt arrives as text and
      // becomes null unless it is a whole number, so "300" gives 300 but "3.5" gives null.
      return list.filter { it.isSelected }.map {
        ServiceModel(it.serviceCode, it.amt?.toIntOrNull(), it.serviceName, it.attr1)
      }
    }
  }
}
