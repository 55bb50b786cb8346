/*
 * Wraps one count read from the JSON key "count", which stays null when absent.
 */
package com.evrario.starsteward.module.home.sendrefund.send.task

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class WaitHandoverCountModel(
    @SerializedName("count") val count: Int? = null
) :BaseEntity()
