/*
 * Serializes any content object to JSON with Gson, written after time*set*.
 */
package com.evrario.uatu2.model.uelog

import com.google.gson.Gson

internal data class Uatu2CustomLog(val content: Any) : Uatu2UELog() {
    override fun toString(): String {
        val contentStr = Gson().toJson(content)
        return "$time*set*$contentStr"
    }
}
