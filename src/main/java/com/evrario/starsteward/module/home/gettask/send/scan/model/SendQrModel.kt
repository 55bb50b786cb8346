/*
 * Gson maps the weixin_url and shop_address response keys onto these two nullable fields, which
 * stay null when absent.
 */
package com.evrario.starsteward.module.home.gettask.send.scan.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class SendQrModel(
        @SerializedName("weixin_url")
        val url: String? = null,
        @SerializedName("shop_address")
        val shopAddress: String? = null
): BaseEntity()
