/*
 * Records a move from startPageId to endPageId as time*to*start*end.
 */
package com.evrario.uatu2.model.uelog

internal data class Uatu2PageSwitchLog(val startPageId: String, val endPageId: String) : Uatu2UELog() {
    override fun toString(): String {
        return "$time*to*$startPageId*$endPageId"
    }
}
