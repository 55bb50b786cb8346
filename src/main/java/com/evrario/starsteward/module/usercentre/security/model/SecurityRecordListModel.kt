/*
 * Carries security records that Gson fills from JSON keys, with two integer totals; a missing key
 * leaves its field null.
 */
package com.evrario.starsteward.module.usercentre.security.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class SecurityRecordListModel(
        @SerializedName("list")
        val list: ArrayList<SecurityRecordModel>? = null,
        @SerializedName("totalAmount")
        val totalAmount: Int? = null,
        @SerializedName("totalInsureAmount")
        val totalInsureAmount: Int? = null): BaseEntity()
