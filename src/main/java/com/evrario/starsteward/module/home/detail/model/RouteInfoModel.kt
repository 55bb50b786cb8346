/*
 * Holds one route step, with its time and its status both kept as nullable strings mapped from
 * JSON keys.
 */
package com.evrario.starsteward.module.home.detail.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class RouteInfoModel(
    @SerializedName("route_time") val routeTime: String?,
    @SerializedName("route_status") val routeStatus: String?
) : BaseEntity()
