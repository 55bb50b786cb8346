package com.evrario.pass.core.model.response

/**
 * What a BaseNetworkTask got: the parsed body (null when the call failed) and whether the call
 * itself went through.
 */
class NetResponse<T>(var jsonData: T?, val status: NetStatus) {
    fun isNetSuccess(): Boolean = status is NetStatusSuccess
}

/** The server answered and its body was parsed. */
object NetStatusSuccess : NetStatus(null)

/** The call failed (network, status code or parse error); errorMessage says why. */
class NetStatusFailed(val errorMessage: String) : NetStatus(null)
