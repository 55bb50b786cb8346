/*
 * Carries the order, express, payment, product and task fields plus sender, receiver and cargo
 * objects for a packing request; every field is nullable, so callers may leave any part unset.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model

import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallCargoInfoModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallReceiverPerson
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallSendPerson

/**
 * No defaults are given, so all nine arguments must be passed, even when null.
 */
data class SendCallPackRequestModel(
        val order_id: String?,
        val express_id: String?,
        val pay_method: Int?,
        val product_code: String?,
        val pay_month_card: String?,
        val task_type: Int?,
        val addressee: SendCallReceiverPerson?,
        val consignor: SendCallSendPerson?,
        val cargo_info: SendCallCargoInfoModel?
) : BaseEntity()
