package server.routes;

import static server.StubServer.fail;
import static server.StubServer.ok;
import static server.StubServer.route;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.StubServer;
import server.StubServer.Call;

/**
 * Stand-in paths for identity (the 3-step wizard and the team member's certificate), districts, face
 * check, face config and the spot check's grace time, the business licence contract page, and the exam and
 * safety-check web pages. State: the "identity" key of seed.json: identities (per uid: the IdentityModel's JSON,
 * filled by the steps), districts (province > city > county > street tree), faceConfig (SnapFaceModel),
 * faceChecksPerDay, faceCheckGraceSeconds. A finished identity (step 3, or the team member's submit) sets the
 * account's user approve_status to "1" (under review), so the next user info shows the review. A passed face check
 * keeps its day (face_checked_on); the spot check before dispatch, refund and handover is due until one passed that day.
 */
final class IdentityRoutes {
    private IdentityRoutes() {
    }

    static void register() {
        identity();
        districts();
        face();
        pages();
    }

    // ---- web pages the app opens: the study/exam page (exam_h5_url) and the safety check (punch_safe_info.url) ----

    private static void pages() {
        // StudyExamWebFragment: the courier's training and exam; it ends at the deposit page while the deposit is unpaid,
        // else at the app's home (the app closes the page at either).
        route("/h5/exam", call -> {
            JsonObject user = null;
            for (JsonElement a : StubServer.accounts()) {
                JsonObject u = a.getAsJsonObject().getAsJsonObject("user");
                if (str(u, "star_id").equals(call.param("star_id"))) user = u;
            }
            call.contentType("text/html; charset=utf-8");
            if (user == null) {
                call.status(404);
                return "<html><body>学员不存在</body></html>";
            }
            boolean paid = "1".equals(str(user, "cash_pledge_pay"));
            return "<html><body><h3>培训考试</h3><p>学员：" + str(user, "real_name") + "</p><p>"
                    + ("1".equals(str(user, "exam_pass")) ? "考试已通过" : "请完成培训课程后参加考试") + "</p><a href=\""
                    + StubServer.url() + (paid ? "/h5/apphome\">返回首页" : "/h5/deposits\">去缴纳押金") + "</a></body></html>";
        });
        // SafeCheckFragment {callbackUrl, appId, content (the store code)}: the check's form; its answers go to the callback
        // with status 200 and the result the courier's punch_safe_info counts as safe or not, or status 401 when the app
        // id is not the store's.
        route("/h5/safecheck", call -> {
            JsonObject info = null;
            for (JsonObject o : StubServer.objectsWith("content", call.param("content"))) {
                if (o.has("safe_status_ok_list")) info = o;
            }
            String back = call.param("callbackUrl") + "?status=";
            call.contentType("text/html; charset=utf-8");
            if (info == null || !str(info, "app_id").equals(call.param("appId"))) {
                return "<html><body><p>无权进行安全检查</p><a href=\"" + back + "401\">返回</a></body></html>";
            }
            return "<html><body><h3>安全检查</h3><p>网点：" + str(info, "content") + "</p>"
                    + "<a href=\"" + back + "200&result=" + info.getAsJsonArray("safe_status_ok_list").get(0).getAsString() + "\">正常</a> "
                    + "<a href=\"" + back + "200&result=" + info.getAsJsonArray("safe_status_fail_list").get(0).getAsString() + "\">异常</a>"
                    + "</body></html>";
        });
    }

    // ---- identity ----

    private static void identity() {
        route("/app/starmanager/getidentityinfo", call -> {
            JsonObject account = StubServer.account(call);
            if (account == null) return StubServer.notLoggedIn();
            return ok(identityOf(account));
        });
        // IdentityTask: one step of the wizard; a step with a missing field is refused (210101).
        route("/app/starmanager/doidentity", call -> {
            JsonObject account = StubServer.account(call);
            if (account == null) return StubServer.notLoggedIn();
            JsonObject identity = identityOf(account);
            String step = call.param("step");
            String[] required;
            if ("1".equals(step)) {
                required = new String[]{"province_code", "city_code", "district_code", "detail_address"};
            } else if ("2".equals(step)) {
                required = new String[]{"id_card_front_pic", "id_card_back_pic", "real_name", "id_card_num", "certificate_type", "certificate_pic"};
            } else if ("3".equals(step)) {
                required = new String[]{"face_pic"};
            } else {
                return fail(210101, "认证步骤不正确");
            }
            for (String field : required) {
                if (blank(call.param(field))) return fail(210101, "请完善" + field);
            }
            if ("2".equals(step) && call.param("id_card_num").length() != 18) return fail(210102, "身份证号不正确");
            copy(call, identity, "province_code", "city_code", "district_code", "street", "detail_address", "longitude", "latitude",
                    "sf_ucode", "is_sf_relative", "id_card_front_pic", "id_card_back_pic", "real_name", "id_card_num",
                    "id_card_vaild_term", "certificate_type", "certificate_pic", "face_pic");
            if (!blank(call.param("biz_type"))) account.getAsJsonObject("user").addProperty("biz_type", call.param("biz_type"));
            identity.addProperty("step", "3".equals(step) ? "3" : String.valueOf(Integer.parseInt(step) + 1));
            if ("3".equals(step)) submitted(account, identity, call);
            return ok(result("3".equals(step)));
        });
        // TeamIdentityTask: the team member's certificate and face in one submit.
        route("/app/starmanager/doidentityformember", call -> {
            JsonObject account = StubServer.account(call);
            if (account == null) return StubServer.notLoggedIn();
            for (String field : new String[]{"id_card_front_pic", "id_card_back_pic", "face_pic"}) {
                if (blank(call.param(field))) return fail(210101, "请完善" + field);
            }
            JsonObject identity = identityOf(account);
            copy(call, identity, "id_card_front_pic", "id_card_back_pic", "real_name", "id_card_num", "id_card_vaild_term", "face_pic");
            submitted(account, identity, call);
            return ok(result(true));
        });
        // QueryBusinessLicenseUploadPathTask: the contract page where the company certificate is uploaded.
        route("/javaAccount/app/contract/certificate", call -> {
            JsonObject account = StubServer.account(call);
            if (account == null) return StubServer.notLoggedIn();
            if (blank(call.param("real_name")) || blank(call.param("id_card_num"))) return fail(210101, "请先填写姓名和身份证号");
            String no = "CT" + StubServer.nextId();
            JsonObject identity = identityOf(account);
            identity.addProperty("company_certification_status", "2");
            identity.addProperty("contract_no", no);
            identity.addProperty("contract_real_name", call.param("real_name"));
            identity.addProperty("contract_id_card_num", call.param("id_card_num"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("transaction_no", no);
            data.put("url", StubServer.url() + "/h5/contract/" + no);
            return ok(data);
        });
        // The contract page that address opens (in the browser): the application with that transaction_no.
        route("/h5/contract/*", call -> {
            List<JsonObject> found = StubServer.objectsWith("contract_no", call.path.substring("/h5/contract/".length()));
            JsonObject identity = found.isEmpty() ? null : found.get(0);
            call.contentType("text/html; charset=utf-8");
            if (identity == null) {
                call.status(404);
                return "<html><body>申请不存在</body></html>";
            }
            return "<html><body><h3>企业资质认证</h3><p>申请人：" + str(identity, "contract_real_name") + "</p><p>身份证号："
                    + str(identity, "contract_id_card_num") + "</p><p>待上传营业执照</p></body></html>";
        });
    }

    private static void submitted(JsonObject account, JsonObject identity, Call call) {
        identity.addProperty("approve_statue", "1");
        identity.addProperty("approve_remark", "");
        account.getAsJsonObject("user").addProperty("approve_status", "1");
    }

    private static Map<String, Object> result(boolean finished) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("approve_status", "1");
        data.put("progress", finished ? "1" : "0");
        return data;
    }

    /** The account's identity (created from its user info on first use). */
    private static JsonObject identityOf(JsonObject account) {
        JsonObject all = StubServer.part("identity").getAsJsonObject("identities");
        if (all == null) {
            all = new JsonObject();
            StubServer.part("identity").add("identities", all);
        }
        String uid = account.get("uid").getAsString();
        JsonObject identity = all.getAsJsonObject(uid);
        if (identity == null) {
            JsonObject user = account.getAsJsonObject("user");
            identity = new JsonObject();
            identity.addProperty("star_id", str(user, "star_id"));
            identity.addProperty("step", "1");
            identity.addProperty("real_name", "");
            identity.addProperty("approve_statue", blank(str(user, "approve_status")) ? "0" : str(user, "approve_status"));
            identity.addProperty("approve_remark", "");
            identity.addProperty("company_certification_status", "1");
            all.add(uid, identity);
        }
        return identity;
    }

    // ---- districts ----

    private static void districts() {
        route("/app/district/getalldistricttree", call -> {
            JsonArray provinces = new JsonArray();
            for (JsonElement p : districtTree()) provinces.add(withoutStreets(p.getAsJsonObject(), true));
            return ok(list(provinces));
        });
        route("/app/district/getdistricttree", call -> {
            JsonObject parent = findDistrict(districtTree(), call.param("parent_dist_code"));
            if (parent == null) return fail(210201, "地区不存在");
            JsonArray children = new JsonArray();
            if (parent.has("children")) {
                for (JsonElement c : parent.getAsJsonArray("children")) children.add(withoutStreets(c.getAsJsonObject(), false));
            }
            return ok(list(children));
        });
        // DistrictCodeTask: the codes of the province, city, county and street whose names the address holds.
        route("/app/district/getdistrictcodebyaddress", call -> {
            String address = call.param("address_str");
            if (blank(address)) return fail(210202, "地址不能为空");
            Map<String, Object> data = new LinkedHashMap<>();
            String[] levels = {"province", "city", "county", "town"};
            JsonArray level = districtTree();
            for (String name : levels) {
                JsonObject found = null;
                for (JsonElement e : level) {
                    if (address.contains(str(e.getAsJsonObject(), "dist_cn_name"))) {
                        found = e.getAsJsonObject();
                        break;
                    }
                }
                if (found == null) break;
                data.put(name + "_code", str(found, "dist_code"));
                data.put(name + "_name", str(found, "dist_cn_name"));
                level = found.has("children") ? found.getAsJsonArray("children") : new JsonArray();
            }
            if (!data.containsKey("county_code")) return fail(210203, "无法识别该地址所在区域");
            return ok(data);
        });
    }

    private static JsonArray districtTree() {
        return StubServer.list("identity", "districts");
    }

    /** A copy of the node, with its sub-tree (street nodes, type_code 4, left out) or without children. */
    private static JsonObject withoutStreets(JsonObject node, boolean tree) {
        JsonObject copy = node.deepCopy();
        copy.remove("children");
        if (tree && node.has("children")) {
            JsonArray children = new JsonArray();
            for (JsonElement c : node.getAsJsonArray("children")) {
                if (!"4".equals(str(c.getAsJsonObject(), "type_code"))) children.add(withoutStreets(c.getAsJsonObject(), true));
            }
            copy.add("children", children);
        }
        return copy;
    }

    private static JsonObject findDistrict(JsonArray level, String code) {
        if (code == null) return null;
        for (JsonElement e : level) {
            JsonObject d = e.getAsJsonObject();
            if (code.equals(str(d, "dist_code"))) return d;
            if (d.has("children")) {
                JsonObject found = findDistrict(d.getAsJsonArray("children"), code);
                if (found != null) return found;
            }
        }
        return null;
    }

    // ---- face ----

    private static void face() {
        route("/app/starmanager/getfaceconfig", call -> ok(StubServer.part("identity").getAsJsonObject("faceConfig")));
        // FaceCheckTask: the face picture (Base64) is kept and its url answered. 600012: no check left today;
        // 600013: the id card number given is not the one on file.
        route("/app/starmanager/facecheck", call -> {
            JsonObject account = StubServer.account(call);
            if (account == null) return StubServer.notLoggedIn();
            JsonObject identity = identityOf(account);
            int left = identity.has("face_checks_left") ? identity.get("face_checks_left").getAsInt()
                    : StubServer.part("identity").get("faceChecksPerDay").getAsInt();
            if (left <= 0) return fail(600012, "今日验证次数已用完");
            identity.addProperty("face_checks_left", left - 1);
            byte[] face;
            try {
                face = Base64.getMimeDecoder().decode(call.param("face_token") == null ? "" : call.param("face_token"));
            } catch (IllegalArgumentException e) {
                face = new byte[0];
            }
            if (face.length == 0) return fail(600011, "未检测到人脸");
            String given = call.param("id_card_num");
            String onFile = str(identity, "id_card_num");
            if (!blank(given) && !"0".equals(given) && !blank(onFile) && !onFile.equals(given)) {
                return fail(600013, "人脸与认证信息不一致");
            }
            if ("2".equals(call.param("type"))) identity.remove("face_check_since");
            identity.addProperty("face_checked_on", java.time.LocalDate.now().toString());
            String url = StubServer.putFile("/files/face_" + StubServer.nextId() + ".jpg", face);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("url", url);
            return ok(data);
        });
        // GetConfigTask (the spot check page): face_check, how long the courier may still put the spot check off
        // (identity.faceCheckGraceSeconds from the first ask; 0: not at all): count_down "1" with remain_time (seconds)
        // while that runs, "2" once it has run out, "0" with none. A passed spot check (facecheck type 2) ends it.
        route("/app/common/getcommoninfo", call -> {
            JsonObject account = StubServer.account(call);
            if (account == null) return StubServer.notLoggedIn();
            JsonObject identity = identityOf(account);
            long now = System.currentTimeMillis() / 1000;
            if (!identity.has("face_check_since")) identity.addProperty("face_check_since", now);
            long grace = StubServer.part("identity").get("faceCheckGraceSeconds").getAsLong();
            long remain = Math.max(0, grace - (now - identity.get("face_check_since").getAsLong()));
            Map<String, Object> check = new LinkedHashMap<>();
            check.put("count_down", grace <= 0 ? "0" : remain > 0 ? "1" : "2");
            check.put("remain_time", remain);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("face_check", check);
            return ok(data);
        });
        // QueryNeedFaceIdentityTask: the spot check before dispatch, refund and handover is due (needCheck 1) until
        // a face check passes that day.
        route("/app/starmanager/whetherneedcheck", call -> {
            JsonObject account = StubServer.account(call);
            if (account == null) return StubServer.notLoggedIn();
            boolean passed = java.time.LocalDate.now().toString().equals(str(identityOf(account), "face_checked_on"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("needCheck", passed ? 0 : 1);
            return ok(data);
        });
        route("/app/starmanager/updatefacepic", call -> {
            JsonObject account = StubServer.account(call);
            if (account == null) return StubServer.notLoggedIn();
            if (blank(call.param("face_pic"))) return fail(210101, "人脸照片不能为空");
            identityOf(account).addProperty("face_pic", call.param("face_pic"));
            return ok(new JsonObject());
        });
    }

    // ---- helpers ----

    private static Map<String, Object> list(JsonArray items) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", items);
        return data;
    }

    private static void copy(Call call, JsonObject into, String... fields) {
        for (String f : fields) {
            String v = call.param(f);
            if (v != null) into.addProperty(f, v);
        }
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return "";
        return o.get(key).getAsString();
    }
}
