/*
 * Gson maps the JSON keys comment_info and comment_expires onto two nullable fields, which stay
 * null when a key is absent.
 */
package com.evrario.starsteward.module.home.comment.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.common.base.model.BaseModel

data class CommentInfoModel(
    @SerializedName("comment_info")
    val commentInfo: String? = null,//评价信息（字符串）
    @SerializedName("comment_expires")
    val commentExpires: Int? = null//评价过期时间
) : BaseModel()
