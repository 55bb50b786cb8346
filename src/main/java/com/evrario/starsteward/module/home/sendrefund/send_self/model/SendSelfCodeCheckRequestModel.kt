/*
 * Request body for a code check that carries a date, a department code and a mark.
 */
package com.evrario.starsteward.module.home.sendrefund.send_self.model

import com.evrario.starsteward.core.model.BaseEntity

data class SendSelfCodeCheckRequestModel(
    val date: String? = null,
    val dept_code: String? = null,
    val mark: String? = null
) : BaseEntity()
