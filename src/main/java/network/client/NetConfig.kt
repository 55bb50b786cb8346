package network.client

import okhttp3.Interceptor

/**
 * Settings of the app's HTTP client: the interceptors every request goes through.
 */
class NetConfig private constructor(val interceptors: List<Interceptor>) {

    class Builder {
        private var interceptors: List<Interceptor> = emptyList()

        fun interceptors(interceptors: List<Interceptor>): Builder = apply { this.interceptors = interceptors }

        fun build(): NetConfig = NetConfig(interceptors)
    }
}
