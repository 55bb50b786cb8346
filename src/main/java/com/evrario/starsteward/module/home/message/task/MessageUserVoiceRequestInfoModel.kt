package com.evrario.starsteward.module.home.message.task

import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.support.pass.UserInfoManager

/**
 * 消息-用户语音 request  -- Model
 */

data class MessageUserVoiceRequestInfoModel(
    var star_id: String = UserInfoManager.instance.getUserInfo()?.starId ?: ""
) : BaseEntity()
