/*
 * Wraps the service_list JSON array as ServiceRecommendModel entries; a missing array stays null
 * rather than empty.
 */
package com.evrario.starsteward.module.home.gettask.send.red.edit.service.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class ServiceRecommendParentModel(
    @SerializedName("service_list")
    val serviceList: List<ServiceRecommendModel>? = null
): BaseEntity()
