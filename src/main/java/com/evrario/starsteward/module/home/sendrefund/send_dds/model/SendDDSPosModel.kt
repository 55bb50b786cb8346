/*
 * Carries one entry's org_code and address from JSON.
 */
package com.evrario.starsteward.module.home.sendrefund.send_dds.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

/**
 * select has no SerializedName, so Gson matches it by name. It defaults to false and stays
 * mutable.
 */
data class SendDDSPosModel(
    @SerializedName("org_code") val orgCode: String? = null,
    @SerializedName("address") val address: String? = null,
    var select: Boolean = false
) : BaseEntity()
