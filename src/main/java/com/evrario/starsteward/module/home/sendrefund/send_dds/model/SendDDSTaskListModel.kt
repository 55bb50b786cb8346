/*
 * Wraps the JSON "list" of SendDDSTaskModel entries, nullable with a null default.
 */
package com.evrario.starsteward.module.home.sendrefund.send_dds.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class SendDDSTaskListModel(
    @SerializedName("list") val list: ArrayList<SendDDSTaskModel>? = null
) : BaseEntity()
