/*
 * Holds sf_code, fixed_handover_code and a list of SendDDSPosModel entries. Each field is nullable
 * and defaults to null.
 */
package com.evrario.starsteward.module.home.sendrefund.send_dds.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class SendDDSPosListModel(
    @SerializedName("sf_code") val sfCode: String? = null,
    @SerializedName("fixed_handover_code") val fixedHandoverCode: String? = null,
    @SerializedName("list") val list: ArrayList<SendDDSPosModel>? = null
) : BaseEntity()
