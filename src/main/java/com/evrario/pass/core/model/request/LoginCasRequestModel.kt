/*
 * Carries ticket, output_format and service as FORM fields for /sfpass/sfcas/casticketvalidate.
 * All are non-null, so toRequestParamString sends all three.
 */
package com.evrario.pass.core.model.request

import com.evrario.pass.core.annotation.EnumParamType
import com.evrario.pass.core.annotation.PassParam

data class LoginCasRequestModel(
    @PassParam(paramType = EnumParamType.FORM) val ticket: String,
    @PassParam(paramType = EnumParamType.FORM) val output_format: String,
    @PassParam(paramType = EnumParamType.FORM) val service: String) : AbsBaseRequestModel(){
    override fun path(): String {
        return "/sfpass/sfcas/casticketvalidate"
    }
}
