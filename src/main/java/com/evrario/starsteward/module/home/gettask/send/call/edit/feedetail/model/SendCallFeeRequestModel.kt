/*
 * Gathers the inputs for a send-call fee request, tied to an order and express id: product code,
 * declared insured value, value-added service items, pay method, cargo and pack details,
 * client_code and pay_month_card.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.feedetail.model

import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallCargoInfoModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallPackInfoModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallVasItemSaveRequestModel

/**
 * Every field may be null; pack_info must be an ArrayList, while service_list accepts any List.
 */
data class SendCallFeeRequestModel(
    val order_id: String?,
    val express_id: String?,
    val product_code: String?,
    val insured_declared_value: Int?,
    val service_list: List<SendCallVasItemSaveRequestModel>?,
    val pay_method: Int?,
    val cargo_info: SendCallCargoInfoModel?,
    val task_type: Int?,
    val pack_info: ArrayList<SendCallPackInfoModel>?,
    val client_code: String?,
    val pay_month_card: String?
) : BaseEntity()
