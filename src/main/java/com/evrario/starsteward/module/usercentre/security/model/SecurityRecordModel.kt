/*
 * Describes one security record read from JSON by Gson: times kept as raw strings, integer price
 * and type, and charge, refund and settlement states typed as PayStatus and PayType.
 */
package com.evrario.starsteward.module.usercentre.security.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

/**
 * needShowNumber is the only mutable field; since every parameter has a default, Kotlin adds a
 * no-argument constructor, so JSON lacking that key leaves it false.
 */
data class SecurityRecordModel(
        @SerializedName("realName")
        val realName: String? = null,
        @SerializedName("dealTime")
        val dealTime: String? = null,
        @SerializedName("beginTime")
        val beginTime: String? = null,
        @SerializedName("endTime")
        val endTime: String? = null,
        @SerializedName("price")
        val price: Int? = null,
        @SerializedName("secureOrderId")
        val secureOrderId: String? = null,
        @SerializedName("type")
        val type: Int? = null,
        @SerializedName("chargeStatus")
        val chargeStatus: PayStatus? = null,
        @SerializedName("refundStatus")
        val refundStatus: PayStatus? = null,
        @SerializedName("settleMethod")
        val settleMethod: PayType? = null,
        var needShowNumber: Boolean = false): BaseEntity()
