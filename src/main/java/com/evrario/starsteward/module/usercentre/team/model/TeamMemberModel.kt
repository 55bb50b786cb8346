/*
 * Holds one team member's record as parsed from JSON. Each @SerializedName maps a snake_case wire
 * key to a Kotlin property, and the role, package, verification and contract states are typed as
 * enums rather than raw strings.
 */
package com.evrario.starsteward.module.usercentre.team.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.module.identity.model.VerifyStatus

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor. Keys missing from
 * the JSON leave their properties null, and selected false. contractStatus and selected stay
 * mutable after parsing.
 */
data class TeamMemberModel(
    @SerializedName("star_id")val starId:String? = null,//员工编号
    @SerializedName("real_name")val realName:String? = null,//姓名
    @SerializedName("phone")val phoneNum:String? = null,//手机号
    @SerializedName("role_type")val roleType: TeamRole? = null,//角色（枚举）
    @SerializedName("status")val status:String? = null,//状态
    @SerializedName("package_type")val comboType:ComboType? = null,//套餐（枚举）
    @SerializedName("package_status")val packageStatues:SecurePackageStatus? = null,//套餐状态（枚举）
    @SerializedName("change_package_type")val changePackageType:ComboType? = null,//修改后的套餐
    @SerializedName("company_certification_status")val companyCertificationStatusEnum: VerifyStatus?= null,//实名认证（枚举）
    @SerializedName("can_certification")val canCertification:Int? = null,//是否可以实名
    @SerializedName("certificated_message")val certificatedFailedMessage:String? = null,//实名失败原因
    @SerializedName("contract_status")var  contractStatus:ContractSignStatus?=null,
    var selected:Boolean = false
): BaseEntity()
