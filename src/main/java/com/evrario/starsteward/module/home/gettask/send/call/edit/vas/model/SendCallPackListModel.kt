/*
 * Wraps a Gson-mapped result in which the material_list array becomes SendCallMaterialModel items,
 * alongside a nullable total count.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class SendCallPackListModel(
    @SerializedName("material_list")
    val materialList: ArrayList<SendCallMaterialModel>?= null,
    @SerializedName("total")
    val total: Int?= null
): BaseEntity()
