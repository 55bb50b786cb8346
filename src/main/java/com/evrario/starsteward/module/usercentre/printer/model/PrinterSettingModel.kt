package com.evrario.starsteward.module.usercentre.printer.model

import com.google.gson.annotations.SerializedName
import com.evrario.starsteward.core.model.BaseEntity

/**
 * 打印机设置
 */
data class PrinterSettingModel(
        @SerializedName("support_printer_list") val supportPrinterList: ArrayList<PrinterSupportModel>? = null,
        @SerializedName("print_template_list") val printTemplateList: ArrayList<String>? = null
) : BaseEntity()
