/*
 * Holds one exception entry mapped by Gson, with gen_time read as a nullable Long and any missing
 * key giving null.
 */
package com.evrario.starsteward.module.home.detail.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class ExceptionLog(
    @SerializedName("exception_type") val exceptionType: String?,
    @SerializedName("exception_reason") val exceptionReason: String?,
    @SerializedName("gen_time") val genTime: Long?
) : BaseEntity()
