/*
 * Holds a response mapped from the keys inspection_type and list, giving a call edit mode and a
 * list of SendCallVasModel entries; both may be null.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.module.home.gettask.send.call.edit.model.CallEditMode

data class SendCallVasResponseModel(
    @SerializedName("inspection_type") var inspectionType: CallEditMode? = null,
    @SerializedName("list") val list: ArrayList<SendCallVasModel>? = null
): BaseEntity()
