/*
 * Holds a user agent string, empty by default, and a mutable header map that getHeaders hands out
 * by reference so callers can fill it in place.
 */
package com.evrario.network.params;

import java.util.HashMap;

public final class RequestHeaders {
    private String userAgent = "";

    private final HashMap<String, String> headers = new HashMap<String, String>();

    public final HashMap<String, String> getHeaders() {
        return headers;
    }

    public final String getUserAgent() {
        return userAgent;
    }
}
