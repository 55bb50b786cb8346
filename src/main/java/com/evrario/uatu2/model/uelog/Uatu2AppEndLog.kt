/*
 * Records an app end event, serialized as time*end*type value.
 */
package com.evrario.uatu2.model.uelog

internal data class Uatu2AppEndLog(val type: Uatu2AppEndType) : Uatu2UELog() {
    override fun toString(): String {
        return "$time*end*${type.value}"
    }
}
