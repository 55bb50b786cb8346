/*
 * Gson-mapped entity carrying a consignment name and its second-level category, read from the
 * "cons_name" and "second_category" keys.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.goodsinfo.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class AssociateModel(
    @SerializedName("cons_name")
    val consName: String? = null,
    @SerializedName("second_category")
    val secondCategory: String? = null
) : BaseEntity()
