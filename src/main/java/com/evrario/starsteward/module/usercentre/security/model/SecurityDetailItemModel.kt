/*
 * Wraps a list of security entries parsed from JSON; a missing list key leaves it null.
 */
package com.evrario.starsteward.module.usercentre.security.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class SecurityDetailItemModel(
        @SerializedName("list")
        val list: List<SecurityDetailItemListModel>? = null
) : BaseEntity()
