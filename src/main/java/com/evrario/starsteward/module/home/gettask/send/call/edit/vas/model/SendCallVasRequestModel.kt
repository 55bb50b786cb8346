/*
 * Gathers the order, payment, product and cargo details sent together with the chosen value-added
 * services.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model

import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.SendCallCargoInfoModel

/**
 * vas_list holds one entry per chosen service, each with its own amount and attributes.
 */
data class SendCallVasRequestModel(
    val order_id: String?,      // 运单号
    val express_id: String?,    // 拼票号
    val pay_method: Int?,       // 支付方式
    val product_code: String?,  // 产品代码
    val reach_time: String?,    // 送达时效
    val cargo_info: SendCallCargoInfoModel?,     // 货物信息
    val task_type: Int?,        // 类型
    val client_code: String?,   // 客户服务码
    val pay_month_card: String?,    // 月结卡号
    val vas_list: List<SendCallVasItemSaveRequestModel>?    // 增值服务
) : BaseEntity()
