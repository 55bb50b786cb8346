/*
 * Holds the WeChat nickname and avatar URL from the nested wx_info JSON object; both may be null.
 */
package com.evrario.starsteward.module.usercentre.salary.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class WeChatInfoModel(
    @SerializedName("nickname")
    var nickname: String? = null,
    @SerializedName("headimgurl")
    var headImgUrl: String? = null
) : BaseEntity()
