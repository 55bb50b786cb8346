/*
 * String and EditText helpers for validating and extracting parcel numbers from scanned text,
 * parsing numbers with defaults, trimming and length-checking input, slicing, masking and reading
 * URL parameters. Both number validators apply one acceptance rule (12 digits, SF or sf plus 13
 * digits, or isExpressNumLegal) and report through a callback; they differ in extraction, since
 * filterQrSfCode is only a fallback while filterQrRedCode always runs.
 */
@file:JvmName("StringUtilsKt")

package com.evrario.starsteward.util

import android.widget.EditText
import java.util.regex.Pattern

/**
 * Passes the receiver unchanged to the callback when a check succeeds; otherwise retries on the
 * value from filterQrSfCode, and reports false with an empty string when there is none. Example:
 * SF1234567890123 has 15 characters and 13 trailing digits, so it is accepted.
 */
fun String.isSfNumLegal(callBack: (Boolean, String) -> Unit) {
    val len = length
    if (len == 12 && isNumeric()) {
        callBack(true, this)
    } else if (length == 15 && (startsWith("SF")||startsWith("sf")) && subSequence(2, 15).toString().isNumeric()) {
        callBack(true, this)
    } else if (isExpressNumLegal()) {
        callBack(true, this)
    } else {
        val filterSfNum = filterQrSfCode()
        if (filterSfNum?.isNotEmpty() == true) {
            (filterQrSfCode() ?: "").isSfNumLegal(callBack)
        } else{
            callBack(false, "")
        }
    }
}

/**
 * Null or unparsable input returns defValue; the Int and Double helpers below do the same.
 */
fun getFloatOrDefault(input: String?, defValue: Float = 0f) = input?.toFloatOrNull() ?: defValue


fun getIntOrDefault(input: String?, defValue: Int = 0) = input?.toIntOrNull() ?: defValue


fun getDoubleOrDefault(input: String?, defValue: Double = 0.0) = input?.toDoubleOrNull() ?: defValue

fun EditText?.hasValidText(): Boolean {
    var str = this?.text?.toString() ?: ""


    // Strips characters with code 32 or below from the start, then, once a visible one is found,
    // from the end. Example: "  ab c " leaves "ab c", four characters, so true.
    var st = 0
    var end = str.length - 1
    var b = false
    while (st <= end) {
        val check = if (b) end else st
        val v = str[check].toInt() <= 32
        if (!b) {
            if (v) {
                st++
            } else {
                b = true
            }
        } else {
            if (v) {
                end--
            } else {
                break
            }
        }

    }
    str = str.subSequence(st, end + 1).toString()
    return str.isNotEmpty() && str.length >= 4
}

fun EditText?.isPhoneNumber(): Boolean {
    var str = this?.text.toString()

    // Same trimming as hasValidText; only the length, exactly 11, is checked, not the characters.
    var st = 0
    var end = str.length - 1
    var b = false
    while (st <= end) {
        val check = if (b) end else st
        val v = str[check].toInt() <= 32
        if (!b) {
            if (v) {
                st++
            } else {
                b = true
            }
        } else {
            if (v) {
                end--
            } else {
                break
            }
        }

    }
    str = str.subSequence(st, end + 1).toString()
    return str.isNotEmpty() && str.length==11
}

fun String.isSfRedNumLegal(callBack: (Boolean, String) -> Unit) {

    // Unlike isSfNumLegal, the extracted value is always the one checked and the one passed to the
    // callback.
    val filterSfNum = filterQrRedCode()
    if ((filterSfNum?.isNotEmpty() == true)) {
        val numStr = filterQrRedCode() ?: ""
        if (numStr.length == 12 && numStr.isNumeric()) {
            callBack(true, numStr)
        } else if (numStr.length == 15 && (numStr.startsWith("SF") || numStr.startsWith("sf")) && numStr.subSequence(
                        2,
                        15
                ).toString().isNumeric()
        ) {
            callBack(true, numStr)
        } else if (numStr.isExpressNumLegal()) {
            callBack(true, numStr)
        } else {
            callBack(false, "")
        }
    } else {
        callBack(false, "")
    }

}

/**
 * 提取出两个给定的 Tag 之间的内容
 * @receiver 需要被提取的完整文本
 * @param strStart
 * @param strEnd
 * @return 提取出来的内容
 */
fun String.subString(strStart: String, strEnd: String): String {
    // Example: "a[x]b".subString("[", "]") finds 1 and 3, takes "[x" and drops the start tag to
    // give x; a missing tag gives an empty string.
    val st = indexOf(strStart)
    val edDst = indexOf(strEnd, st + strStart.length)
    return if (st >= 0 && edDst >= 0) {
        val rlut = substring(st, edDst)
        rlut.substring(strStart.length)
    } else {
        ""
    }
}

fun String.getParamByUrl(name: String): String {
    // The appended & lets the last parameter match the trailing & the pattern needs. Example:
    // ...?id=42 matches ?id=42&, which splits on = to yield 42; only letters and digits are taken
    // as the value.
    val sURL = "$this&"
    val pattern = Pattern.compile("(\\?|&){1}#{0,1}$name=[a-zA-Z0-9]*(&{1})")
    val matcher = pattern.matcher(sURL)
    if (matcher.find()) {
        val tempParam = matcher.group(0)
        val keys = tempParam.split("=")
        return keys[1].replace("&", "")
    }
    return ""
}

fun String.encodePhoneNum(): String {
    if (length < 11) {
        return this
    }

    val len = length
    val strs = toCharArray()

    var index = 0
    for (c in strs) {
        // Masks indices len-8 through len-5; for 11 characters that is 3 to 6, so 13812345678
        // becomes 138****5678.
        if (index == len - 8 || index == len - 7 || index == len - 6 || index == len - 5)
            strs[index] = '*'
        index++
    }
    return String(strs)
}


fun String.substringOrNull(startIndex: Int, endIndex: Int): String? {
    // Returns null instead of throwing when a bound is negative, reversed or past the end.
    if (startIndex < 0) {
        return null
    }

    if (endIndex < 0) {
        return null
    }
    if (startIndex > endIndex) {
        return null
    }
    if (startIndex > length) {
        return null
    }
    if (endIndex > length) {
        return null
    }

    return substring(startIndex, endIndex)
}

fun String.isExpressNumLegal(): Boolean {
    // Full matches only: 12 digits under one of the listed prefixes, or 15 digits starting with
    // 99.
    val regex =
            "^09[1-7][0-9]{9}$|^273[0-9]{9}$|^18[2-7][0-9]{9}$|^189[0-9]{9}$|^190[0-9]{9}$|^99[0-9]{13}$"
    val p = Pattern.compile(regex)
    val m = p.matcher(this)
    return m.matches()
}

fun String.isNumeric(): Boolean {
    // The * also matches an empty string, so "" counts as numeric.
    val pattern = Pattern.compile("[0-9]*")
    return pattern.matcher(this).matches()
}

fun String.filterQrRedCode(): String? {
    if (startsWith("http")) {
        // substringAfter returns the whole string when the delimiter is absent, hence the
        // comparison with this; /scan/ is tried before p1=.
        if (substringAfter("/scan/") != this) {
            return substringAfter("/scan/")
        }

        if (substringAfter("p1=") != this) {
            return substringAfter("p1=")
        }
    } else if (startsWith("sf") || startsWith("SF") || isNumeric()) {
        return this
    }
    return null
}

fun String.filterQrSfCode(): String? {
    // 提取 'k5':' 与 ', 之间的内容
    val regex = "(?<='k5':').*?(?=',)"
    // The lazy match with lookarounds returns the shortest text after the first 'k5':' up to the
    // next ', without the delimiters; no match gives null.
    val p = Pattern.compile(regex)
    val m = p.matcher(this)
    return if (m.find()) {
        m.group()
    } else {
        null
    }
}
