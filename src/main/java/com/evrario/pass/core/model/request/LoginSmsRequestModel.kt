/*
 * Carries uname and vcode as FORM fields for /api/loginv2, the same path as
 * LoginPasswordRequestModel but without upass, captcha or token.
 */
package com.evrario.pass.core.model.request

import com.evrario.pass.core.annotation.EnumParamType
import com.evrario.pass.core.annotation.PassParam

data class LoginSmsRequestModel(
    @PassParam(paramType = EnumParamType.FORM) val uname: String,
    @PassParam(paramType = EnumParamType.FORM) val vcode: String) : AbsBaseRequestModel(){
    override fun path(): String {
        return "/api/loginv2"
    }
}
