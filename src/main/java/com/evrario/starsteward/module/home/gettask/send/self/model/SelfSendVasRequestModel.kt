/*
 * Carries the same shipment fields as the save request, without the insured declared value or the
 * value-added service list.
 */
package com.evrario.starsteward.module.home.gettask.send.self.model

import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallCargoInfoModel
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallReceiverPerson
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallSendPerson
import com.evrario.starsteward.support.pass.UserInfoManager

/**
 * As in the save request, star_id is read from the current user each time an instance is built
 * unless it is passed explicitly. It becomes an empty string when no user info is stored.
 */
data class SelfSendVasRequestModel(
    val star_id: String = UserInfoManager.instance.getUserInfo()?.starId ?: "",
    val consignor: SendCallSendPerson?,
    val addressee: SendCallReceiverPerson?,
    val cargo_info: SendCallCargoInfoModel?,
    val pay_method: Int?,
    val product_code: String?,
    val pay_month_card: String?,
    val send_order_uuid: String?
) : BaseEntity()
