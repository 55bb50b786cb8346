/*
 * Holds the nullable "list" array of SendToPayModel entries, filled in by Gson from JSON.
 */
package com.evrario.starsteward.module.home.gettask.send.call.pay.mdoel

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class SendToPayListModel(
    @SerializedName("list")
    val list: ArrayList<SendToPayModel>? = null
) : BaseEntity()
