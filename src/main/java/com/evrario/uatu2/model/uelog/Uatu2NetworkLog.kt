/*
 * Records a request path and its nullable content, passed through replaceBlank, as
 * time*network*path*content.
 */
package com.evrario.uatu2.model.uelog

import com.evrario.uatu2.helper.replaceBlank

internal data class Uatu2NetworkLog(val path: String, val content: String?): Uatu2UELog() {
    override fun toString(): String {
        return "$time*network*$path*${content.replaceBlank()}"
    }
}
