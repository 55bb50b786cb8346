/*
 * Holds one security fee entry parsed from JSON: its amount, name and type, with the effect and
 * end times as ready-made strings.
 */
package com.evrario.starsteward.module.usercentre.security.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

/**
 * Both SecurityDetailItemModel.list and SecurityDetailListModel.dayList hold items of this type.
 */
data class SecurityDetailItemListModel(
        @SerializedName("amount")
        val amount: Int? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("effect_time_str")
        val effectTimeStr: String? = null,
        @SerializedName("end_time_str")
        val endTimeStr: String? = null,
        @SerializedName("type")
        val type: String? = null
) : BaseEntity()
