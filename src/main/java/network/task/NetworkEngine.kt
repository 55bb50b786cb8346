/*
 * RequestExecutor.execute is the one path a request takes. It marks the task Requesting, builds an
 * OkHttp client for this call from the lazily built base client, the task's cookie jar and the
 * interceptors currently in NetManager.config, and turns the task into a Request with
 * buildRequest. It then hands the reply text to ResponseParser and settles the state as Success or
 * Failed. Any exception ends in Failed and onError, and doAfterExecute runs after both outcomes.
 * OkHttp's execute blocks, so the caller's thread waits for the whole exchange.
 */
package network.task

import android.util.Log
import com.evrario.network.params.RequestHeadersKt
import com.evrario.network.params.SealedRequestParams
import net.rentarex.BaseRequest
import net.rentarex.RequestState
import network.annotation.HttpMethod
import network.client.NetManager
import network.response.ResponseParser
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.TimeUnit

/**
 * Sends the app's requests: builds the OkHttp call from a task's host, path, params, headers and
 * declared method, parses the reply into the task's response and runs the task's after-hook.
 */
object NetworkEngine {
    private const val TAG = "NetworkEngine"
    /**
     * Content type of every POST_JSON body.
     */
    private val JSON = "application/json; charset=utf-8".toMediaType()

    /**
     * Built on the first request and never rebuilt. It holds the 15 s connect timeout and the 30 s
     * read and write timeouts that every per-call client inherits through newBuilder.
     */
    private val baseClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    @JvmStatic
    fun getInstance(): NetworkEngine = this

    @JvmStatic
    val executor: RequestExecutor = RequestExecutor()

    class RequestExecutor {
        /**
         * Runs on the calling thread (the task runner's IO thread). A failed call leaves the
         * response null, so the screens see the network error of their task.
         */
        fun execute(request: BaseRequest<*, *>) {
            request.setState(RequestState.Requesting.INSTANCE)
            try {
                // newBuilder shares the base client's connection pool and dispatcher. The
                // interceptors are read from NetManager.config on each call, so a config replaced
                // at runtime applies from the next request.
                val client = baseClient.newBuilder().cookieJar(request.cookieJar).apply {
                    NetManager.config.interceptors.forEach { addInterceptor(it) }
                }.build()
                // use closes the response on both paths. A reply with no body reaches the parser
                // as null.
                client.newCall(buildRequest(request)).execute().use { response ->
                    val body = response.body?.string()
                    ResponseParser.parse(request as BaseRequest<SealedRequestParams, Any?>, body)
                    // Both checks must pass. A 200 reply after which request.response is still
                    // null ends as Failed, and so does a 500 reply even if the parser filled a
                    // response.
                    request.setState(if (response.isSuccessful && request.response != null) RequestState.Success.INSTANCE else RequestState.Failed.INSTANCE)
                }
            } catch (e: Exception) {
                Log.w(TAG, "request failed: " + request.host + request.path, e)
                request.setState(RequestState.Failed.INSTANCE)
                request.onError(e)
            }
            // Outside the try, so the after-hook runs after success, failure and exceptions alike.
            request.doAfterExecute()
        }

        private fun buildRequest(request: BaseRequest<*, *>): Request {
            val method = request.logger
            val urlBuilder = (request.host + request.path).toHttpUrl().newBuilder()
            // A GET carries all its params in the query; the other methods only the URL params.
            val query = if (method == HttpMethod.GET) request.formParams else request.urlParams
            query.forEach { (key, value) -> urlBuilder.addQueryParameter(key, value) }
            val builder = Request.Builder().url(urlBuilder.build())
            // A header whose value is null is sent with an empty value. Builder.header replaces an
            // earlier header of the same name.
            RequestHeadersKt.buildHeaderMap(request.headers).forEach { (key, value) -> builder.header(key, value ?: "") }
            when (method) {
                HttpMethod.GET -> builder.get()
                HttpMethod.POST -> builder.post(FormBody.Builder().apply {
                    request.formParams.forEach { (key, value) -> add(key, value) }
                }.build())
                HttpMethod.POST_JSON -> builder.post(jsonBody(request))
                // Form params become text parts. Each file becomes a part named by its key,
                // carrying the file's own name and the octet-stream type.
                HttpMethod.POST_FILE -> builder.post(MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                    request.formParams.forEach { (key, value) -> addFormDataPart(key, value) }
                    request.fileParams.forEach { (key, file) ->
                        addFormDataPart(key, file.name, file.asRequestBody("application/octet-stream".toMediaType()))
                    }
                }.build())
            }
            return builder.build()
        }

        private fun jsonBody(request: BaseRequest<*, *>): RequestBody {
            val params = request.requestData
            // JSON params supply their own text through getJson, and any other params supply
            // jsonParams. A null result is sent as an empty JSON-typed body.
            val json = if (params is SealedRequestParams.AbsJsonRequestParams) params.getJson() else params.jsonParams
            return (json ?: "").toRequestBody(JSON)
        }
    }
}
