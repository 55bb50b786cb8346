package com.evrario.starsteward.web.cookie;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.evrario.starsteward.SfApplication;

import e.c0.c.l;
import e.c0.d.o;
import e.c0.d.p;
import e.h0.c_2;
import e.i0.g_2;
import e.x.i;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public final class CookieHelper {
    public static final List<Cookie> loadCookies(final HttpUrl httpUrl) {
        o.c(httpUrl, "httpUrl");
        String str = httpUrl.scheme() + "://" + httpUrl.host();
        CookieManager.getInstance().getCookie(str);
        String cookie = CookieManager.getInstance().getCookie(str);
        List<String> rawCookies = cookie != null ? g_2.a(cookie, new String[]{";"}, false, 0, 6, null) : null;
        if (rawCookies == null) {
            rawCookies = i.a();
        }
        ArrayList<Cookie> parsedCookies = new ArrayList<>();
        for (String rawCookie : rawCookies) {
            Cookie parsedCookie = Cookie.parse(httpUrl, rawCookie);
            if (parsedCookie != null) {
                parsedCookies.add(parsedCookie);
            }
        }
        // Parses each raw "name=value" part, skipping the ones that are not valid cookies
        final class RawCookieParser extends p<Cookie> implements l<String, Cookie> {
            RawCookieParser() {
                super(1);
            }

            @Override
            public final Cookie invoke(String str2) {
                o.c(str2, "rawCookie");
                return Cookie.parse(httpUrl, str2);
            }
        }
        return c_2.d(c_2.a(i.a((Iterable) rawCookies), new RawCookieParser()));
    }

    public static final void clearCookies() {
        CookieSyncManager.createInstance(SfApplication.Companion.getInstance());
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    public static final void saveCookie(Cookie cookie) {
        o.c(cookie, "cookie");
        CookieSyncManager.createInstance(SfApplication.Companion.getInstance());
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setCookie(cookie.domain(), cookie.name() + '=' + cookie.value());
        CookieSyncManager.getInstance().sync();
    }
}
