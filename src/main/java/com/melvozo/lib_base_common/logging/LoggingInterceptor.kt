/*
 * Logs each OkHttp call as one message built from the URL, method, elapsed time, request headers
 * and body, status code and response body. intercept gathers these into local strings as the call
 * proceeds and logs them in a finally block. A failed call is therefore logged too, with the parts
 * reached so far filled in and the rest printed as null.
 */
package com.melvozo.lib_base_common.logging

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import java.io.IOException
import java.nio.charset.Charset

class LoggingInterceptor : Interceptor {
    private fun headersToString(request: Request?): String {
        return if (request == null) "" else request.headers.toString()
    }

    /**
     * Writes the body into an in-memory buffer and reads it back as UTF-8. An IOException while
     * writing leaves an empty string.
     */
    fun bodyToString(request: Request?): String {
        if (request == null) return ""
        val requestBody = request.body
        if (requestBody != null) {
            var content = ""
            try {
                val buffer = Buffer()
                requestBody.writeTo(buffer)
                content = buffer.readString(Charset.forName("utf-8"))
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return content
        }
        return ""
    }

    fun log(value: String) {
        Logger.i(value)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val startTime = System.currentTimeMillis()
        var requestMethod: String? = null
        var url: String? = null
        var requestHeaders: String? = null
        var requestBody: String? = null
        var responseCode: String? = null
        var responseBody: String? = null
        try {
            val request = chain.request()
            requestMethod = request.method
            url = request.url.toString()
            requestHeaders = headersToString(request)
            requestBody = bodyToString(request)

            val response = chain.proceed(request)
            // string() reads and closes the body, so the response is rebuilt below with a new body
            // of the same text and content type for callers to read.
            responseBody = response.body!!.string()
            responseCode = response.code.toString()
            val responseType = response.body!!.contentType()
            val newResponse = response.newBuilder()
                .body(responseBody.toResponseBody(responseType))
                .build()
            return newResponse
        } catch (e: Throwable) {
            // Replaces the request body text with the stack trace so the log shows the failure.
            // The throwable is then rethrown unchanged.
            requestBody = "error\n" + Log.getStackTraceString(e)
            throw e
        } finally {
            val message =
                "$url\n$requestMethod(${System.currentTimeMillis() - startTime}ms)\n$requestHeaders$requestBody\n$responseCode\n$responseBody"
            log(message.trim())
        }
    }
}
