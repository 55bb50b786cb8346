/*
 * Pairs a chosen material code and classify id with its package count.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model

import com.evrario.starsteward.core.model.BaseEntity

data class SendCallMaterialSelectedModel(
    val material_code: String?,
    val classify_id: String?,
    val pkg_num: Int?
): BaseEntity()
