/*
 * Carries the fields for saving a call's VAS items. Every field defaults to null, and the property
 * names have no SerializedName mapping.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model

import com.evrario.starsteward.core.model.BaseEntity

data class SendCallVasSaveRequestModel(
        val order_id: String? = null,
        val express_id: String? = null,
        val vas_list: ArrayList<SendCallVasItemSaveRequestModel>? = null,
        val task_type: Int? = null,
        val send_order_uuid: String? = null
): BaseEntity()
