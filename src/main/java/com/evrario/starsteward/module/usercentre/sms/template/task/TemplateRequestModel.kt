/*
 * Request body that Gson serializes for an SMS template, carrying the template id, the isUse value
 * and any manual parameter entries under the listed JSON keys.
 */
package com.evrario.starsteward.module.usercentre.sms.template.task

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity
import com.evrario.starsteward.module.usercentre.sms.template.model.SMSTemplateManualParamListModel

data class TemplateRequestModel(
    @SerializedName("templateId")
    val templateId: String? = null,
    @SerializedName("isUse")
    val isUse: Int? = null,
    @SerializedName("manualParamList")
    val manualParamList: List<SMSTemplateManualParamListModel>? = null
) : BaseEntity()
