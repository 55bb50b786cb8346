package com.evrario.starsteward.module.usercentre.printer.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

/**
 * 支持的打印机
 */
data class PrinterSupportModel(
        @SerializedName("printer_icon") val printerIcon: String? = null,
        @SerializedName("print_model") val printerName: String? = null
) : BaseEntity()
