/*
 * Holds the top-level security detail response: a total, a total fee and the per-day summaries,
 * each null if absent.
 */
package com.evrario.starsteward.module.usercentre.security.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class SecurityDetailModel(
        @SerializedName("total")
        val total: Int? = null,
        @SerializedName("total_fee")
        val totalFee: Int? = null,
        @SerializedName("list")
        val list: List<SecurityDetailListModel>? = null

): BaseEntity()
