/*
 * Holds a total and per-category counts, mapped by Gson from the JSON keys named in each
 * SerializedName.
 */
package com.evrario.starsteward.module.home.tasklist.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor; a key missing from the JSON
 * stays 0, while an explicit JSON null makes that field null.
 */
data class ExpressFilterCountModel(@SerializedName("total") val total: Int? = 0,
                                   @SerializedName("normalCount") val normalCount: Int? = 0,
                                   @SerializedName("exceptionCount") val exceptionCount: Int? = 0,
                                   @SerializedName("retainCount") val retainCount: Int? = 0,
                                   @SerializedName("refuseCount") val refuseCount: Int? = 0,
                                   @SerializedName("forwardCount") val forwardCount: Int? = 0,
                                   @SerializedName("abortCount") val abortCount: Int? = 0) : BaseEntity()
