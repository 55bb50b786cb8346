/*
 * Holds the result of a refund or return step for one waybill: its address tail, an error code and
 * message, and the handover status. A model built in code without an errno starts in the Loading
 * state.
 */
package com.evrario.starsteward.module.home.dispatchrefund.refund.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

/**
 * Every property has a default, so the class can be constructed with no arguments.
 */
data class RefundModel(
        @SerializedName("express_id")
        //运单号
        var express_id: String? = null,

        //收件人地址
        @SerializedName("consignee_address_tail")
        var consignee_address_tail:String?=null,

        //返回触发错误
        @SerializedName("errno")
        var errorNo: ResultState? = ResultState.Loading,
        @SerializedName("errmsg")
        var errMsg: String? = null,

        @SerializedName("handover_type")
        //快件处理状态
        var handoverType: HandoverType? = null


) : BaseEntity()
