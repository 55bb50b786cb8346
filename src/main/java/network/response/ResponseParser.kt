/*
 * Turns a JSON string into a request task's typed response with Gson. The response type is read by
 * reflection from the task class's generic superclass.
 */
package network.response

import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.evrario.network.convert.gsonadapter.GsonCreator
import com.evrario.network.params.SealedRequestParams
import net.rentarex.BaseRequest
import java.lang.reflect.ParameterizedType

object ResponseParser {
    private fun <RequestData : SealedRequestParams, Response, Task : BaseRequest<RequestData, Response>> getResponseType(task: Task): TypeToken<Response> {
        val socket = task::class.java.genericSuperclass as ParameterizedType
        // The task's concrete class must extend a parameterized BaseRequest-like type directly,
        // with Response as the second type argument. Otherwise the cast or the index fails.
        return TypeToken.get(socket.actualTypeArguments[1]) as TypeToken<Response>
    }

    /**
     * Returns false only when json is null. A parse failure still returns true, after onError has
     * been called and response set to null.
     */
    fun <RequestData : SealedRequestParams, Response, Task : BaseRequest<RequestData, Response>> parse(
        task: Task,
        json: String?
    ): Boolean {
        if (json == null) {
            task.onError(JsonSyntaxException("返回数据为空"))
            return false
        }
        try {
            val response = GsonCreator.createGson().fromJson<Response>(
                json,
                getResponseType<RequestData, Response, Task>(task).type
            )
            task.response = response
        } catch (e: Exception) {
            task.onError(e)
            task.response = null
        }
        return true
    }
}
