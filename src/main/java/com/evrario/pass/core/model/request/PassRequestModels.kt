package com.evrario.pass.core.model.request

import com.evrario.pass.core.annotation.EnumParamType
import com.evrario.pass.core.annotation.PassParam

// The pass API's remaining requests. Property names are the wire names; a null field is left out.

/**
 * Ends the session that the request's cookies carry. They are taken when the model is made:
 * PassUiManager.logout clears the session right after starting the request.
 */
class LogoutRequestModel : AbsBaseRequestModel() {
    private val sessionHeaders = super.header()

    override fun header(): Map<String, String> = sessionHeaders

    override fun path() = "/api/logout"
}

/** Asks for a new captcha picture's address and token. */
class GetCaptchaPicUrlRequestModel : AbsBaseRequestModel() {
    override fun path() = "/api/getcaptcha"
}

/** Both passwords come already encoded (ImageUtils.encode). */
data class ModifyPasswordRequestModel(
    @PassParam(paramType = EnumParamType.FORM) val newpass: String,
    @PassParam(paramType = EnumParamType.FORM) val oldpass: String) : AbsBaseRequestModel() {
    override fun path() = "/api/modifypassword"
}

/** The new phone, its SMS code and the token from the old phone's check. */
data class ModifyPhoneRequestModel(
    @PassParam(paramType = EnumParamType.FORM) val phone: String,
    @PassParam(paramType = EnumParamType.FORM) val vcode: String,
    @PassParam(paramType = EnumParamType.FORM) val token: String) : AbsBaseRequestModel() {
    override fun path() = "/api/modifyphone"
}

/** First register step: the phone and its SMS code. */
data class RegisterRequestModel(
    @PassParam(paramType = EnumParamType.FORM) val phone: String,
    @PassParam(paramType = EnumParamType.FORM) val vcode: String) : AbsBaseRequestModel() {
    override fun path() = "/api/register"
}

/** Sets a forgotten password with the token from the phone check. */
data class ResetPasswordRequestModel(
    @PassParam(paramType = EnumParamType.FORM) val upass: String,
    @PassParam(paramType = EnumParamType.FORM) val token: String) : AbsBaseRequestModel() {
    override fun path() = "/api/resetpassword"
}

/** Sets the password of a new or reset account and logs it in. */
data class SetPasswordRequestModel(
    @PassParam(paramType = EnumParamType.FORM) val upass: String,
    @PassParam(paramType = EnumParamType.FORM) val token: String,
    @PassParam(paramType = EnumParamType.FORM) val api_version: String? = null) : AbsBaseRequestModel() {
    override fun path() = "/api/setpassword"
}

/** Asks for the logged-in account's phone number. */
class SSNRequestModel : AbsBaseRequestModel() {
    override fun path() = "/api/getssn"
}

/** Checks an SMS code; without a phone the code is the logged-in account's. */
data class ValidateVCodeRequestModel(
    @PassParam(paramType = EnumParamType.FORM) val vcode: String,
    @PassParam(paramType = EnumParamType.FORM) val phone: String? = null) : AbsBaseRequestModel() {
    override fun path() = "/api/validatevcode"
}

/** Checks the SMS code sent for a new device and logs in. */
data class ValidateVCodeAndLoginRequestModel(
    @PassParam(paramType = EnumParamType.FORM) val vcode: String,
    @PassParam(paramType = EnumParamType.FORM) val token: String,
    @PassParam(paramType = EnumParamType.FORM) val api_version: String? = null) : AbsBaseRequestModel() {
    override fun path() = "/api/validatevcodelogin"
}
