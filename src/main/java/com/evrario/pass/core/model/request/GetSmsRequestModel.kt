/*
 * Holds the SMS code request for /api/getsmscode. All three FORM fields default to null, and
 * toRequestParamString omits any left null, so callers may set only some.
 */
package com.evrario.pass.core.model.request

import com.evrario.pass.core.annotation.EnumParamType
import com.evrario.pass.core.annotation.PassParam

data class GetSmsRequestModel(
    @PassParam(paramType = EnumParamType.FORM) val phone: String? = null,
    @PassParam(paramType = EnumParamType.FORM) val token: String? = null,
    @PassParam(paramType = EnumParamType.FORM) val api_version: String? = null) : AbsBaseRequestModel(){
    override fun path(): String {
        return "/api/getsmscode"
    }
}
