package com.evrario.starsteward.module.home.sendrefund.send_self.model

import com.evrario.starsteward.core.model.BaseEntity

/**
 * 提交所选请求
 */
data class SendSelfSubmitRequestModel(
    val express_ids: ArrayList<String>? = null
) : BaseEntity()
