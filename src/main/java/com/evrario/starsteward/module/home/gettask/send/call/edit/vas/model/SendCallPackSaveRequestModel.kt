/*
 * Pairs order, express and task ids with the chosen material list when saving a packing selection.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model

import com.evrario.starsteward.core.model.BaseEntity

data class SendCallPackSaveRequestModel(
        val order_id: String?,
        val express_id: String?,
        val task_type: Int?,
        val current_selected_material_list: ArrayList<SendCallMaterialSelectedModel>?
) : BaseEntity()
