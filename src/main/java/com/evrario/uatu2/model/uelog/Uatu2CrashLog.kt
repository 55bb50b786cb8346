/*
 * Records crash logcat text, passed through toSBC, after a time*crash* prefix.
 */
package com.evrario.uatu2.model.uelog

import com.evrario.uatu2.helper.toSBC

internal data class Uatu2CrashLog(val logcat: String) : Uatu2UELog() {
    override fun toString(): String {
        return "$time*crash*${logcat.toSBC()}"
    }
}
