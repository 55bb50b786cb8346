/*
 * Renders a push arrival as the time, the word push and the message after toSBC, separated by
 * stars.
 */
package com.evrario.uatu2.model.uelog

import com.evrario.uatu2.helper.toSBC

data class Uatu2PushArriveLog(
    val msg: String
) : Uatu2UELog() {
    override fun toString(): String {
        return "${time}*push*${
            msg.toSBC()
        }"
    }

}
