package com.solrodor.sdk_login.net;

/** Stand-in for the CAS sign-in SDK's reply callback (the SDK is not served); called on the main thread. */
public interface HttpReply<T> {
    void onFinished(T result);

    void onError(Exception error);
}
