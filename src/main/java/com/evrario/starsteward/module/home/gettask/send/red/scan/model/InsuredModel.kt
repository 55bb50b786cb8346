/*
 * Carries the insured declared value as an optional string, mapped by Gson under
 * insuredDeclaredValue.
 */
package com.evrario.starsteward.module.home.gettask.send.red.scan.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class InsuredModel(
    @SerializedName("insuredDeclaredValue")
    val insuredDeclaredValue: String? = null) : BaseEntity()
