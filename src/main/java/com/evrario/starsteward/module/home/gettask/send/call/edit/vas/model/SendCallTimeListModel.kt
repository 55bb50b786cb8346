/*
 * Groups SendCallTimeChildListModel entries under a name, read from the name and child_list keys;
 * both stay null when absent.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class SendCallTimeListModel
constructor(
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("child_list")
        val childList: ArrayList<SendCallTimeChildListModel>? = null
) : BaseEntity()
