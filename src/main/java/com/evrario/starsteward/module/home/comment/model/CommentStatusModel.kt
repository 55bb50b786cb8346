/*
 * Gson reads the JSON key comment_status into a nullable CommentStatus, which stays null when the
 * response omits it.
 */
package com.evrario.starsteward.module.home.comment.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.common.base.model.BaseModel

data class CommentStatusModel(
    @SerializedName("comment_status")
    val commentStatus: CommentStatus? = null
) : BaseModel()
