/*
 * Runs one HTTP request described by a request model on a worker thread and turns the outcome into
 * a NetResponse that holds either Gson-parsed data or a failure message. execute builds the URL
 * from the model's base URL, path and query parameters, posts the form parameters through
 * sendRequest, and stores the result, which getResponse later hands out. sendRequest maps network,
 * TLS and other exceptions to failed responses built from LoginSession strings. On status 200 it
 * reads the body, copies USS and PTOKEN cookies into LoginSession, then passes the text to
 * parseResponse, which picks the result type from the subclass's generic superclass at run time.
 */
package app.net

import android.text.TextUtils
import androidx.annotation.WorkerThread
import login.session.LoginSession
import async.task.Executable
import com.google.gson.Gson
import com.evrario.pass.core.annotation.EnumParamType
import com.evrario.pass.core.model.request.AbsBaseRequestModel
import com.evrario.pass.core.model.request.toRequestParamString
import com.evrario.pass.core.model.response.NetResponse
import com.evrario.pass.core.model.response.NetStatusFailed
import com.evrario.pass.core.model.response.NetStatusSuccess
import res.ids.StringIds
import java.io.BufferedReader
import java.io.FilterInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.PrintWriter
import java.lang.reflect.ParameterizedType
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLDecoder
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import org.apache.http.conn.ConnectTimeoutException

/**
 * Subclasses must extend this class directly with concrete type arguments, because parseResponse
 * reads the second type argument from the generic superclass.
 */
abstract class BaseNetworkTask<RequestParamsType : AbsBaseRequestModel, ResultDataType> : Executable {
    /**
     * Must be assigned before execute runs, since execute reads requestUrl from it first.
     */
    lateinit var request: RequestParamsType

    /**
     * Stays null until execute or setResponse fills it, so getResponse substitutes a failed
     * response until then.
     */
    private var response: NetResponse<ResultDataType>? = null

    /**
     * 创建错误 Response
     */
    private fun createFailedResponse(errorMessage: String): NetResponse<ResultDataType> {
        return NetResponse<ResultDataType>(null, NetStatusFailed(errorMessage))
    }

    /**
     * 发送请求
     */
    private fun sendRequest(httpMethod: String, url: String, params: String, headers: Map<String, String>?): NetResponse<ResultDataType> {
        // Declared outside the try so the finally block can close whichever of these were opened
        // before a failure.
        var bufferReader: BufferedReader? = null
        var printWriter: PrintWriter? = null
        var inputStream: InputStream? = null
        var urlConnection: HttpURLConnection? = null

        try {
            val cUrl = URL(url)
            urlConnection = cUrl.openConnection() as HttpURLConnection
            urlConnection.readTimeout = AppConfig.Companion.readTimeout
            urlConnection.connectTimeout = AppConfig.Companion.connectTimeout
            urlConnection.useCaches = false

            // A null header map simply adds no extra request properties.
            for ((key, value) in headers ?: emptyMap()) {
                urlConnection.setRequestProperty(key, value)
            }

            urlConnection.requestMethod = httpMethod

            if ("POST".equals(httpMethod, ignoreCase = true)) {
                urlConnection.doInput = true
                urlConnection.doOutput = true

                params.apply {
                    if (isNotEmpty()) {
                        // In form-encoded bodies a raw plus decodes as a space, so "a+b" is sent
                        // as "a%2Bb" to arrive as a literal plus.
                        val temp = this.replace("+", "%2B")
                        // 写Outputstream
                        printWriter = PrintWriter(urlConnection.outputStream)
                        printWriter!!.write(temp)
                        printWriter!!.flush()
                    }
                }
            } else {
                urlConnection.doInput = true
                urlConnection.doOutput = false

            }

            urlConnection.connect()

            //处理返回值
            val responseCode = urlConnection.responseCode
            // This read comes before the status check, so a status for which the connection throws
            // here reaches the catch blocks instead of the check below.
            inputStream = urlConnection.inputStream

            if (responseCode != 200) {
                return createFailedResponse(LoginSession.instance.getResString(StringIds.network_error))
            }

            // The wrapper keeps returning end of stream once the body has ended, without reading
            // the underlying stream again.
            bufferReader = BufferedReader(InputStreamReader(EofInputStream(urlConnection.inputStream)))
            val resultBuffer = StringBuilder()
            // Every line, the last included, gets this separator appended, so the text handed to
            // Gson ends with one.
            val CRLF = System.getProperty("line.separator")
            var tempLine: String?

            while (true) {
                tempLine = bufferReader.readLine()
                if (tempLine != null) {
                    resultBuffer.append(tempLine)
                    resultBuffer.append(CRLF)
                } else {
                    break
                }
            }

            // Cookies are stored only for status 200 responses whose body was read without error.
            storeCookies(urlConnection)

            val responseString = resultBuffer.toString()

            return parseResponse(responseString)

        } catch (e: UnknownHostException) {
            e.printStackTrace()

            return createFailedResponse(LoginSession.instance.getResString(StringIds.network_error))
        } catch (e: ConnectTimeoutException) {
            e.printStackTrace()

            return createFailedResponse(LoginSession.instance.getResString(StringIds.network_error))
        } catch (e: SSLHandshakeException) {
            e.printStackTrace()
            var errorMessage = LoginSession.instance.getResString(StringIds.network_error)
            // A message containing either certificate phrase yields network_trust_error; any other
            // message such as "X" yields the network_error text followed by "[X]"; an empty
            // message or the text "null" leaves plain network_error.
            if (null != e.message && e.message!!.isNotEmpty() && "null" != e.message) {
                if (null != e.message && e.message!!.contains("Trust anchor for certification path not found") == true) {
                    errorMessage = LoginSession.instance.getResString(StringIds.network_trust_error)
                } else if (null != e.message && e.message!!.contains("Could not validate certificate") == true) {
                    errorMessage = LoginSession.instance.getResString(StringIds.network_trust_error)
                } else {
                    errorMessage = errorMessage + "[" + e.message + "]"
                }
            }
            return createFailedResponse(errorMessage)
        } catch (e: Exception) {
            e.printStackTrace()
            var errorMessage = LoginSession.instance.getResString(StringIds.network_error)
            // Same suffix rule as the SSL branch, but without the trust-error cases.
            if (!TextUtils.isEmpty(e.message) && "null" != e.message) {
                errorMessage = errorMessage + "[" + e.message + "]"
            }
            return createFailedResponse(errorMessage)
        } finally {
            // Close errors are only printed, so the response already returned by the try or catch
            // block stands.
            try {
                if (bufferReader != null) {
                    bufferReader.close()
                }
            } catch (e4: IOException) {
                e4.printStackTrace()
            }

            try {
                if (inputStream != null) {
                    inputStream.close()
                }
            } catch (e4: IOException) {
                e4.printStackTrace()
            }

            if (printWriter != null) {
                printWriter!!.close()
            }
            urlConnection?.disconnect()
        }
    }

    /**
     * Overrides only the array read, which records end of stream and returns -1 from then on.
     */
    private class EofInputStream constructor(stream: InputStream) : FilterInputStream(stream) {

        private var finished: Boolean = false

        @Throws(IOException::class)
        override fun read(buffer: ByteArray, byteOffset: Int, byteCount: Int): Int {
            var count = -1

            if (!finished) {
                count = super.read(buffer, byteOffset, byteCount)

                if (count == -1) {
                    finished = true
                }
            }

            return count
        }
    }

    private fun storeCookies(urlConnection: HttpURLConnection) {
        // Get cookies.
        val headerFields = urlConnection.headerFields

        // Go get cookies
        // Android's header map ignores case; the JVM's does not, so the key is matched without case
        val cookies: List<String>? = headerFields.entries.firstOrNull { "Set-Cookie".equals(it.key, true) }?.value

        if (cookies != null && cookies.isNotEmpty()) {
            for (cookie: String in cookies) {
                if (!TextUtils.isEmpty(cookie) && cookie.contains("USS=")) {
                    // For "USS=a%20b; Path=/" the value is the text between the first "=" and the
                    // first ";" decoded to "a b", and the key is "USS"; with no ";" the value runs
                    // to the end of the cookie.
                    val ussCookie = URLDecoder.decode(cookie.subSequence(cookie.indexOf("=") + 1, cookie.indexOf(";").let { if (it < 0) cookie.length else it }).toString())
                    val ussKey = URLDecoder.decode(cookie.subSequence(0, cookie.indexOf("=")).toString())
                    LoginSession.instance.setUssValue(ussCookie)
                    LoginSession.instance.ussKey = ussKey
                }
                if (!TextUtils.isEmpty(cookie) && cookie.contains("PTOKEN=")) {
                    val ptokenCookie = URLDecoder.decode(cookie.subSequence(cookie.indexOf("=") + 1, cookie.indexOf(";").let { if (it < 0) cookie.length else it }).toString())
                    val ptokenKey = URLDecoder.decode(cookie.subSequence(0, cookie.indexOf("=")).toString())
                    LoginSession.instance.pToken = ptokenCookie
                    LoginSession.instance.pTokenKey = ptokenKey
                }
            }
        }
    }

    /**
     * 解析 Response
     */
    private fun parseResponse(responseString: String): NetResponse<ResultDataType> {
        // 获取泛型 ResultDataType 的真实类型
        val genericInterface = this.javaClass.genericSuperclass
        // Index 1 is ResultDataType; this line is outside the try, so a superclass that is not
        // parameterized fails here and is caught by sendRequest's generic handler.
        val resultClass = (genericInterface as ParameterizedType).actualTypeArguments[1]
        try {
            val data = Gson().fromJson<ResultDataType>(responseString, resultClass)
            return NetResponse(data, NetStatusSuccess)
        } catch (exception: Exception) {
            // Any Gson failure becomes json_error and the raw response text is dropped.
            return NetResponse(null, NetStatusFailed(LoginSession.instance.getResString(StringIds.json_error)))
        }
    }

    /**
     * 返回 Response 数据
     */
    fun getResponse(): NetResponse<ResultDataType> {
        // A fixed failure message stands in when no response has been set yet.
        return response ?: createFailedResponse("请求还未成功")
    }

    /**
     * 设置 Response 数据
     */
    fun setResponse(response: NetResponse<ResultDataType>) {
        this.response = response
    }

    @WorkerThread
    override fun execute() {
        // This exception escapes execute instead of becoming a failed response.
        if (request.requestUrl().isEmpty()) {
            throw IllegalArgumentException("baseUrl 不合法")
        }

        var urlString = request.requestUrl()
        // Base B, path /p and query x=1 give B/p?x=1; an empty query still leaves the trailing
        // question mark.
        val url = StringBuilder(urlString)
                .append(request.path())
                .append("?")
                .append(request.toRequestParamString(EnumParamType.QUERY, true)).toString()

        val paramsString = request.toRequestParamString(EnumParamType.FORM)
        val method = "POST"

        // Every request goes out as POST, with the form parameters as the body and the query
        // parameters in the URL.
        response = sendRequest(method, url, paramsString, request.header())
    }

    companion object
}
