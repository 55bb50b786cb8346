/*
 * Each public method pairs its arguments as name/value fields and hands them with a path and bean
 * type to post, which runs call on one single-thread executor. Calls therefore go out one at a
 * time in order, and the cookie field is only written from that thread. The JSON body is parsed
 * with Gson into the reply's bean type, and any exception, including a non-200 status, becomes
 * onError.
 */
package com.solrodor.sdk_login.service;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.solrodor.sdk_login.bean.rs.AppGetConfigureRsBean;
import com.solrodor.sdk_login.bean.rs.AppLoginRsBean;
import com.solrodor.sdk_login.bean.rs.GetUserInfoRsBean;
import com.solrodor.sdk_login.bean.rs.MessageValidateRsBean;
import com.solrodor.sdk_login.bean.rs.SendMessageRsBean;
import com.solrodor.sdk_login.net.HttpReply;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the CAS sign-in SDK's service (the SDK is not served): only the members the app
 * calls. Each call is a form POST to the CAS server given to init (the stand-in server answers
 * under /cas/app/...); the server's session cookie is kept between calls, as the SDK keeps its
 * sign-in state. Replies come back on the main thread; a failed call reaches onError.
 */
public class LoginService {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    private String casUrl = "";
    private String cookie = "";

    public void init(String casUrl, Application application) {
        this.casUrl = casUrl;
    }

    public void initLoginConfigure(String serviceId, HttpReply<AppGetConfigureRsBean> reply) {
        post("/app/configure", AppGetConfigureRsBean.class, reply, "serviceId", serviceId);
    }

    public void appLogin(String username, String password, String service, String type, String cuid, HttpReply<AppLoginRsBean> reply) {
        post("/app/login", AppLoginRsBean.class, reply, "username", username, "password", password, "service", service,
                "type", type, "cuid", cuid);
    }

    public void getUserInfo(HttpReply<GetUserInfoRsBean> reply) {
        post("/app/userinfo", GetUserInfoRsBean.class, reply);
    }

    public void sendMessage(String type, HttpReply<SendMessageRsBean> reply) {
        post("/app/sendmessage", SendMessageRsBean.class, reply, "type", type);
    }

    public void validateMessage(String code, String cuid, HttpReply<MessageValidateRsBean> reply) {
        post("/app/validatemessage", MessageValidateRsBean.class, reply, "code", code, "cuid", cuid);
    }

    private <T> void post(String path, Class<T> type, HttpReply<T> reply, String... fields) {
        executor.execute(() -> {
            try {
                T result = gson.fromJson(call(path, fields), type);
                main.post(() -> reply.onFinished(result));
            } catch (Exception e) {
                main.post(() -> reply.onError(e));
            }
        });
    }

    private String call(String path, String... fields) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            form.append(form.length() == 0 ? "" : "&").append(fields[i]).append('=')
                    .append(URLEncoder.encode(fields[i + 1] == null ? "" : fields[i + 1], "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(casUrl + path).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (!cookie.isEmpty()) {
            conn.setRequestProperty("Cookie", cookie);
        }
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (conn.getResponseCode() != 200) {
            throw new IllegalStateException("CAS answered " + conn.getResponseCode());
        }
        for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
            if ("Set-Cookie".equalsIgnoreCase(header.getKey()) && !header.getValue().isEmpty()) {
                cookie = header.getValue().get(0).split(";")[0];
            }
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream()) {
            in.transferTo(body);
        }
        return body.toString("UTF-8");
    }
}
