/*
 * Gson-mapped entry in a template's manual parameter list; only parameterValue is var, so it can
 * be filled in after parsing.
 */
package com.evrario.starsteward.module.usercentre.sms.template.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class SMSTemplateManualParamListModel(
    @SerializedName("parameterValue")
    var parameterValue: String? = null,
    @SerializedName("parameterName")
    val parameterName: String? = null,
    @SerializedName("parameter")
    val parameter: String? = null
) : BaseEntity()
