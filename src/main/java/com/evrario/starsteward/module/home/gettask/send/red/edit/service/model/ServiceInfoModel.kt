/*
 * Describes one required-information block read from JSON: its name, write type, validate and
 * extendVal strings, plus an optional nested list of ServiceExtInfoModel entries.
 */
package com.evrario.starsteward.module.home.gettask.send.red.edit.service.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class ServiceInfoModel(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("writeType")
    val writeType: String? = null,
    @SerializedName("validate")
    val validate: String? = null,
    @SerializedName("extendVal")
    val extendVal: String? = null,
    @SerializedName("child_list")
    val childList: List<ServiceExtInfoModel>? = null
): BaseEntity()
