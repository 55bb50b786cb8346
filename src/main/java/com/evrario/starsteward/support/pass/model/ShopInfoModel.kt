/*
 * Wraps a shop's audit status and grace days and derives from them whether withdrawal is blocked
 * and whether a store tip card shows.
 */
package com.evrario.starsteward.support.pass.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.module.usercentre.team.model.TeamRole
import com.evrario.starsteward.support.pass.UserInfoManager

data class ShopInfoModel(@SerializedName("audit_status") val auditStatus: AuditStatusDisplay?, @SerializedName("grace_day") val graceDay: Int) : BaseEntity() {
    /**
     * Blocked only when the audit is not Passed and graceDay is -1; a null auditStatus counts as
     * not Passed.
     */
    val withdrawDisable: Boolean  // 是否不可提现
        get() = auditStatus != AuditStatusDisplay.Passed && graceDay == -1

    // 是否显示门店信息
    fun isShowStoreTipCard(): Boolean {
        // Needs an outsourced non-member user. For example, Refused with graceDay 3 shows the
        // card, while graceDay -1 hides it.
        return UserInfoManager.instance.getUserInfo()?.isOutSource() == true &&
                UserInfoManager.instance.getUserInfo()?.roleType != TeamRole.MEMBER &&
                (auditStatus == AuditStatusDisplay.NotCommit || auditStatus == AuditStatusDisplay.Refused)
                && graceDay != -1
    }
}
