/*
 * Bundles the appointment and express ids, phone, send type and two optional card-detail blocks
 * into one auth request.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.auth.task

import com.evrario.starsteward.core.model.BaseEntity

/**
 * task_type has no default, so callers must pass it even when null; force_save defaults to false.
 */
data class AuthRequestModel (
    val appointment_id: String,
    val express_id: String,
    val phone: String,
    val send_type: Int,
    val send_card_info: SendAuthRequestModel? = null,
    val other_card_info: SendAuthRequestModel? = null,
    val force_save: Boolean? = false,
    val task_type: Int?
):BaseEntity()
