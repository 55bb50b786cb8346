package server.routes;

import static server.StubServer.account;
import static server.StubServer.fail;
import static server.StubServer.findIn;
import static server.StubServer.list;
import static server.StubServer.nextId;
import static server.StubServer.notLoggedIn;
import static server.StubServer.ok;
import static server.StubServer.part;
import static server.StubServer.route;
import static server.StubServer.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import server.StubServer;
import server.StubServer.Call;

/**
 * Stand-in paths for app start, user info, file token, upgrade, log collector, picture uploads and the common
 * order helpers (OrderActions). State: the "app" key of seed.json.
 */
final class AppRoutes {
    /** Where OSS uploads go; reading from it needs a token from getSfOssToken (SfApplication.AuthImageLoader). */
    static final String OSS_PATH = "/EOS-XGJ-CORE/xgj-inner/";

    private AppRoutes() {
    }

    static void register() {
        // UserInfoTask: the user info decides MainActivity's first page (status, approve/learn/exam, punch_safe_info).
        route("/app/starmanager/getuserinfo", call -> {
            JsonObject user = user(call);
            return user == null ? notLoggedIn() : ok(withFullUrls(user.deepCopy()));
        });
        // UserCheckTask: the sfUCode header must still be the account's, and the account enabled; else 210011.
        route("/app/starmanager/checksfucode", call -> {
            JsonObject user = user(call);
            if (user == null) {
                return notLoggedIn();
            }
            if ("0".equals(text(user, "status"))) {
                return fail(210011, "您的账号已被停用，请重新登录");
            }
            if (!text(user, "sf_ucode").equals(call.header("sfUCode"))) {
                return fail(210011, "您的网点编码已变更，请重新登录");
            }
            return ok(null);
        });
        // SubmitSafeTask: the safety check's result becomes punch_safe_info.safe_status.
        route("/app/starmanager/submitsafeinfo", call -> {
            JsonObject user = user(call);
            if (user == null) {
                return notLoggedIn();
            }
            int status = call.intParam("safe_status", -1);
            if (status < 0 || status > 3) {
                return fail(400, "安全检查状态错误");
            }
            if (!user.has("punch_safe_info") || !user.get("punch_safe_info").isJsonObject()) {
                user.add("punch_safe_info", new JsonObject());
            }
            user.getAsJsonObject("punch_safe_info").addProperty("safe_status", String.valueOf(status));
            return ok(null);
        });
        uploads();
        orderHelpers();
        upgrade();
        // Uatu2 UploadLogTask: the body is the log text (common part "####" logs joined by "|").
        route("/reaper/log/reap", call -> {
            String text = new String(call.body, StandardCharsets.UTF_8);
            if (text.isEmpty()) {
                return fail(400, "empty log");
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("time", System.currentTimeMillis());
            entry.addProperty("text", text);
            list("app", "logs").add(entry);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("count", list("app", "logs").size());
            return ok(data);
        });
    }

    /** File token, OSS upload info and the OSS bucket, the server upload (multipart) and the files it keeps. */
    private static void uploads() {
        // FileTokenTask (POST_JSON {img_url}): a token that lets the image loader read an OSS file.
        route("/uploadmanager/app/getSfOssToken", call -> {
            String img = call.param("img_url");
            if (img == null || !img.contains(OSS_PATH)) {
                return fail(400, "文件地址错误");
            }
            JsonObject token = new JsonObject();
            token.addProperty("token", "FT" + UUID.randomUUID().toString().replace("-", ""));
            token.addProperty("expire_time", 3600);
            token.addProperty("until", System.currentTimeMillis() + 3600_000L);
            list("app", "fileTokens").add(token);
            return ok(token);
        });
        // UploadFileTokenTask (GET): where and with which token to upload; uploadRoute 0 = OSS (app.uploadRoute).
        route("/uploadmanager/app/getSfOssUploadInfo", call -> {
            if (account(call) == null) {
                return notLoggedIn();
            }
            String id = nextId();
            JsonObject info = new JsonObject();
            info.addProperty("id", id);
            info.addProperty("token", "UT" + UUID.randomUUID().toString().replace("-", ""));
            info.addProperty("uploadRoute", part("app").has("uploadRoute") ? part("app").get("uploadRoute").getAsInt() : 0);
            info.addProperty("uploadOSSUrl", StubServer.url() + OSS_PATH + id + ".jpg");
            info.addProperty("status", "pending");
            list("app", "uploads").add(info);
            return ok(info);
        });
        // UploadFileToOSSFailTask (POST_JSON {id}): the upload is given up.
        route("/uploadmanager/app/failCallBack", call -> {
            JsonObject upload = findIn(list("app", "uploads"), "id", call.param("id"));
            if (upload == null) {
                return fail(400, "上传记录不存在");
            }
            upload.addProperty("status", "failed");
            return ok(null);
        });
        // ImageUploadTask PUT (X-Auth-Token of the upload info) -> 201; GET needs a file token (X-Auth-token).
        route(OSS_PATH + "*", call -> {
            if ("PUT".equals(call.method)) {
                JsonObject upload = findIn(list("app", "uploads"), "uploadOSSUrl", StubServer.url() + call.path);
                if (upload == null || !upload.get("token").getAsString().equals(call.header("X-Auth-Token"))) {
                    call.status(403);
                    return "";
                }
                StubServer.putFile(call.path, ossBody(call.body));
                upload.addProperty("status", "done");
                call.status(201);
                return "";
            }
            return serveFile(call, validFileToken(call.header("X-Auth-token")));
        });
        // FileUploadTask (POST_FILE) and the picture uploaders (multipart, field "file"); their reader takes the
        // first line of the answer, and UploadPicModel reads data.img_url, DefaultUrlModel data.pic_url.
        route("/uploadmanager/app/serverUploadImg", call -> {
            if (call.files.isEmpty()) {
                return fail(400, "请选择要上传的图片");
            }
            StubServer.Part file = call.files.containsKey("file") ? call.files.get("file") : call.files.values().iterator().next();
            String url = StubServer.putFile("/files/" + nextId() + extension(file.filename), file.bytes);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("img_url", url);
            data.put("pic_url", url);
            return ok(data);
        });
        route("/files/*", call -> serveFile(call, true));
    }

    /** OrderActions: virtual number, phone call record, order status of a called send task. */
    private static void orderHelpers() {
        // VirtualMobileV2Task (POST_JSON {starId, orderId, businessType 0 dispatch / 1 send}): needs a bound
        // caller phone (call settings, account.call_phones), else 2800001; one number per order and star.
        route("/javaBasic/app/callRecord/getVirtualPhoneV2", call -> {
            JsonObject account = account(call);
            if (account == null) {
                return notLoggedIn();
            }
            List<JsonObject> orders = StubServer.objectsWith("order_id", call.param("orderId"));
            if (orders.isEmpty()) {
                return fail(400, "订单不存在");
            }
            JsonArray phones = account.has("call_phones") ? account.getAsJsonArray("call_phones") : new JsonArray();
            if (phones.isEmpty()) {
                return fail(2800001, "您还未绑定主叫号码，绑定后才能使用隐私号联系客户");
            }
            String key = call.param("orderId") + "/" + text(account.getAsJsonObject("user"), "star_id");
            JsonObject binding = findIn(list("app", "virtualCalls"), "key", key);
            if (binding == null) {
                binding = new JsonObject();
                binding.addProperty("key", key);
                binding.addProperty("virtualCustomerTel", String.format("170%08d", list("app", "virtualCalls").size() + 1));
                binding.addProperty("caller", phones.get(0).getAsJsonObject().get("phone").getAsString());
                binding.addProperty("businessType", call.param("businessType"));
                list("app", "virtualCalls").add(binding);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("virtualCustomerTel", binding.get("virtualCustomerTel").getAsString());
            return ok(data);
        });
        // PhoneCallLogTask {order_id}: the order shows as called (phone_call 1) in the lists that hold it.
        route("/app/delivery/phonecall", call -> {
            if (account(call) == null) {
                return notLoggedIn();
            }
            List<JsonObject> orders = StubServer.objectsWith("order_id", call.param("order_id"));
            if (orders.isEmpty()) {
                return fail(400, "订单不存在");
            }
            for (JsonObject order : orders) {
                order.addProperty("phone_call", 1);
            }
            return ok(null);
        });
        // OrderStatusTask {express_id}, when the called send task's edit page closes: a task that is gone
        // (unknown or cancelled, exception_code 1) answers 201022, one now another courier's 201027; the page shows
        // the message in a dialog. The send tasks are home.sendTasks (HomeRoutes).
        route("/task/app/call/checkStatus", call -> {
            JsonObject user = user(call);
            if (user == null) {
                return notLoggedIn();
            }
            JsonObject task = findIn(list("home", "sendTasks"), "express_id", call.param("express_id"));
            if (task == null || "1".equals(text(task, "exception_code"))) {
                return fail(201022, "该订单已取消");
            }
            if (!text(task, "own_star_id").equals(text(user, "star_id"))) {
                return fail(201027, "该订单已改派给其他小哥");
            }
            return ok(null);
        });
    }

    /** UpgradeManager: GET usersystem/device/version/getDeviceVersion -> {code, data}; the APK by its URL. */
    private static void upgrade() {
        route("/usersystem/device/version/getDeviceVersion", call -> {
            JsonObject latest = part("app").getAsJsonObject("upgrade");
            Map<String, Object> answer = new LinkedHashMap<>();
            if (!text(latest, "deviceType").equals(call.param("deviceType"))) {
                answer.put("code", 404);
                answer.put("message", "unknown device type");
                return answer;
            }
            boolean newer = compareVersions(text(latest, "version"), String.valueOf(call.param("deviceVersion"))) > 0;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("forceUpdate", newer ? text(latest, "forceUpdate") : "0");
            data.put("version", text(latest, "version"));
            data.put("description", text(latest, "description"));
            data.put("downloadUrl", StubServer.url() + "/apk/" + text(latest, "version") + ".apk");
            answer.put("code", 200);
            answer.put("data", data);
            return answer;
        });
        // The download sends RANGE "bytes=N-": from N on, 206.
        route("/apk/*", call -> {
            String version = call.path.substring("/apk/".length()).replace(".apk", "");
            if (!version.equals(text(part("app").getAsJsonObject("upgrade"), "version"))) {
                call.status(404);
                return "";
            }
            byte[] apk = new byte[64 * 1024];
            byte[] mark = ("starsteward " + version + "\n").getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < apk.length; i++) {
                apk[i] = mark[i % mark.length];
            }
            String range = call.header("RANGE");
            int from = range != null && range.matches("bytes=\\d+-.*") ? Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1")) : 0;
            if (from > 0 || range != null) {
                call.status(206);
                call.header("Content-Range", "bytes " + from + "-" + (apk.length - 1) + "/" + apk.length);
            }
            call.contentType("application/vnd.android.package-archive");
            return java.util.Arrays.copyOfRange(apk, Math.min(from, apk.length), apk.length);
        });
    }

    private static Object serveFile(Call call, boolean allowed) {
        byte[] bytes = StubServer.file(call.path);
        if (!allowed || bytes == null) {
            call.status(allowed ? 404 : 401);
            return "";
        }
        call.contentType(call.path.endsWith(".png") ? "image/png" : "image/jpeg");
        return bytes;
    }

    private static boolean validFileToken(String token) {
        JsonObject t = findIn(list("app", "fileTokens"), "token", token);
        return t != null && t.get("until").getAsLong() > System.currentTimeMillis();
    }

    /**
     * ImageUploadTask's PUT body is the raw file; a body of multipart parts, the file and the closing boundary is cut
     * down to the file: the object kept is the file alone.
     */
    static byte[] ossBody(byte[] body) {
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        java.util.regex.Matcher end = java.util.regex.Pattern.compile("\r\n--(\\S+)--\r\n$").matcher(raw);
        if (!end.find()) {
            return body;
        }
        String open = "--" + end.group(1) + "\r\n";
        int start = 0;
        while (raw.startsWith(open, start)) {
            int head = raw.indexOf("\r\n\r\n", start);
            start = raw.indexOf("\r\n", head + 4) + 2;
        }
        return raw.substring(start, end.start()).getBytes(StandardCharsets.ISO_8859_1);
    }

    /** Relative URLs in the user info (exam_h5_url, punch_safe_info.url) point at this server. */
    private static JsonObject withFullUrls(JsonObject user) {
        if (text(user, "exam_h5_url").startsWith("/")) {
            user.addProperty("exam_h5_url", StubServer.url() + text(user, "exam_h5_url"));
        }
        JsonElement safe = user.get("punch_safe_info");
        if (safe != null && safe.isJsonObject() && text(safe.getAsJsonObject(), "url").startsWith("/")) {
            safe.getAsJsonObject().addProperty("url", StubServer.url() + text(safe.getAsJsonObject(), "url"));
        }
        return user;
    }

    static String text(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static String extension(String filename) {
        int dot = filename == null ? -1 : filename.lastIndexOf('.');
        return dot < 0 ? ".jpg" : filename.substring(dot).toLowerCase();
    }

    /** Compares dotted versions by their numbers: "1.10.0" is after "1.9.2". */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? number(x[i]) : 0;
            int q = i < y.length ? number(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private static int number(String s) {
        String digits = s.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
