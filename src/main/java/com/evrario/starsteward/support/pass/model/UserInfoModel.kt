/*
 * Holds one user's account profile, decoded from JSON through Gson field names, together with
 * derived checks for team role, dispatch rights and outsourcing duties. Most checks read integer
 * flags where only the value 1 means yes, so null and other values count as no. The only exception
 * is withdrawal, which is blocked only by an explicit 0.
 */
package com.evrario.starsteward.support.pass.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.module.usercentre.team.model.TeamRole

/**
 * The approval, exam, learning, deposit, pledge and role fields have non-null constructor
 * defaults, while every other field defaults to null.
 */
data class UserInfoModel(
    @SerializedName("star_id") var starId: String? = null,
    @SerializedName("parent_star_id") var parentStarId: String? = null,
    @SerializedName("real_name") var realName: String? = null,
    @SerializedName("sf_ucode") var sfUCode: String? = null,
    @SerializedName("phone") var phone: String? = null,
    // 管家认证状态
    @SerializedName("approve_status") val approveStatusEnum: ApproveStatus ?= ApproveStatus.UnSubmit,
    // 要求参加的考试是否及格
    @SerializedName("exam_pass") val examStatusEnum: ExamStatus ?= ExamStatus.NotJoin,
    // 要求的学习资料是否学完
    @SerializedName("learn_status") val learnStatusEnum: LearnStatus ?= LearnStatus.NotStart,
    @SerializedName("status") val accountStatus: AccountStatus ?= null,
    // 考试信息h5
    @SerializedName("exam_h5_url") val examH5Url: String? = null,
    // 接单权限相关
    @SerializedName("dispatch_pri") val dispatchPermission: DispatchPermissionModel? = null,
    //是否缴纳保证金
    @SerializedName("paid") val payDepositEnum: PaidStatus ?= PaidStatus.Paid,
    @SerializedName("cash_pledge") val cashPledge: Int? = null,
    @SerializedName("cash_pledge_pay") val cashPledgePay: PledgeStatus ?= PledgeStatus.NoPledge,
    @SerializedName("sf_store_code") val sfStoreCode: String? = null,
    //业务类型
    @SerializedName("biz_type") val bizType: StewardType? = null,
    @SerializedName("role_type") val roleType: TeamRole? = TeamRole.ALONE,
    //团队-小组长信息
    @SerializedName("leader_name") val leaderName: String? = null,
    @SerializedName("shop_info") val shopInfo: ShopInfoModel? = null,
    // 短信通知配置信息
    @SerializedName("sms_info") val smsInfo: SmsInfoModel? = null,
    //是否是外协点 1:是
    @SerializedName("out_source")val outSource: Int? = null,
    //是否签署合同 1:是
    @SerializedName("is_complete_contract")val isCompleteContract: Int? = null,
    // 是否包日保险
    @SerializedName("daily_secure_pkg_status")
    val dailySecurePkgStatus: InsuranceStatus ?= null,
    //外协团队资质认证状态，0 未认证
    @SerializedName("company_certification_verification")val companyCertStatus: Int? = null,
    //0-不可以使用
    @SerializedName("withdraw_status")val withdrawStatus: Int? = null,
    @SerializedName("can_apply_credit")val canApplyCredit: Int? = null,
    @SerializedName("punch_safe_info") val punchSafeInfo: PunchSafeInfoModel? = null
): BaseEntity() {

    // True only for LEADER or MEMBER, so the ALONE default or a null role gives false.
    fun isTeamMode() = roleType == TeamRole.LEADER || roleType == TeamRole.MEMBER

    // Each dispatch flag is true only when dispatchPermission exists and its matching field equals
    // exactly 1, so a missing object or any other value yields false.
    val hasDispatchCourierPermission: Boolean
        get() = dispatchPermission?.let { it.dispatchCourier == 1 } ?: false

    val hasDispatchTransferPermission: Boolean
        get() = dispatchPermission?.let { it.dispatchTransfer == 1 } ?: false

    val hasDispatchDeptPermission: Boolean
        get() = dispatchPermission?.let { it.dispatchDept == 1 } ?: false

    // Reads receiveAccept from the same permission object.
    val hasSendPermission: Boolean
        get() = dispatchPermission?.let { it.receiveAccept == 1 } ?: false

    // Combines only the three dispatch flags, so a user with just receiveAccept == 1 still gets
    // false here.
    val hasDispatchPermission: Boolean
        get() = hasDispatchCourierPermission || hasDispatchTransferPermission || hasDispatchDeptPermission

    // Only exactly 1 counts, so null or 0 means not outsourced.
    fun isOutSource() = (outSource == 1)

    // A null contract flag counts as unsigned, so outSource=1, role MEMBER and
    // isCompleteContract=null gives true, while a LEADER never needs to sign.
    fun isNeedSignContract() = isOutSource() && roleType == TeamRole.MEMBER && (isCompleteContract != 1)

    // Only the NeedDayInsure status triggers this, so a null insurance status gives false.
    // isContractInsureCheck instead fails on any status other than Available.
    fun isNeedBuyDayInsure() = isOutSource() && roleType == TeamRole.MEMBER && (dailySecurePkgStatus == InsuranceStatus.NeedDayInsure)

    //外协团队，并且资质认证未通过，不能派单
    fun isNeedBanGetTask() = isOutSource() && isTeamMode() && companyCertStatus == 0

    // 外协合同校验
    fun isContractInsureCheck() = isOutSource() && roleType == TeamRole.MEMBER &&
            ((dailySecurePkgStatus != InsuranceStatus.Available) || (isCompleteContract != 1))

    //是否可提现
    val canWithDraw: Boolean
        get() = withdrawStatus == null || withdrawStatus != 0

    // Unlike canWithDraw, a null value here means no.
    val canApplyLoan: Boolean
        get() = canApplyCredit == 1

}
