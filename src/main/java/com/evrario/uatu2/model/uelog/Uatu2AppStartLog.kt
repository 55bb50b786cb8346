/*
 * Records an app start event, serialized as time*start*type value.
 */
package com.evrario.uatu2.model.uelog

internal data class Uatu2AppStartLog(val type: Uatu2AppStartType) : Uatu2UELog() {
    override fun toString(): String {
        return "$time*start*${type.value}"
    }
}
