/*
 * Gson-mapped wrapper whose "list" key holds ExpressModel entries; a missing key leaves list as
 * null.
 */
package com.evrario.starsteward.module.usercentre.history.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.module.home.tasklist.model.ExpressModel

data class HistoryDayDataModel(
    @SerializedName("list")
    val list: List<ExpressModel>? = null
) : BaseEntity()
