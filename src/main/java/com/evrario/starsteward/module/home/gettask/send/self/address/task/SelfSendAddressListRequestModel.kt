package com.evrario.starsteward.module.home.gettask.send.self.address.task

import com.evrario.starsteward.core.model.BaseEntity

/**
 * des:地址列表
 */
data class SelfSendAddressListRequestModel(
    val page: Int? = null, // 当前页
    val page_size: Int? = null // 每页显示条数
) : BaseEntity()
