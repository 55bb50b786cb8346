/*
 * Formats a pop-up display event as one star-separated log line: the time, the word show, the page
 * and pop-window ids, then every text cut to 16 characters and joined.
 */
package com.evrario.uatu2.model.uelog

import com.evrario.uatu2.helper.toSBC

data class Uatu2PopWindowLog(
    val pageId: String,
    val popWindowId: String,
    val textArray: java.util.ArrayList<String>
) : Uatu2UELog() {
    override fun toString(): String {
        return "$time*show*${pageId.toSBC()}：${popWindowId.toSBC()}*${
            textArray
                .map {
                    if (it.length > 16) it.subSequence(
                        0,
                        16
                    ) else it
                }
                .joinToString("：")
                .toSBC()
        }"
    }

}
