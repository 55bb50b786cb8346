/*
 * Describes a sign result read from snake_case keys: whether commenting is allowed, comment info,
 * expiry and a comment order id.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

/**
 * Every field is nullable, so a missing can_comment yields null rather than false.
 */
data class DispatchSignModel(
    @SerializedName("can_comment")
    val canComment: Boolean? = null,

    @SerializedName("comment_info")
    val commentInfo: Int? = null,

    @SerializedName("comment_expires")
    val commentExpires: Int? = null,

    @SerializedName("comment_order_id")
    val commentOrderId: String? = null
) : BaseEntity()
