/*
 * Models one SMS template parsed by Gson, derives a three-way usage status from two integer flags,
 * and parses a JSON array of templates. isConfigure is checked before isUse, so an unconfigured
 * template reports NoSetup whatever isUse holds. isSelected has no SerializedName, so Gson matches
 * it by field name.
 */
package com.evrario.starsteward.module.usercentre.sms.template.model

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.evrario.starsteward.core.model.BaseEntity

data class SMSTemplateTemplateModel(
    @SerializedName("templateId")
    val templateId: String? = null,
    @SerializedName("manualParamList")
    val manualParamList: List<SMSTemplateManualParamListModel>? = null,
    @SerializedName("templateConfigureContent")
    var templateConfigureContent: String? = null,
    @SerializedName("isConfigure")
    val isConfigure: Int? = null,
    @SerializedName("isUse")
    val isUse: Int? = null,
    @SerializedName("templateContent")
    val templateContent: String? = null,
    var isSelected: Boolean = false
) : BaseEntity() {

    // Only an explicit 0 marks a template as not configured / not in use
    val usingStatus: UsingStatus
        get() {
            // Example: isConfigure=1, isUse=0 gives NoUsing; isConfigure=0, isUse=1 gives NoSetup;
            // both null give BeingUsed.
            return if (isConfigure == null || isConfigure != 0) {
                if (isUse == null || isUse != 0) {
                    UsingStatus.BeingUsed
                } else {
                    UsingStatus.NoUsing
                }
            } else {
                UsingStatus.NoSetup
            }
        }

    companion object {
        fun parseTemplates(json: String?): ArrayList<SMSTemplateTemplateModel>? {
            return try {
                val gson = Gson()
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // model objects rather than maps.
                val typeToken = object : TypeToken<ArrayList<SMSTemplateTemplateModel>>() {}.type
                gson.fromJson(json, typeToken)
            } catch (e: Exception) {
                // Malformed JSON returns null instead of throwing, so callers must handle null.
                null
            }
        }
    }
}
