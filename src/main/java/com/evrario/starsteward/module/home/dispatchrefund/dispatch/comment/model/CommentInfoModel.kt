/*
 * Holds comment text and an expiry value, which Gson reads from the keys "comment_info" and
 * "comment_expires".
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.comment.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class CommentInfoModel(
    @SerializedName("comment_info")
    val commentInfo: String? = null,

    @SerializedName("comment_expires")
    val commentExpires: Int? = null
) : BaseEntity()
