/*
 * A sign tag read by Gson. isSelected and isEditMode have no SerializedName and default to false,
 * so they can hold screen state.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.task

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class DispatchSignTagsModel(
    @SerializedName("tag_id")
    val tagId: String? = null, //标签id
    @SerializedName("tag_name")
    val tagName: String? = null,  //标签名称
    var isSelected: Boolean = false,
    var isEditMode: Boolean = false
) : BaseEntity()
