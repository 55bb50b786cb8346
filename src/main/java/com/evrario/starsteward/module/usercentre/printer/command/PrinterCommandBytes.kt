/*
 * Encodes the command text passed to the constructor as GB2312 bytes, re-encoding it on every
 * toBytes call.
 */
package com.evrario.starsteward.module.usercentre.printer.command

import app.template.Template
import java.nio.charset.Charset

class PrinterCommandBytes<Config>(private val model: String) : Template<Config>() {
    override fun toBytes(): ByteArray {
        val charset = Charset.forName("GB2312")
        return model.toByteArray(charset)
    }
}
