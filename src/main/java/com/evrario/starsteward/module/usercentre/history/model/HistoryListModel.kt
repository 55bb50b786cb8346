/*
 * One history entry: Gson fills count, date and dateFormat from their JSON keys, while dayList and
 * isOpen are mutable and have no SerializedName, so Gson matches them by field name.
 */
package com.evrario.starsteward.module.usercentre.history.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.module.home.tasklist.model.ExpressModel

data class HistoryListModel(
    @SerializedName("count")
    val count: Int? = null,
    @SerializedName("date_format")
    val dateFormat: String? = null,
    @SerializedName("date")
    val date: Int? = null,
    var dayList: List<ExpressModel>? = null,
    var isOpen: Boolean = false
) : BaseEntity()
