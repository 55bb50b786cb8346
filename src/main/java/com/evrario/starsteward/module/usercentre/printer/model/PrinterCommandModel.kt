/*
 * Holds one print command string that Gson fills from the "print_command" field; it stays null
 * when that field is missing.
 */
package com.evrario.starsteward.module.usercentre.printer.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

data class PrinterCommandModel(
        @SerializedName("print_command") val printCommand: String? = null
) : BaseEntity()
