/*
 * Records a view operation as one asterisk-separated line carrying type, view index,
 * pageId:viewId, joined texts and ext.
 */
package com.evrario.uatu2.model.uelog

import com.evrario.uatu2.helper.toSBC

internal data class Uatu2OperationLog(
    val type: Uatu2OperationType,
    val viewIndex: Int,
    val pageId: String,
    val viewId: String,
    val textArray: ArrayList<String>,
    val ext: String
) : Uatu2UELog() {
    /**
     * The single-text form wraps text in a one-item list; JvmOverloads lets Java callers omit ext.
     */
    @JvmOverloads
    constructor(type: Uatu2OperationType, viewIndex: Int, pageId: String, viewId: String, text: String, ext: String = "")
            : this(type, viewIndex, pageId, viewId, arrayListOf(text), ext)

    override fun toString(): String {
        // each text is cut to its first 16 characters
        val text = textArray.map {
            if (it.length > 16) it.subSequence(0, 16) else it
        }.joinToString("：").toSBC()
        // Page and view ids share one field, so pageId "home" and viewId "btn" give home:btn.
        return "$time*${type.value}*$viewIndex*${pageId.toSBC()}:$viewId*$text*${ext.toSBC()}"
    }
}
