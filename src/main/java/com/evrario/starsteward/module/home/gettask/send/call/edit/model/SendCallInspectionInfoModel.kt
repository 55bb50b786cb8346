/*
 * Carries one inspection record: a name, the quantity inspected, its SN codes and pictures.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.model

import com.evrario.starsteward.core.model.BaseEntity

data class SendCallInspectionInfoModel(
        val name:String?,
        val inspect_quantity:Int?,
        val inspect_sncode:List<String>?,
        val inspect_pic: List<String>?
) : BaseEntity()
