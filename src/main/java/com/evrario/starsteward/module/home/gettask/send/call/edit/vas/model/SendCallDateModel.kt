/*
 * Holds one date option with sort, name and week text, plus a nullable selected flag defaulting to
 * false.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model

import com.evrario.starsteward.core.model.BaseEntity

data class SendCallDateModel(
    val sort: String?= null,
    val name: String?= null,
    val week: String ?= null,
    var selected: Boolean? = false
):BaseEntity()
