/*
 * Gson-mapped response holding history entries under the "list" key; null when the key is absent.
 */
package com.evrario.starsteward.module.usercentre.history.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class HistoryDataModel(
    @SerializedName("list")
    val list: List<HistoryListModel>? = null
) : BaseEntity()
