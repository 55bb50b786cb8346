/*
 * Carries the password login FORM fields for /api/loginv2. api_version may stay null, in which
 * case toRequestParamString omits it, while uname, upass, captcha and token are always sent.
 */
package com.evrario.pass.core.model.request

import com.evrario.pass.core.annotation.EnumParamType
import com.evrario.pass.core.annotation.PassParam

data class LoginPasswordRequestModel(
    @PassParam(paramType = EnumParamType.FORM) val uname: String,
    @PassParam(paramType = EnumParamType.FORM) val upass: String,
    @PassParam(paramType = EnumParamType.FORM) val captcha: String,
    @PassParam(paramType = EnumParamType.FORM) val token: String,
    @PassParam(paramType = EnumParamType.FORM) val api_version: String? = null
) : AbsBaseRequestModel() {
    override fun path(): String {
        return "/api/loginv2"
    }
}
