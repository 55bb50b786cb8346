/*
 * Holds one product option whose first four fields are mapped from snake_case JSON keys, plus a
 * selected flag with no annotation.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.producttype.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

/**
 * Every parameter has a default, so an instance can be built with no arguments.
 */
data class ProductTypeModel(
    @SerializedName("product_code")
    val productCode: String? = null,
    @SerializedName("product_name")
    var productName: String? = null,
    @SerializedName("freight")
    var freight: String? = null,
    @SerializedName("reach_time")
    var reachTime: String? = null,
    var selected: Boolean = false
) : BaseEntity()
