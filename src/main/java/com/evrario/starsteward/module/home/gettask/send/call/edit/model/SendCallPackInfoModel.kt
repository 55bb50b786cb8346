/*
 * Describes one packaging material option with its codes, category, count, recommendation and
 * original-package flags, and fee.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.model

import com.evrario.starsteward.core.model.BaseEntity

/**
 * Every property is nullable and has no default, so each must be passed when the class is built.
 */
data class SendCallPackInfoModel(
        val material_code: String?, //包装物物料编号
        val material_name: String?, //包装物名称
        val material_abbr_name: String?, //包装物简称
        val classify_id: String?, //包装物种类id
        val classify_name: String?, //包装物种类名称
        val pkg_num: Int?, //包装数量
        val is_recommend: String?, //是否是推荐打包物料
        val is_original: Int?, //是否是源包装
        val fictitious_material_code: String?, //虚拟物料编号
        val material_fee: Int? //包装费
        ): BaseEntity()
