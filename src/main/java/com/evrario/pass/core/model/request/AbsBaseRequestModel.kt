/*
 * Builds request strings and a cookie header from annotated request models and LoginSession
 * values. toRequestParamString joins a model's @PassParam fields of one kind as name=value pairs
 * separated by "&". For FORM, it starts from the shared platform, cuid, appid, channel and
 * ENV_LANG pairs made by addFormCommonParams. createCookie joins LoginSession's non-empty
 * param-map entries with ";" into a single COOKIE entry.
 */
package com.evrario.pass.core.model.request

import android.text.TextUtils
import login.session.LoginSession
import com.evrario.pass.core.annotation.EnumParamType
import com.evrario.pass.core.annotation.PassParam
import java.net.URLEncoder
import java.util.Locale

fun AbsBaseRequestModel.toRequestParamString(paramType: EnumParamType, urlEncode: Boolean = false): String {
    val paramStringBuilder = if (paramType == EnumParamType.FORM) {
        addFormCommonParams()
    } else {
        StringBuilder()
    }
    this.javaClass.declaredFields.forEach {
        it.isAccessible = true
        val paramNameAnnotation = it.getAnnotation(PassParam::class.java)
        if (paramNameAnnotation != null) {
            if (paramNameAnnotation.paramType == paramType) {
                val paramValue = it.get(this)
                if (paramValue != null) {
                    var paramName = it.name
                    if (urlEncode) {
                        paramName = URLEncoder.encode(it.name)
                    }
                    paramStringBuilder.append(paramName)
                    paramStringBuilder.append("=")

                    // Values use toString. For example, GetSmsRequestModel(phone = "123") with
                    // FORM gives the common pairs plus phone=123, while its null token and
                    // api_version are skipped.
                    var value = paramValue.toString()
                    if (urlEncode) {
                        value = URLEncoder.encode(value)
                    }
                    paramStringBuilder.append(value)
                    paramStringBuilder.append("&")
                }
            }
        }
    }
    // Every pair, the common ones included, ends in "&", so the last character is dropped. For
    // FORM the builder is never empty.
    if (paramStringBuilder.isNotEmpty()) {
        paramStringBuilder.deleteCharAt(paramStringBuilder.length - 1)
    }
    return paramStringBuilder.toString()
}

fun addFormCommonParams(): StringBuilder {
    val language = LoginSession.instance.getLanguage()
    // A Chinese language code maps to zh, and English or any other language maps to en.
    val env_lang = when (language) {
        Locale.CHINESE.language -> {
            "zh"
        }

        Locale.ENGLISH.language -> {
            "en"
        }

        else -> {
            "en"
        }
    }
    val paramStringBuilder = StringBuilder()
    paramStringBuilder.append("platform=${LoginSession.instance.getPlatform()}&")
    paramStringBuilder.append("cuid=${LoginSession.instance.getCuid()}&")
    paramStringBuilder.append("appid=${LoginSession.instance.getAppId()}&")
    paramStringBuilder.append("channel=${LoginSession.instance.getChannel()}&")
    paramStringBuilder.append("ENV_LANG=$env_lang&")
    return paramStringBuilder
}

fun createCookie(): HashMap<String, String> {
    val keyBuilder = StringBuilder()
    val customHeaderValue = HashMap<String, String>()
    val paramMap = LoginSession.instance.buildParamMap()
    var allParamCount = 0
    // Only entries with non-empty values are joined. The result goes under the single key COOKIE
    // and is an empty string when no entry qualifies.
    paramMap.entries.forEach {
        if (!TextUtils.isEmpty(it.value)) {
            allParamCount++
            keyBuilder.append(it.key).append("=").append(it.value).append(";")
        }
    }
    // The trailing ";" is removed whenever at least one entry was added. {a=1, b=2} gives
    // "a=1;b=2", and {a=1} gives "a=1".
    if (allParamCount > 0) {
        keyBuilder.deleteCharAt(keyBuilder.length-1)
    }
    customHeaderValue["COOKIE"] = keyBuilder.toString()
    return customHeaderValue
}
