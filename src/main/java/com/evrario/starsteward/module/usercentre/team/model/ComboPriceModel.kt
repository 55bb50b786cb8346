/*
 * Gson-mapped price option for one combo type, with price, effect price and rule texts. isSelected
 * has no JSON name and marks the row chosen in the change-package dialog.
 */
package com.evrario.starsteward.module.usercentre.team.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class ComboPriceModel(
    @SerializedName("type")
    val combType: ComboType? = null,
    @SerializedName("price")
    val price: Int? = null,
    @SerializedName("effect_price")
    val effectPrice: Int? = null,
    @SerializedName("effect_rule")
    val effectRule: String? = null,
    @SerializedName("change_effect_rule")
    val changeEffectRule: String? = null,
    var isSelected: Boolean = false
) : BaseEntity()
