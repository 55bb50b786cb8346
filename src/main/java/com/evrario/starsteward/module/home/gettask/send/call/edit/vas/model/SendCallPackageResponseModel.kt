/*
 * Holds the packing choices returned for an order: classes, original, currently selected and
 * recommended materials, each read from the snake_case key named in its @SerializedName.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class SendCallPackageResponseModel
/**
 * The class and recommended lists are var, so they can be replaced after parsing; the other two
 * lists cannot.
 */
constructor(
        @SerializedName("pack_classify_list")
        var packClassList: ArrayList<SendPackageClassModel>? = null,
        @SerializedName("original_order_material_list")
        val originPackList: ArrayList<SendCallMaterialModel>? = null,
        @SerializedName("current_selected_material_list")
        val selectedPackList: ArrayList<SendCallMaterialModel>? = null,
        @SerializedName("recommend_material_list")
        var recommendPackList: ArrayList<SendCallMaterialModel>? = null
) : BaseEntity()
