/*
 * Carries user-voice message counts parsed from JSON and derives two display flags from them.
 */
package com.evrario.starsteward.module.home.message.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

/**
 * 消息-用户语音 model
 */
data class MessageUserVoiceModel(
    @SerializedName("voice_tag") val voiceTag: String? = "",
    @SerializedName("voice_count") val voiceCount: Int? = 0,
    @SerializedName("new_voice_count") val newVoiceCount: Int? = 0,
) : BaseEntity() {

    fun isShowNewTag(): Boolean {
        return voiceTag.isNullOrEmpty().not()
    }

    fun isToast(): Boolean {
        // Elvis binds before the comparison, so a null count counts as 0 and gives false; 3 gives
        // true.
        return newVoiceCount ?: 0 > 0
    }

}
