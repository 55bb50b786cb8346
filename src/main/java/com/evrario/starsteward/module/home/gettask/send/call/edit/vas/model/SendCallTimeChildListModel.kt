/*
 * Describes one time-option entry with sort, week and name strings and a list of value strings;
 * every field defaults to null, so missing JSON keys stay null.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class SendCallTimeChildListModel
constructor(
        @SerializedName("sort")
        val sort: String? = null,
        @SerializedName("week")
        val week: String? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("value")
        val value: ArrayList<String>? = null
) : BaseEntity()
