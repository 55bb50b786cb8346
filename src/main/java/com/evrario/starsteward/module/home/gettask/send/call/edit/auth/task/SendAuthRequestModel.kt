/*
 * Holds card details for one party; each field is a mutable nullable var starting at null, so an
 * empty instance can be filled in step by step.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.auth.task

import com.evrario.starsteward.core.model.BaseEntity

data class SendAuthRequestModel(
    var verify_type: Int? = null,
    var card_id: String? = null,
    var card_name: String? = null,
    var sex: String? = null,
    var nationality: String? = null,
    var date_birth: String? = null,
    var card_address: String? = null
):BaseEntity()
