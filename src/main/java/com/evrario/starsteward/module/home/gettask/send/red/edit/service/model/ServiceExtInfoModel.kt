/*
 * Holds one JSON entry with an optional sort number, name and value; any field missing from the
 * JSON stays null.
 */
package com.evrario.starsteward.module.home.gettask.send.red.edit.service.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class ServiceExtInfoModel(
    @SerializedName("sort")
    val sort: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("value")
    val value: String? = null
): BaseEntity()
