/*
 * Gson-mapped record pairing cons_name with second_category; either field stays null when the JSON
 * omits it.
 */
package com.evrario.starsteward.module.home.gettask.send.red.edit.goodsinfo.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class AssociateModel(
        @SerializedName("cons_name")
        val consName: String? = null,
        @SerializedName("second_category")
        val secondCategory: String? = null
) : BaseEntity()
