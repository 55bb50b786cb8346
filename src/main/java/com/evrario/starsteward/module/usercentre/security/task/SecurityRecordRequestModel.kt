package com.evrario.starsteward.module.usercentre.security.task

import com.evrario.starsteward.core.model.BaseEntity

/**
 * 安检数据明细接口请求体
 */
data class SecurityRecordRequestModel(
    // 安检类型
    var type: Int? = null,
    //月份
    var month: String? = null,
    //	网点id
    var memberStarId: String? = null,
    //月份
    var monthStr: String? = null,
    //网点名称
    var memberName: String? = null
) : BaseEntity()
