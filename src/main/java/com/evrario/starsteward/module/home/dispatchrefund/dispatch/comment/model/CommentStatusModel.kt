/*
 * Wraps one CommentStatus that Gson reads from "comment_status"; if the key is absent, the value
 * stays null.
 */
package com.evrario.starsteward.module.home.dispatchrefund.dispatch.comment.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class CommentStatusModel(
    @SerializedName("comment_status")
    val commentStatus: CommentStatus? = null
) : BaseEntity()
