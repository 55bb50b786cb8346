/*
 * Carries star_id, taken from the current user by default.
 */
package com.evrario.starsteward.module.home.tasklist.task

import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.support.pass.UserInfoManager

/**
 * The default is evaluated on each construction; a missing user or starId gives "".
 */
data class DispatchVoiceRequestInfoModel(var star_id: String = UserInfoManager.instance.getUserInfo()?.starId ?: "") : BaseEntity()
