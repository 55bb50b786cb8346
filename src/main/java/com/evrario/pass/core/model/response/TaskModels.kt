package com.evrario.pass.core.model.response

import android.graphics.Bitmap

/** The captcha picture's address and token; the bitmap is filled in once the picture is fetched. */
data class CaptchaPicTaskModel(val url: String?, val token: String?, @Transient var bitmap: Bitmap? = null)

/** The SMS code's resend interval in seconds. */
data class GetSmsTaskModel(val count: String?)

/** The token that the register step hands to the set-password step. */
data class RegisterTaskModel(val token: String?)

/** The logged-in account's phone number. */
data class SSNTaskModel(val phone: String?)

/** The token that a checked SMS code yields for the next step. */
data class ValidateVcodeTaskModel(val token: String?)

/** A fetched picture, or the reason there is none. */
data class RemoteBitmapModel(val bitmap: Bitmap?, var errorMessage: String)
