/*
 * Wraps the "list" of PayCardHistoryModel entries; a response without that key leaves list null,
 * not empty.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class PayCardHistoryListModel(
    @SerializedName("list")
    var list: ArrayList<PayCardHistoryModel>? = null
) : BaseEntity()
