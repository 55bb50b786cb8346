/*
 * Single shared OkHttp CookieJar that routes loading and saving through CookieHelper, so HTTP
 * requests and WebViews read and write the same cookie store.
 */
package com.evrario.starsteward.web.cookie;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public final class SharedCookieJar implements CookieJar {

    public static final SharedCookieJar INSTANCE = new SharedCookieJar();

    private SharedCookieJar() {
    }

    @Override // okhttp3.CookieJar
    public List<Cookie> loadForRequest(HttpUrl httpUrl) {
        Intrinsics.checkNotNullParameter(httpUrl, "httpUrl");
        return CookieHelper.loadCookies(httpUrl);
    }

    @Override // okhttp3.CookieJar
    public void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
        Intrinsics.checkNotNullParameter(httpUrl, "url");
        Intrinsics.checkNotNullParameter(list, "cookieList");
        // Each cookie is written and synced on its own, so a list of three cookies triggers three
        // syncs.
        for (Cookie cookie : list) {
            CookieHelper.saveCookie(cookie);
        }
    }
}
