/*
 * Gathers a shipment's sender, receiver, cargo, payment, product, insured value, chosen
 * value-added services, month-card and order UUID into one request object for a save call.
 */
package com.evrario.starsteward.module.home.gettask.send.self.model

import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallCargoInfoModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallReceiverPerson
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallSendPerson
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallVasItemSaveRequestModel
import com.evrario.starsteward.support.pass.UserInfoManager

/**
 * At construction, star_id is read from the current user info and falls back to an empty string
 * when none is stored. Every other parameter is nullable with no default, so callers must pass
 * each one, even if only as null.
 */
data class SelfSendSaveRequestModel(
    val star_id: String = UserInfoManager.instance.getUserInfo()?.starId ?: "",
    val consignor: SendCallSendPerson?,
    val addressee: SendCallReceiverPerson?,
    val cargo_info: SendCallCargoInfoModel?,
    val pay_method: Int?,
    val product_code: String?,
    val insured_declared_value: Int?,
    val vas_list: List<SendCallVasItemSaveRequestModel>?,
    val pay_month_card: String?,
    val send_order_uuid: String?
) : BaseEntity()
