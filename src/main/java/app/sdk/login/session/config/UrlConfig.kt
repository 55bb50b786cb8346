package app.sdk.login.session.config

/** The login API's and the CAS server's addresses, set by LoginSession.init. */
object UrlConfig {
    var passUrl: String = ""
    var casUrl: String = ""
}
