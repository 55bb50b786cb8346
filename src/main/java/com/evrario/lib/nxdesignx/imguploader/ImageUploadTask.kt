/*
 * Uploads a local file from a background AsyncTask thread and reports the outcome to an
 * UploadCallback on the main thread. doInBackground picks the path. With no model, or a model
 * missing its url or token, it does a multipart POST to uploadUrl carrying cookies and extra form
 * fields. Otherwise it does a raw PUT to the model's url with a token header. Both paths stream
 * the file in 8 KB chunks, publish progress at multiples of 10 percent and check for cancellation
 * at those points. onPostExecute then sends a non-null result to onSuccess and a null one to
 * onError.
 */
package com.evrario.lib.nxdesignx.imguploader

import android.os.AsyncTask
import android.webkit.CookieManager
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.FileInputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

internal class ImageUploadTask(
    private val callback: UploadCallback,
    private val uploadName: String,
    private val uploadUrl: String,
    private val filePath: String,
    private val headers: HashMap<String, String>?,
    private val request: OSSUploadModel?,
) : AsyncTask<String, Int, String>() {
    /**
     * These three pieces build every multipart delimiter, so the same boundary must appear in the
     * Content-Type header and in the body.
     */
    private val lineEnd = "\r\n"
    private val twoHyphens = "--"
    /**
     * Built from the clock, so each task instance gets its own boundary.
     */
    private val boundary = "===${System.currentTimeMillis()}==="

    /**
     * Only postMultipart's catch block sets this; a failed PUT leaves it null, so onPostExecute
     * falls back to a generic exception.
     */
    private var error: Exception? = null

    /**
     * On HTTP 201 this returns a one-field JSON string holding the upload URL, and it also tells
     * the model's uploadListener about success or failure.
     */
    private fun putFile(request: OSSUploadModel): String? {
        // An incomplete model does not fail here; it drops to the multipart POST path instead.
        if (request.url.isNullOrEmpty() || request.token.isNullOrEmpty()) {
            return this.postMultipart()
        }

        try {
            val connection = URL(request.url.toString())
                .openConnection() as HttpURLConnection

            // 允许输入输出流
            connection.doInput = true
            connection.doOutput = true
            connection.useCaches = false
            connection.requestMethod = "PUT"

            // Both timeouts are in milliseconds.
            connection.connectTimeout = 6000
            connection.readTimeout = 20000
            connection.setRequestProperty("Content-Type", "application/json")
            connection.setRequestProperty("X-Auth-Token", request.token?:"")

            val bufferOutputStream = DataOutputStream(connection.outputStream)

            // use closes the output stream once the body and the response line have been handled.
            bufferOutputStream.use {
                FileInputStream(filePath).use { fileInput ->
                    val length = fileInput.available().toFloat()

                    val buffer = ByteArray(8 * 1024)
                    var curCount = 0
                    var byteAvailable = 0
                    // The first pass writes zero bytes because byteAvailable starts at 0, and read
                    // returning -1 ends the loop. For a 20000-byte file, curCount goes 0, 8192,
                    // 16384, 20000, which gives percents 0, 40, 81 and 100. Only 0, 40 and 100 are
                    // published, because only they are multiples of 10.
                    while (byteAvailable != -1) {
                        bufferOutputStream.write(buffer, 0, byteAvailable)
                        curCount += byteAvailable
                        val percent = (curCount / length * 100).toInt()
                        if (percent % 10 == 0) {
                            // Cancellation is seen only at these progress points; returning null
                            // then means AsyncTask calls onCancelled instead of onPostExecute.
                            if (this.isCancelled) {
                                return null
                            }
                            this.publishProgress(percent)
                        }
                        byteAvailable = fileInput.read(buffer)
                    }
                }

                bufferOutputStream.flush()
                // The first response line is read before the status code is checked.
                connection.inputStream.use { inputStream ->
                    BufferedReader(InputStreamReader(inputStream,"utf-8")).readLine()
                }
            }
            if (connection.responseCode == HttpURLConnection.HTTP_CREATED){
                request.uploadListener?.invoke(true,"")
                return "{\"ossUrl\":\"${request.url}\"}"
            }
            // The failure text has the form code:message, for example 403:Forbidden.
            request.uploadListener?.invoke(false,
                    "${connection.responseCode}:${connection.responseMessage}")
            return null
        } catch (e: Exception) {
            e.printStackTrace()
            // If the exception has no message, a fixed fallback text is passed instead.
            request.uploadListener?.invoke(false,e.message?:"未知")
            return null
        }
    }

    /**
     * Copies into a fresh map so the caller's headers are never changed; a null map gives an empty
     * one.
     */
    private fun copyHeaders(): MutableMap<String, String> {
        val keyValue = HashMap<String, String>()
        if (this.headers != null) {
            keyValue.putAll(this.headers)
        }
        return keyValue
    }

    /**
     * 把额外参数逐个写成 multipart 表单字段，每个字段以分隔符开头
     */
    private fun writeFormFields(stream: DataOutputStream) {
        // Every entry in headers becomes a text form field in the body, not an HTTP header, and
        // the fields are written in one UTF-8 block.
        val sb = StringBuilder()
        val params: MutableMap<String, String> = this.copyHeaders()
        for ((key, value) in params) {
            sb.append(twoHyphens + boundary + lineEnd)
            sb.append("Content-Disposition: form-data;name=\"" + key + "\";" + lineEnd)
            sb.append("Content-Type: text/plain; charset=utf-8" + lineEnd)
            sb.append("Content-Transfer-Encoding:8bit" + lineEnd)
            sb.append(lineEnd)
            sb.append(value)
            sb.append(lineEnd)
        }

        stream.write(sb.toString().toByteArray(Charsets.UTF_8))
    }

    /**
     * Computed on each access from uploadUrl's host; it is null when no cookie is stored for that
     * host.
     */
    private val cookies: String?
        /**
         * 获取cookies
         * 我是通过URL的host获取cookie的直接带过去
         * 可以随需求更改
         */
        get() {
            val url = URL(this.uploadUrl)
            return CookieManager.getInstance().getCookie(url.host)
        }

    private fun postMultipart(): String? {
        try {
            val connection = URL(uploadUrl).openConnection() as HttpURLConnection

            // 允许输入输出流
            connection.doInput = true
            connection.doOutput = true
            // 使用POST方法
            connection.useCaches = false
            connection.requestMethod = "POST"

            connection.connectTimeout = 6000
            connection.readTimeout = 20000
            connection.setRequestProperty("Cookie", this.cookies)
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=$boundary")

            val bufferOutputStream = DataOutputStream(connection.outputStream)

            bufferOutputStream.use {
                // The form fields must come before the file part, which the closing boundary then
                // ends.
                writeFormFields(bufferOutputStream)

                bufferOutputStream.writeBytes(twoHyphens + boundary + lineEnd)
                // The file name adds 0 to 3 to the current millis; for example, time 1000 with
                // random 0.57 gives 57 % 4 = 1, so the name is myimage1001.jpg.
                bufferOutputStream.writeBytes(
                    "Content-Disposition: form-data;name=\"" + this.uploadName + "\";filename=\"myimage" +
                            ( System.currentTimeMillis() + (Math.random() * 100).toInt() % 4) + ".jpg" + "\"" + lineEnd
                )
                bufferOutputStream.writeBytes("Content-Type: image/jpg" + lineEnd)
                bufferOutputStream.writeBytes(lineEnd)

                FileInputStream(filePath).use { fileInput ->
                    val length = fileInput.available().toFloat()

                    val buffer = ByteArray(8 * 1024)
                    var curCount = 0
                    var byteAvailable = 0
                    while (byteAvailable != -1) {
                        bufferOutputStream.write(buffer, 0, byteAvailable)
                        curCount += byteAvailable
                        val percent = (curCount / length * 100).toInt()
                        if (percent % 10 == 0) {
                            if (this.isCancelled) {
                                return null
                            }
                            this.publishProgress(percent)
                        }
                        byteAvailable = fileInput.read(buffer)
                    }
                }

                bufferOutputStream.writeBytes(lineEnd)
                // A boundary with trailing hyphens marks the end of the multipart body.
                bufferOutputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd)
                bufferOutputStream.flush()

                // This returns the first response line straight out of the method, and use closes
                // both streams on the way out.
                connection.inputStream.use { `in` ->
                    return BufferedReader(InputStreamReader(`in`,"utf-8")).readLine()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Stored so that onPostExecute can pass the real cause to onError.
            error = e
        }

        return null
    }

    override fun doInBackground(vararg params: String): String? {
        val model = request
        return if (model== null) postMultipart() else putFile(model)
    }

    /**
     * AsyncTask calls this on the main thread instead of onPostExecute once the task has been
     * cancelled.
     */
    override fun onCancelled(s: String?) {
        this.callback.onStart()
    }

    override fun onProgressUpdate(vararg values: Int?) {
        // Progress that was already queued is dropped once cancellation has been requested.
        if (this.isCancelled) {
            return
        }
        this.callback.onProgress(values[0] ?: 0)
    }

    override fun onPostExecute(s: String?) {
        if (s != null) {
            this.callback.onSuccess(s)
        } else {
            // A null result without a stored error, for example after a failed PUT, reaches the
            // callback as a generic exception.
            this.callback.onError(error ?: Exception("model is null"))
        }
    }
}
