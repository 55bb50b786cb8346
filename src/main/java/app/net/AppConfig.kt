/*
 * Holds the server URLs and timeouts. When the starsteward.server system property is set, it feeds
 * both URLs, and casUrl adds /cas.
 */
package app.net

class AppConfig {
    companion object {
        var casUrl: String = System.getProperty("starsteward.server", "https://cas.login.example") + "/cas"
        var baseUrl: String = System.getProperty("starsteward.server", "http://203.0.113.47:80")
        val readTimeout: Int = 15000
        val connectTimeout: Int = 10000
    }
}
