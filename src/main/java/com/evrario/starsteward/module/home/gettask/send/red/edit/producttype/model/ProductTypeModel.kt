/*
 * Gson-mapped product option with code, name, freight and reach time; selected has no
 * @SerializedName and defaults to false.
 */
package com.evrario.starsteward.module.home.gettask.send.red.edit.producttype.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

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
