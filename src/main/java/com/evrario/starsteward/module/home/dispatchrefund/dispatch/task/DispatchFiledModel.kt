/*
 * Wraps the failed_list array of a dispatch result; the list stays null when that key is absent.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.task

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class DispatchFiledModel(
    @SerializedName("failed_list")
    var failedList: ArrayList<DispatchFiledItemModel>? = null//失败列表
) : BaseEntity()
