/*
 * Gson wrapper for a response whose "templateList" array maps to template, which is null when that
 * key is absent.
 */
package com.evrario.starsteward.module.usercentre.sms.template.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class SMSTemplateModel(
    @SerializedName("templateList")
    val template: List<SMSTemplateTemplateModel>? = null
) : BaseEntity()
