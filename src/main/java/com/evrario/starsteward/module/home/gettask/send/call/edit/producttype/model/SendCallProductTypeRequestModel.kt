/*
 * Carries the inputs for a product-type request, with property names written in snake_case instead
 * of using SerializedName annotations.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.producttype.model

import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallCargoInfoModel

/**
 * All seven fields are nullable but have no defaults, so callers must pass each one, even as null.
 */
data class SendCallProductTypeRequestModel(
    val order_id: String?,
    val express_id: String?,
    val pay_method: Int?,
    val cargo_info: SendCallCargoInfoModel?,
    val task_type: Int?,
    val client_code: String?,
    val pay_month_card: String?
) : BaseEntity()
