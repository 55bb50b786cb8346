/*
 * Prepares a WebView for loading a page. When a URL is given, cookies stored for a fixed base URL
 * are first copied into the platform CookieManager, keeping only those that match the target URL.
 * The settings then enable JavaScript, file access, DOM storage and the database, turn zoom off,
 * use a wide viewport and block mixed content. The URL is loaded last. With a null URL only the
 * settings are applied.
 */
package com.evrario.starsteward.support.action;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evrario.starsteward.web.cookie.CookieHelper;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface WebViewConfigs {

    public static final class WebViewSetup {
        private static void syncCookies(WebViewConfigs webViewConfigs, Context context, String str) {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // checkNotNull throws if this fixed literal cannot be parsed.
            HttpUrl parse = HttpUrl.parse("https://app.example");
            Intrinsics.checkNotNull(parse);
            Intrinsics.checkNotNullExpressionValue(parse, "HttpUrl.parse(BuildConfig.BASE_API)!!");
            // Null when str is not a valid http or https URL; then no cookie is copied, but sync
            // still runs.
            HttpUrl target = HttpUrl.parse(str);
            Iterator<Cookie> it = CookieHelper.loadCookies(parse).iterator();
            while (it.hasNext()) {
                Cookie next = it.next();
                // The OkHttp cookie is copied only if its domain, path and secure rules allow
                // sending it to the target URL.
                if (next != null && target != null && next.matches(target)) {
                    // Only name=value is written, so the stored expiry, domain and path are not
                    // carried over and the cookie is scoped to str.
                    cookieManager.setCookie(str, next.name() + '=' + ((Object) next.value()));
                }
            }
            // Flushes the copied cookies so the WebView sees them.
            CookieSyncManager.getInstance().sync();
        }

        public static void setupWebView(WebViewConfigs webViewConfigs, WebView webView, Context context, String str) {
            Intrinsics.checkNotNullParameter(webView, "$this$init");
            Intrinsics.checkNotNullParameter(context, "context");
            // Cookies are synced before loadUrl at the end, so the first request can carry them.
            if (str != null) {
                syncCookies(webViewConfigs, context, str);
            }
            WebSettings settings = webView.getSettings();
            Intrinsics.checkNotNullExpressionValue(settings, "this.settings");
            settings.setJavaScriptEnabled(true);
            settings.setAllowFileAccess(true);
            settings.setBuiltInZoomControls(false);
            settings.setSupportZoom(false);
            settings.setDisplayZoomControls(false);
            settings.setDomStorageEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            if (str != null) {
                webView.loadUrl(str);
            }
        }
    }
}
