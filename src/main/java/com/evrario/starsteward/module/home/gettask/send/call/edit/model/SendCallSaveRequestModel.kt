/*
 * Gathers everything saved from a send-call edit into one value object: the order and appointment
 * it belongs to, cargo, payment, product, insurance, packing, pictures and inspection details.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.model

import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model.SendCallVasItemSaveRequestModel

/**
 * Every property is nullable and has no default, so callers must pass each one, using null where a
 * value is absent; pack_info and pic require ArrayList, while the other lists accept any List.
 */
data class SendCallSaveRequestModel(
    val order_id: String?, // 订单号
    val express_id: String?, // 子单号
    val appointment_id: String?, // 预约id
    val vas_list: List<SendCallVasItemSaveRequestModel>?,
    val cargo_info: SendCallCargoInfoModel?,
    val pay_method: Int?, //支付方式
    val product_code: String?,
    val product_name: String?,
    val reach_time: String?, //预估上门时间
    val freight: Int?,
    val chargeable_weight: Int?,
    val insured: SendCallInsuredModel?,
    val pack_info: ArrayList<SendCallPackInfoModel>?,
    val pic: ArrayList<String>?,
    val task_type: Int?,
    val pay_month_card: String?, // 月结卡号
    val third_party_pay_fee: Int?, //第三方付费的支付金额
    val inspect_mode: Int?, //拆箱验货
    val inspect_info: List<SendCallInspectionInfoModel>?
) : BaseEntity()
