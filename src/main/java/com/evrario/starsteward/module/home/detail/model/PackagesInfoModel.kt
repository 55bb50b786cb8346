/*
 * Holds a package's consignment name, weight and volume, which Gson maps from snake_case keys into
 * nullable fields.
 */
package com.evrario.starsteward.module.home.detail.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class PackagesInfoModel(
    @SerializedName("consign_name") val consignName: String?,
    @SerializedName("weight") val weight: Int?,
    @SerializedName("volume") val volume: Int?
) : BaseEntity()
