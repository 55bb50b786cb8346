package app.net;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AppConfig {
    private static String casUrl = System.getProperty("starsteward.server", "https://cas.login.example") + "/cas";
    private static String baseUrl = System.getProperty("starsteward.server", "http://203.0.113.47:80");
    private static int readTimeout = 15000;
    private static int connectTimeout = 10000;

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    public static final class Companion {
        private Companion() {
        }

        public final String getCasUrl() {
            return AppConfig.casUrl;
        }

        public final void setCasUrl(String casUrl) {
            AppConfig.casUrl = casUrl;
        }

        public final String getBaseUrl() {
            return AppConfig.baseUrl;
        }

        public final void setBaseUrl(String baseUrl) {
            AppConfig.baseUrl = baseUrl;
        }

        public final int getReadTimeout() {
            return AppConfig.readTimeout;
        }

        public final int getConnectTimeout() {
            return AppConfig.connectTimeout;
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
