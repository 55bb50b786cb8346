package com.evrario.starsteward.module.usercentre.printer.model

import com.evrario.starsteward.core.model.BaseEntity

/**
 * 打印配置
 */
data class PrinterConfig(
        val alias: String? = null
) : BaseEntity()
