/*
 * Carries phone and vcode as FORM fields for the request at /api/autoreglogin, and
 * toRequestParamString sends both after the common form pairs.
 */
package com.evrario.pass.core.model.request

import com.evrario.pass.core.annotation.EnumParamType
import com.evrario.pass.core.annotation.PassParam

data class AutoRegisterLoginRequestModel(
    @PassParam(paramType = EnumParamType.FORM) val phone: String,
    @PassParam(paramType = EnumParamType.FORM) val vcode: String) : AbsBaseRequestModel(){
    override fun path(): String {
        return "/api/autoreglogin"
    }
}
