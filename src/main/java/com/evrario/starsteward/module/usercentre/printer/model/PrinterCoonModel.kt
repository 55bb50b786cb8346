package com.evrario.starsteward.module.usercentre.printer.model

import com.evrario.starsteward.core.model.BaseEntity

/**
 * 连接的打印机单
 */
data class PrinterCoonModel(
    var printerType: PrinterListType? = null,
    var printerCoonList: ArrayList<Any>? = null
) : BaseEntity()
