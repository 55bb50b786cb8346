/*
 * Describes related express orders, which Gson reads from "type", "count" and "list"; every field
 * defaults to null when its key is absent.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.module.home.tasklist.model.CheckState
import com.evrario.starsteward.module.home.tasklist.model.ExpressModel

data class DispatchRelatedListModel(
    @SerializedName("type")
    var type: DispatchMode? = null,

    @SerializedName("count")
    var count: Int? = null,

    @SerializedName("list")
    var list: ArrayList<ExpressModel>? = null,

    var relatedStatus: CheckState? = null
) : BaseEntity()
