/*
 * Response holding a nullable list of this package's ProductTypeModel, read from the JSON key
 * list.
 */
package com.evrario.starsteward.module.home.gettask.send.red.edit.producttype.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class SendCallPTResponseModel(
        @SerializedName("list")
        val  list: ArrayList<ProductTypeModel>?
): BaseEntity()
