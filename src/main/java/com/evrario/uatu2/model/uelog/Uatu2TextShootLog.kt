/*
 * Formats a page's captured text as a log line, capping each text at 1024 characters and the
 * joined, toSBC-converted text at 4096.
 */
package com.evrario.uatu2.model.uelog

import com.evrario.uatu2.helper.toSBC

data class Uatu2TextShootLog(
    val pageId: String,
    val textArray: ArrayList<String>
) : Uatu2UELog() {
    override fun toString(): String {
        val joinString = textArray
            .map {
                if (it.length > 1024) it.subSequence(
                    0,
                    1024
                ) else it
            }
            .joinToString("：")
            .toSBC()
        // The 4096 cap is applied after toSBC, so it limits the converted text.
        return "$time*text*${pageId.toSBC()}*${
            if (joinString.length > 4096) joinString.subSequence(
                0,
                4096
            ) else joinString
        }"
    }

}
