/*
 * Carries one value-added service entry to save: its code, cash-on-delivery amount and the two
 * attributes described beside each field.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model

import com.evrario.starsteward.core.model.BaseEntity

data class SendCallVasItemSaveRequestModel(
    val amt: Int?,                      // 到付金额
    val vas_code: String?,              // 增值业务编号
    val attr1: String?,                 // 可用材料代码、预约日
    val attr2: String?                  // 上门时间
) : BaseEntity()
