package server.routes;

import static server.StubServer.account;
import static server.StubServer.accountByPhone;
import static server.StubServer.accounts;
import static server.StubServer.closeSession;
import static server.StubServer.fail;
import static server.StubServer.nextId;
import static server.StubServer.notLoggedIn;
import static server.StubServer.ok;
import static server.StubServer.openSession;
import static server.StubServer.part;
import static server.StubServer.route;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import server.StubServer;
import server.StubServer.Call;

/**
 * Stand-in paths for the login API (pass: /api/..., /sfpass/sfcas/casticketvalidate) and the CAS server the
 * sign-in SDK stand-in talks to (/cas/app/...). Accounts are app.accounts (phone, password, uid and the session
 * that the app API reads); the "pass" key of seed.json holds the rest: the SMS code the server "sends"
 * (smsCode), the captcha, the devices each uid has logged in from, the uids that must reset their password, the
 * CAS service and its employee ids, and the tokens and codes issued since.
 * Answers are {errno, errmsg, data}; a good login answers data {STOKEN, uid, phone} and sets the USS cookie.
 */
final class PassRoutes {
    static final int WRONG_PASSWORD = 30001;
    static final int RESET_PASSWORD = 30002;
    static final int WRONG_CAPTCHA = 30003;
    static final int NEW_DEVICE = 30004;
    static final int WRONG_SMS_CODE = 30005;
    static final int NOT_REGISTERED = 30006;
    static final int REGISTERED = 30007;
    static final int BAD_TOKEN = 30008;
    /** The key LoginPwdFragment encrypts the (encoded) password with. */
    private static final String CIPHER_KEY = "YOUR_CIPHER_KEY_";

    private PassRoutes() {
    }

    static void register() {
        route("/api/getcaptcha", call -> {
            String token = "C" + nextId();
            // Every captcha token gets the same code, the seed's pass.captcha, and
            // /api/captchaimage draws that code; a real captcha service would generate a new code
            // for each token.
            obj("captchas").addProperty(token, pass().get("captcha").getAsString());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("url", StubServer.url() + "/api/captchaimage");
            data.put("token", token);
            return ok(data);
        });
        route("/api/captchaimage", call -> {
            if (!obj("captchas").has(String.valueOf(call.param("token")))) {
                call.status(404);
                return new byte[0];
            }
            call.contentType("image/png");
            return captchaPicture(obj("captchas").get(call.param("token")).getAsString());
        });
        route("/api/getsmscode", call -> {
            String phone = call.param("phone");
            if (phone == null && call.param("token") != null) {
                JsonObject t = token(call.param("token"), "device");
                phone = t == null ? null : t.get("phone").getAsString();
            } else if (phone == null) {
                JsonObject a = account(call);
                phone = a == null ? null : a.get("phone").getAsString();
            }
            if (phone == null || !phone.matches("1\\d{10}")) {
                return fail(WRONG_SMS_CODE, "请输入正确的手机号");
            }
            // In this stub no text message is sent. The seed's fixed pass.smsCode is only recorded
            // against the phone, and codeFits later checks codes against it; a real SMS service
            // would deliver a generated code to the phone.
            obj("sentCodes").addProperty(phone, pass().get("smsCode").getAsString());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("count", "60");
            return ok(data);
        });
        route("/api/loginv2", call -> {
            JsonObject a = accountByPhone(call.param("uname"));
            if (call.param("vcode") != null) {
                // SMS login: the code proves the phone, so the device is taken as known
                if (a == null) {
                    return fail(NOT_REGISTERED, "该手机号未注册");
                }
                if (!codeFits(call.param("uname"), call.param("vcode"))) {
                    return fail(WRONG_SMS_CODE, "短信验证码错误");
                }
                return login(call, a);
            }
            String captchaToken = String.valueOf(call.param("token"));
            String captcha = obj("captchas").has(captchaToken) ? obj("captchas").get(captchaToken).getAsString() : null;
            obj("captchas").remove(captchaToken);
            if (captcha == null || !captcha.equalsIgnoreCase(call.param("captcha"))) {
                return fail(WRONG_CAPTCHA, "图形验证码错误");
            }
            if (a == null || !a.get("password").getAsString().equals(loginPassword(call.param("upass")))) {
                return fail(WRONG_PASSWORD, "账号或密码错误");
            }
            String uid = a.get("uid").getAsString();
            if (contains(pass().getAsJsonArray("resetRequired"), uid)) {
                return failWith(RESET_PASSWORD, "密码已过期，请设置新密码", "token", newToken("reset", uid, a));
            }
            if (!deviceKnown(uid, call.param("cuid"))) {
                JsonObject data = new JsonObject();
                data.addProperty("token", newToken("device", uid, a));
                data.addProperty("phone", mask(a.get("phone").getAsString()));
                obj("tokens").getAsJsonObject(data.get("token").getAsString()).addProperty("cuid", call.param("cuid"));
                Map<String, Object> m = fail(NEW_DEVICE, "检测到新设备登录，请进行短信验证");
                m.put("data", data);
                return m;
            }
            return login(call, a);
        });
        route("/api/validatevcodelogin", call -> {
            JsonObject t = token(call.param("token"), "device");
            if (t == null) {
                return fail(BAD_TOKEN, "验证已过期，请重新登录");
            }
            if (!codeFits(t.get("phone").getAsString(), call.param("vcode"))) {
                return fail(WRONG_SMS_CODE, "短信验证码错误");
            }
            String uid = t.get("uid").getAsString();
            devices(uid).add(t.get("cuid").getAsString());
            obj("tokens").remove(call.param("token"));
            return login(call, byUid(uid));
        });
        route("/api/autoreglogin", call -> {
            String phone = call.param("phone");
            if (!codeFits(phone, call.param("vcode"))) {
                return fail(WRONG_SMS_CODE, "短信验证码错误");
            }
            JsonObject a = accountByPhone(phone);
            return login(call, a != null ? a : newAccount(phone, ""));
        });
        route("/api/register", call -> {
            String phone = call.param("phone");
            if (accountByPhone(phone) != null) {
                return fail(REGISTERED, "该手机号已注册");
            }
            if (!codeFits(phone, call.param("vcode"))) {
                return fail(WRONG_SMS_CODE, "短信验证码错误");
            }
            JsonObject token = new JsonObject();
            token.addProperty("token", newToken("register", null, null));
            obj("tokens").getAsJsonObject(token.get("token").getAsString()).addProperty("phone", phone);
            return ok(token);
        });
        route("/api/setpassword", call -> {
            // after register (a new account) or after a login that had to reset its password
            String password = encoded(call.param("upass"));
            JsonObject t = token(call.param("token"), "register");
            if (t == null) {
                t = token(call.param("token"), "reset");
            }
            if (t == null || password.isEmpty()) {
                return fail(BAD_TOKEN, "验证已过期，请重新验证");
            }
            obj("tokens").remove(call.param("token"));
            JsonObject a = "register".equals(t.get("kind").getAsString())
                    ? newAccount(t.get("phone").getAsString(), password) : byUid(t.get("uid").getAsString());
            a.addProperty("password", password);
            pass().getAsJsonArray("resetRequired").remove(a.get("uid"));
            return login(call, a);
        });
        route("/api/validatevcode", call -> {
            // forgot password (the phone is given) or the old phone's check before a new one (logged in)
            String phone = call.param("phone");
            JsonObject a = phone != null ? accountByPhone(phone) : account(call);
            if (a == null) {
                return phone != null ? fail(NOT_REGISTERED, "该手机号未注册") : notLoggedIn();
            }
            if (!codeFits(a.get("phone").getAsString(), call.param("vcode"))) {
                return fail(WRONG_SMS_CODE, "短信验证码错误");
            }
            JsonObject data = new JsonObject();
            data.addProperty("token", newToken(phone != null ? "forgot" : "phone", a.get("uid").getAsString(), a));
            return ok(data);
        });
        route("/api/resetpassword", call -> {
            JsonObject t = token(call.param("token"), "forgot");
            String password = encoded(call.param("upass"));
            if (t == null || password.isEmpty()) {
                return fail(BAD_TOKEN, "验证已过期，请重新验证");
            }
            obj("tokens").remove(call.param("token"));
            byUid(t.get("uid").getAsString()).addProperty("password", password);
            return ok(null);
        });
        route("/api/modifypassword", call -> {
            JsonObject a = account(call);
            if (a == null) {
                return notLoggedIn();
            }
            if (!a.get("password").getAsString().equals(encoded(call.param("oldpass")))) {
                return fail(WRONG_PASSWORD, "原密码错误");
            }
            a.addProperty("password", encoded(call.param("newpass")));
            return ok(null);
        });
        route("/api/getssn", call -> {
            JsonObject a = account(call);
            if (a == null) {
                return notLoggedIn();
            }
            JsonObject data = new JsonObject();
            data.addProperty("phone", mask(a.get("phone").getAsString()));
            return ok(data);
        });
        route("/api/modifyphone", call -> {
            JsonObject t = token(call.param("token"), "phone");
            JsonObject a = account(call);
            String phone = call.param("phone");
            if (a == null) {
                return notLoggedIn();
            }
            if (t == null || !t.get("uid").getAsString().equals(a.get("uid").getAsString())) {
                return fail(BAD_TOKEN, "验证已过期，请重新验证");
            }
            if (accountByPhone(phone) != null) {
                return fail(REGISTERED, "该手机号已被使用");
            }
            if (!codeFits(phone, call.param("vcode"))) {
                return fail(WRONG_SMS_CODE, "短信验证码错误");
            }
            obj("tokens").remove(call.param("token"));
            a.addProperty("phone", phone);
            a.getAsJsonObject("user").addProperty("phone", phone);
            return ok(null);
        });
        route("/api/logout", call -> {
            JsonObject a = account(call);
            if (a != null) {
                closeSession(a);
            }
            return ok(null);
        });
        route("/sfpass/sfcas/casticketvalidate", call -> {
            JsonObject tickets = obj("casTickets");
            String ticket = String.valueOf(call.param("ticket"));
            if (!tickets.has(ticket) || !cas().get("service").getAsString().equals(call.param("service"))) {
                return fail(BAD_TOKEN, "票据无效，请重新登录");
            }
            String uid = tickets.get(ticket).getAsString();
            tickets.remove(ticket);
            return login(call, byUid(uid));
        });

        // The CAS server (the sign-in SDK stand-in's calls): answers {status, ...} as the SDK's beans.
        route("/cas/app/configure", call -> casAnswer(
                cas().get("serviceId").getAsString().equals(call.param("serviceId")) ? "SUCCESS" : "FAILED_LOGIN"));
        route("/cas/app/login", call -> {
            String uid = cas().getAsJsonObject("employees").has(String.valueOf(call.param("username")))
                    ? cas().getAsJsonObject("employees").get(call.param("username")).getAsString() : null;
            JsonObject a = uid == null ? null : byUid(uid);
            if (a == null || !a.get("password").getAsString().equals(call.param("password"))) {
                return casAnswer("INVALID_PASSWORD");
            }
            if (!cas().get("service").getAsString().equals(call.param("service"))) {
                return casAnswer("FAILED_LOGIN");
            }
            // the CAS session remembers who is signing in, for userinfo/sendmessage/validatemessage
            String session = "TGC" + nextId();
            obj("casSessions").addProperty(session, uid);
            call.setCookie("CASTGC", session);
            if (!deviceKnown(uid, call.param("cuid"))) {
                return casAnswer("DEVICE_ERROR");
            }
            Map<String, Object> m = casAnswer("SUCCESS");
            String ticket = "ST-" + nextId();
            obj("casTickets").addProperty(ticket, uid);
            m.put("st", ticket);
            return m;
        });
        route("/cas/app/userinfo", call -> {
            JsonObject a = casAccount(call);
            Map<String, Object> m = casAnswer(a == null ? "TOKEN_ERROR" : "SUCCESS");
            m.put("phone", a == null ? "" : a.get("phone").getAsString());
            return m;
        });
        route("/cas/app/sendmessage", call -> {
            JsonObject a = casAccount(call);
            if (a == null) {
                return casAnswer("MSG_SEND_ERROR");
            }
            obj("sentCodes").addProperty(a.get("phone").getAsString(), pass().get("smsCode").getAsString());
            return casAnswer("SUCCESS");
        });
        route("/cas/app/validatemessage", call -> {
            JsonObject a = casAccount(call);
            if (a == null || !codeFits(a.get("phone").getAsString(), call.param("code"))) {
                return casAnswer("FAILED_LOGIN");
            }
            devices(a.get("uid").getAsString()).add(call.param("cuid"));
            return casAnswer("SUCCESS");
        });
    }

    /** Opens a session for the account and answers it as the login API does. */
    private static Map<String, Object> login(Call call, JsonObject a) {
        openSession(a);
        String uid = a.get("uid").getAsString();
        deviceKnown(uid, call.param("cuid"));
        call.setCookie("USS", a.get("uss").getAsString());
        call.setCookie("PTOKEN", "PT" + a.get("stoken").getAsString());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("STOKEN", a.get("stoken").getAsString());
        data.put("uid", uid);
        data.put("phone", mask(a.get("phone").getAsString()));
        return ok(data);
    }

    /** A uid's first device is recorded; after that only the recorded ones are known. */
    private static boolean deviceKnown(String uid, String cuid) {
        JsonArray list = devices(uid);
        if (list.isEmpty() && cuid != null) {
            list.add(cuid);
        }
        return cuid != null && contains(list, cuid);
    }

    private static JsonArray devices(String uid) {
        JsonObject all = obj("devices");
        if (!all.has(uid)) {
            all.add(uid, new JsonArray());
        }
        return all.getAsJsonArray(uid);
    }

    private static JsonObject newAccount(String phone, String password) {
        String uid = nextId();
        JsonObject a = new JsonObject();
        a.addProperty("uid", uid);
        a.addProperty("phone", phone);
        a.addProperty("password", password);
        a.addProperty("stoken", "");
        a.addProperty("uss", "");
        a.add("call_phones", new JsonArray());
        // a new courier: nothing submitted yet, so the app shows the sign-up steps
        JsonObject user = pass().getAsJsonObject("newUser").deepCopy();
        user.addProperty("star_id", uid);
        user.addProperty("phone", phone);
        a.add("user", user);
        accounts().add(a);
        return a;
    }

    private static String newToken(String kind, String uid, JsonObject account) {
        String token = "T" + nextId();
        JsonObject t = new JsonObject();
        t.addProperty("kind", kind);
        if (uid != null) {
            t.addProperty("uid", uid);
            t.addProperty("phone", account.get("phone").getAsString());
        }
        obj("tokens").add(token, t);
        return token;
    }

    /** The issued token of that kind, or null. */
    private static JsonObject token(String token, String kind) {
        JsonObject t = token == null ? null : obj("tokens").getAsJsonObject(token);
        return t != null && kind.equals(t.get("kind").getAsString()) ? t : null;
    }

    private static boolean codeFits(String phone, String code) {
        JsonObject sent = obj("sentCodes");
        return phone != null && code != null && sent.has(phone) && sent.get(phone).getAsString().equals(code);
    }

    private static JsonObject byUid(String uid) {
        return StubServer.findIn(accounts(), "uid", uid);
    }

    private static JsonObject casAccount(Call call) {
        String session = call.cookies.get("CASTGC");
        JsonObject sessions = obj("casSessions");
        return session != null && sessions.has(session) ? byUid(sessions.get(session).getAsString()) : null;
    }

    private static Map<String, Object> casAnswer(String status) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        return m;
    }

    private static Map<String, Object> failWith(int errno, String errmsg, String key, String value) {
        Map<String, Object> m = StubServer.fail(errno, errmsg);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(key, value);
        m.put("data", data);
        return m;
    }

    /** The password of a password login: AES (CIPHER_KEY) over the encoded form. */
    private static String loginPassword(String upass) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(CIPHER_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return encoded(new String(cipher.doFinal(Base64.getMimeDecoder().decode(String.valueOf(upass))), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return "";
        }
    }

    /** The password behind ImageUtils.encode: Base64, read backwards. */
    private static String encoded(String value) {
        try {
            String base64 = new StringBuilder(String.valueOf(value).trim()).reverse().toString();
            return new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private static String mask(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    private static boolean contains(JsonArray list, String value) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject pass() {
        return part("pass");
    }

    private static JsonObject cas() {
        return pass().getAsJsonObject("cas");
    }

    /** An object under the pass key, created empty when missing. */
    private static JsonObject obj(String key) {
        if (!pass().has(key)) {
            pass().add(key, new JsonObject());
        }
        return pass().getAsJsonObject(key);
    }

    /** Segments a-g (top, upper right, lower right, bottom, lower left, upper left, middle) lit for the digits 0-9. */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    /**
     * The captcha picture: its code's digits drawn as segments (no font is needed; the codes are digits), each a
     * little higher or lower than the one before.
     */
    private static byte[] captchaPicture(String code) throws Exception {
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(new Color(0x2D7EDD));
        int left = (100 - code.length() * 20) / 2 + 3;
        for (int i = 0; i < code.length(); i++) {
            int bits = Character.isDigit(code.charAt(i)) ? SEGMENTS[code.charAt(i) - '0'] : 0x40;
            int x = left + i * 20;
            int y = 6 + (i % 2) * 4;
            int[][] bars = {{x, y, 14, 3}, {x + 11, y, 3, 12}, {x + 11, y + 12, 3, 12}, {x, y + 21, 14, 3},
                    {x, y + 12, 3, 12}, {x, y, 3, 12}, {x, y + 11, 14, 3}};
            for (int s = 0; s < 7; s++) {
                if ((bits >> s & 1) != 0) {
                    g.fillRect(bars[s][0], bars[s][1], bars[s][2], bars[s][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
