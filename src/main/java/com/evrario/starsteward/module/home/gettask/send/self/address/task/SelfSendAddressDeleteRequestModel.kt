package com.evrario.starsteward.module.home.gettask.send.self.address.task

import com.evrario.starsteward.core.model.BaseEntity

/**
 * des:删除地址
 */
data class SelfSendAddressDeleteRequestModel(
    val address_id: String? = null
) : BaseEntity()
