package com.evrario.starsteward.module.usercentre.team

import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.module.usercentre.team.model.ComboType
import com.evrario.starsteward.module.usercentre.team.model.SecurePackageStatus

/**
 * Description:点击套餐跳转页面上送的model
 */
data class ComboInfoModel @JvmOverloads constructor(
    val starId: String, // 员工工号
    val name: String, // 员工名称
    val phone: String, // 员工手机号
    val packageStatues: SecurePackageStatus = SecurePackageStatus.NOT_BUY, // 保险套餐状态
    val comboType: ComboType = ComboType.DAY, // 日结or月结
    val changePackageType: ComboType? = null// 套餐升降级的套餐类型
) : BaseEntity()
