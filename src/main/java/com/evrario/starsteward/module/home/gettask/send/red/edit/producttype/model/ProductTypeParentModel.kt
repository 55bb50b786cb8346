/*
 * Wraps the product_list JSON array, whose elements use the ProductTypeModel from the call edit
 * package, not the one beside this file.
 */
package com.evrario.starsteward.module.home.gettask.send.red.edit.producttype.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.module.home.gettask.send.call.edit.producttype.model.ProductTypeModel

data class ProductTypeParentModel(
        @SerializedName("product_list")
        val product_list: ArrayList<ProductTypeModel>
) : BaseEntity()
