/*
 * Fetches an image over HTTP for the base network task and wraps the decoded bitmap in a response
 * model. execute builds a GET URL from the request's base URL, path and query parameters, calls
 * sendRequest, stores a success response, then reads the stored model back and marks it with errno
 * -1 and an error message when no bitmap arrived. sendRequest opens an HttpURLConnection with the
 * AppConfig timeouts and the request headers, decodes the body only on status 200 and passes it
 * through ImageUtils.compressBitmap. Exceptions inside sendRequest are logged and turned into a
 * null result, so execute's null check is where failures surface.
 */
package app.remote.bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import app.net.AppConfig
import app.net.BaseNetworkTask
import com.evrario.pass.core.annotation.EnumParamType
import com.evrario.pass.core.model.request.RemotePicBitmapRequestModel
import com.evrario.pass.core.model.request.toRequestParamString
import com.evrario.pass.core.model.response.BaseResponseModel
import com.evrario.pass.core.model.response.NetResponse
import com.evrario.pass.core.model.response.NetStatusSuccess
import com.evrario.pass.core.model.response.RemoteBitmapModel
import login.session.ImageUtils
import java.io.IOException
import java.io.InputStream
import java.io.PrintWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import org.apache.http.conn.ConnectTimeoutException

class RemotePicTask :
    BaseNetworkTask<RemotePicBitmapRequestModel, BaseResponseModel<RemoteBitmapModel>>() {

    override fun execute() {
        // The query part always follows a "?", even when toRequestParamString yields no
        // parameters.
        val url = buildString {
            append(request.requestUrl())
            append(request.path())
            append("?")
            append(request.toRequestParamString(EnumParamType.QUERY, true))
        }
        // GET with an empty body, so sendRequest takes its non-POST branch and writes nothing to
        // the connection.
        val bitmap = sendRequest("GET", url, "", request.header())
        val responseModel = BaseResponseModel<RemoteBitmapModel>()
        responseModel.data = RemoteBitmapModel(bitmap, "")
        responseModel.errno = 0
        responseModel.errmsg = ""
        // The response is stored as a success whatever the bitmap is; the block below downgrades
        // it in place.
        setResponse(NetResponse(responseModel, NetStatusSuccess))

        (getResponse().jsonData as BaseResponseModel<RemoteBitmapModel>).run {
            // Triggers when the bitmap is null, which is how every failure of sendRequest arrives
            // here; the same message is also copied into the data object's errorMessage.
            if (data?.bitmap == null) {
                errno = -1
                errmsg = "图片解析错误"
                data?.let {
                    it.errorMessage = "图片解析错误"
                }
            }
        }
    }

    private fun sendRequest(
        method: String?,
        urlStr: String?,
        bodyData: String?,
        header: Map<String, String>?
    ): Bitmap? {
        // A null URL yields null before any connection is opened.
        if (urlStr == null) return null
        var inputStream: InputStream? = null
        var out: PrintWriter? = null
        var urlConn: HttpURLConnection? = null

        try {
            val url = URL(urlStr)
            urlConn = url.openConnection() as HttpURLConnection

            val connectionTimeout = AppConfig.connectTimeout
            val readTimeout = AppConfig.readTimeout
            urlConn.readTimeout = readTimeout
            urlConn.connectTimeout = connectionTimeout
            // Headers must be set before connect, since HttpURLConnection rejects request
            // properties once connected.
            header?.forEach {
                urlConn.setRequestProperty(it.key, it.value)
            }
            urlConn.requestMethod = method
            // The match is case-insensitive, so "post" also counts; the body is written, and
            // caching turned off, only when bodyData is non-empty.
            if ("POST".equals(method, true)) {
                urlConn.doInput = true
                urlConn.doOutput = true
                if (!TextUtils.isEmpty(bodyData)) {
                    urlConn.useCaches = false
                    out = PrintWriter(urlConn.outputStream)
                    out.write(bodyData)
                    out.flush()
                }
            } else {
                urlConn.doInput = true
                urlConn.doOutput = false
            }

            urlConn.connect()
            val responseCode = urlConn.responseCode
            // Any other status, for example 404 or 204, skips decoding and ends at the final
            // return null.
            if (responseCode == 200) {
                try {
                    inputStream = urlConn.inputStream
                    // decodeStream gives null for data it cannot decode, which leads to return
                    // null; on success the decoded original is recycled after compression, so
                    // compressBitmap has to return a separate bitmap or the caller would receive a
                    // recycled one.
                    BitmapFactory.decodeStream(inputStream)?.let { getBitmap ->
                        val bitmap = ImageUtils.compressBitmap(getBitmap)
                        getBitmap.recycle()
                        return bitmap
                    }
                    return null
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        } catch (e: UnknownHostException) {
            e.printStackTrace()
        } catch (e: ConnectTimeoutException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
            // the message is built but not used
            if (!TextUtils.isEmpty(e.message) && "null" != e.message) {
                "网络请求异常，请稍后再试[" + e.message + "]"
            }
        } finally {
            // The finally block also runs on the early returns inside the try, so the stream,
            // writer and connection are released on every path.
            if (inputStream != null) {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
            if (out != null) {
                out.close()
            }
            if (urlConn != null) {
                urlConn.disconnect()
            }
        }
        // Reached after a non-200 status or any caught exception.
        return null
    }
}
