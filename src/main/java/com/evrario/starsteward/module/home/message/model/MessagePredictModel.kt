/*
 * Holds delivery details parsed from JSON.
 */
package com.evrario.starsteward.module.home.message.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

/**
 * These keys are camelCase, unlike the snake_case keys of the sibling models; deliverTime is a
 * Long, while weight and qty arrive as strings.
 */
data class MessagePredictModel(
        @SerializedName("deliverTime") val deliverTime: Long? = null,
        @SerializedName("weight") val weight: String? = null,
        @SerializedName("qty") val qty: String? = null,
        @SerializedName("deptName") val deptName: String? = null,
        @SerializedName("binCode") val binCode: String? = null

) : BaseEntity()
