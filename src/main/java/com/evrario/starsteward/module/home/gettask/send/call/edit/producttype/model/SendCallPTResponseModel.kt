/*
 * Wraps a list of product types read from the JSON key "list".
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.producttype.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

/**
 * The list is nullable, so readers must handle its absence.
 */
data class SendCallPTResponseModel (
    @SerializedName("list")
    val list: ArrayList<ProductTypeModel>?
) : BaseEntity()
