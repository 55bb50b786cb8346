/*
 * Pairs a time string with a mutable selected flag that defaults to false rather than null.
 */
package com.evrario.starsteward.module.home.gettask.send.call.edit.vas.model

import com.evrario.starsteward.core.model.BaseEntity

data class SendCallTimeModel
constructor(
        val time: String? = null,
        var selected: Boolean? = false
) : BaseEntity()
