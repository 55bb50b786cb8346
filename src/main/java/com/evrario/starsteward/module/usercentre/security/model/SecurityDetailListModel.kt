/*
 * Holds one day's security summary parsed from JSON, plus that day's entries and an open flag for
 * an expandable row.
 */
package com.evrario.starsteward.module.usercentre.security.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

/**
 * Unlike the val fields, dayList and isOpen are vars with no SerializedName, so they can be
 * changed after parsing.
 */
data class SecurityDetailListModel(
        @SerializedName("int_day")
        val intDay: Int? = null,
        @SerializedName("amount")
        val amount: Int? = null,
        @SerializedName("day_str")
        val dayStr: String? = null,
        @SerializedName("count")
        val count: Int? = null,

        var dayList: List<SecurityDetailItemListModel>? = null,
        var isOpen: Boolean = false       //是否打开

) : BaseEntity()
