/*
 * Gson model of a cargo item's name and dimensions.
 */
package com.evrario.starsteward.module.home.sendrefund.refund.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

/**
 * Dimensions are integers but volume stays a String, so it must be parsed before arithmetic; every
 * field may be null.
 */
data class SendRefundOrderDetailCargoInfoModel(
    @SerializedName("height")
    val height: Int? = null,

    @SerializedName("length")
    val length: Int? = null,

    @SerializedName("width")
    val width: Int? = null,

    @SerializedName("volume")
    val volume: String? = null,

    @SerializedName("name")
    val name: String? = null
) : BaseEntity()
