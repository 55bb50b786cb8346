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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import server.StubServer;
import server.StubServer.Call;

/**
 * Stand-in paths for user centre, salary, team, SMS, store and printers. State: the "userCentre" key of seed.json
 * (and the account's user info, which the deposit and SMS pages read back through getuserinfo).
 */
final class UserCentreRoutes {
    private UserCentreRoutes() {
    }

    static void register() {
        deposit();
        weChatPay();
        accountRoutes();
        registerTeam();
        callSettingRoutes();
        loanRoutes();
    }

    // ---- loan: the shop's business info, then the lender's page (userCentre.loanApplications) ----

    private static void loanRoutes() {
        // LoanSaveShopInfoTask: only a user allowed to apply (can_apply_credit 1) with every field filled; the answer is
        // the lender's application page, opened in the app's web view (open_type 1).
        route("/app/credit/saveshopinfo", call -> {
            JsonObject user = user(call);
            if (user == null) {
                return notLoggedIn();
            }
            if (!"1".equals(text(user, "can_apply_credit"))) {
                return fail(403001, "暂不满足申请条件");
            }
            JsonObject application = new JsonObject();
            for (String field : new String[]{"shop_detail_address", "shop_area", "shop_rent", "shop_employees", "shop_invest"}) {
                String value = call.param(field);
                if (value == null || value.isEmpty()) {
                    return fail(403002, "请完整填写门店信息");
                }
                application.addProperty(field, value);
            }
            String id = "L" + nextId();
            application.addProperty("apply_id", id);
            application.addProperty("star_id", text(user, "star_id"));
            application.addProperty("create_time", now());
            list("userCentre", "loanApplications").add(application);
            return ok(map("jump_url", StubServer.url() + "/h5/credit/apply?apply_id=" + id, "open_type", 1));
        });
    }

    // ---- call settings: the phones a customer's virtual-number call is put through to (account.call_phones) ----

    private static void callSettingRoutes() {
        // QueryCallBindPhoneTask: the caller's bound phones [{id, starId, phone}].
        route("/javaAccount/app/callRecord/getStarPhone", call -> {
            JsonObject account = account(call);
            return account == null ? notLoggedIn() : ok(phones(account));
        });
        // GetVerCodeTask: an SMS code for a phone to bind ({verId}); the code is the pass SMS code.
        route("/javaBasic/app/callRecord/getVerCode", call -> {
            if (account(call) == null) {
                return notLoggedIn();
            }
            String phone = call.param("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return fail(2800002, "请输入正确的手机号");
            }
            String verId = "V" + nextId();
            JsonObject code = new JsonObject();
            code.addProperty("verId", verId);
            code.addProperty("phone", phone);
            code.addProperty("code", part("pass").get("smsCode").getAsString());
            list("userCentre", "verCodes").add(code);
            return ok(map("verId", verId));
        });
        // SaveCallBindPhoneTask: binds a new phone (id "0") or changes the bound phone id, after the code check.
        route("/javaAccount/app/callRecord/updateStarPhone", call -> {
            JsonObject account = account(call);
            if (account == null) {
                return notLoggedIn();
            }
            JsonObject code = findIn(list("userCentre", "verCodes"), "verId", call.param("verId"));
            if (code == null || !text(code, "phone").equals(call.param("phone")) || !text(code, "code").equals(call.param("verCode"))) {
                return fail(2800003, "验证码错误");
            }
            list("userCentre", "verCodes").remove(code);
            JsonArray phones = phones(account);
            JsonObject bound = "0".equals(call.param("id")) ? null : findIn(phones, "id", call.param("id"));
            if (bound == null) {
                bound = new JsonObject();
                bound.addProperty("id", nextId());
                bound.addProperty("starId", text(account, "uid"));
                phones.add(bound);
            }
            bound.addProperty("phone", call.param("phone"));
            return ok(null);
        });
    }

    private static JsonArray phones(JsonObject account) {
        if (!account.has("call_phones")) {
            account.add("call_phones", new JsonArray());
        }
        return account.getAsJsonArray("call_phones");
    }

    // ---- account: phone change check, feedback ----

    private static void accountRoutes() {
        // CanChangePhoneTask: the new phone must be a mobile number that no other account uses.
        route("/app/starmanager/checkphone", call -> {
            JsonObject user = user(call);
            if (user == null) {
                return notLoggedIn();
            }
            String phone = call.param("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return fail(210021, "请输入正确的手机号");
            }
            if (StubServer.accountByPhone(phone) != null) {
                return fail(210022, "该手机号已被其他账号使用");
            }
            return ok(null);
        });
        // FeedbackTask: type 1-4 and a description; url is the JSON list of the uploaded pictures.
        route("/app/feedback/addfeedback", call -> {
            JsonObject user = user(call);
            if (user == null) {
                return notLoggedIn();
            }
            int type = call.intParam("feedback_type", 0);
            String desc = call.param("feedback_desc");
            if (type < 1 || type > 4 || desc == null || desc.isEmpty()) {
                return fail(400, "请选择问题类型并填写问题描述");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("star_id", text(user, "star_id"));
            feedback.addProperty("feedback_type", type);
            feedback.addProperty("feedback_desc", desc);
            feedback.add("pictures", com.google.gson.JsonParser.parseString(call.param("url") == null ? "[]" : call.param("url")));
            feedback.addProperty("create_time", now());
            list("userCentre", "feedbacks").add(feedback);
            return ok(true);
        });
    }

    // ---- deposit (cash pledge) ----

    private static void deposit() {
        // DepositWeChatPayTask: a WeChat bill for the pledge; paying it (weChatPay) marks the pledge paid.
        route("/app/cashpledge/payparam", call -> {
            JsonObject user = user(call);
            if (user == null) {
                return notLoggedIn();
            }
            if (!"0".equals(text(user, "cash_pledge_pay"))) {
                return fail(402001, "押金已缴纳，无需重复缴纳");
            }
            return ok(newBill(call, "deposit", user.get("cash_pledge").getAsInt(), null));
        });
        // RefundDepositTask: a paid pledge goes to refunding (2); the refund record and its message go to home's lists.
        route("/app/cashpledge/refund", call -> {
            JsonObject user = user(call);
            if (user == null) {
                return notLoggedIn();
            }
            if (!"1".equals(text(user, "cash_pledge_pay"))) {
                return fail(402002, "当前押金状态不可退还");
            }
            if ("1".equals(text(user, "role_type")) && hasTeam(text(user, "star_id"))) {
                return fail(402003, "请先解散团队后再退还押金");
            }
            user.addProperty("cash_pledge_pay", "2");
            String refundId = "R" + nextId();
            JsonObject refund = new JsonObject();
            refund.addProperty("refund_id", refundId);
            refund.addProperty("apply_time", now());
            refund.addProperty("complete_time", "");
            refund.addProperty("status", "0");
            list("home", "depositRefunds").add(refund);
            JsonObject message = new JsonObject();
            message.addProperty("message_id", Integer.parseInt(nextId()) + 100000);
            message.addProperty("type", "401");
            message.addProperty("title", "押金退还申请已提交");
            message.addProperty("sub_title", "您的押金退还申请已提交，请耐心等待");
            message.addProperty("obj_id", refundId);
            message.addProperty("is_read", 0);
            message.addProperty("create_time", now());
            list("home", "messages").add(message);
            return ok(null);
        });
    }

    // ---- WeChat pay: bills the app hands to the WeChat SDK ----

    /** A bill in userCentre.wxBills: what WeChat's PayReq needs, plus the kind of purchase it settles. */
    static JsonObject newBill(Call call, String kind, int amount, JsonObject extra) {
        JsonObject account = account(call);
        String billId = "WX" + nextId();
        JsonObject bill = new JsonObject();
        bill.addProperty("bill_id", billId);
        bill.addProperty("uid", text(account, "uid"));
        bill.addProperty("kind", kind);
        bill.addProperty("amount", amount);
        bill.addProperty("pay_status", "0");
        if (extra != null) {
            bill.add("extra", extra);
        }
        list("userCentre", "wxBills").add(bill);
        JsonObject data = new JsonObject();
        data.addProperty("bill_id", billId);
        data.addProperty("appId", "YOUR_WECHAT_APP_ID");
        data.addProperty("partnerId", "1900000109");
        data.addProperty("prepayId", "prepay_" + billId);
        data.addProperty("packageValue", "Sign=WXPay");
        data.addProperty("nonceStr", Long.toHexString(billId.hashCode() & 0xffffffffL));
        data.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        data.addProperty("sign", Integer.toHexString((billId + amount).hashCode()));
        return data;
    }

    private static void weChatPay() {
        // The WeChat side: paying prepay_<bill_id> settles the bill (pledge paid, SMS count added), as WeChat's
        // payment notice would. Called by what stands for the WeChat app (tests), not by the app.
        route("/wxpay/*", call -> {
            String prepayId = call.path.substring("/wxpay/".length());
            JsonObject bill = findIn(list("userCentre", "wxBills"), "bill_id", prepayId.replace("prepay_", ""));
            if (bill == null) {
                return fail(404, "账单不存在");
            }
            if (!"1".equals(text(bill, "pay_status"))) {
                bill.addProperty("pay_status", "1");
                JsonObject owner = null;
                for (JsonElement a : StubServer.accounts()) {
                    if (text(a.getAsJsonObject(), "uid").equals(text(bill, "uid"))) {
                        owner = a.getAsJsonObject().getAsJsonObject("user");
                    }
                }
                if (owner != null && "deposit".equals(text(bill, "kind"))) {
                    owner.addProperty("cash_pledge_pay", "1");
                    owner.addProperty("paid", "1");
                }
            }
            return ok(null);
        });
    }

    // ---- team (usercentre2): userCentre.teamMembers [{star_id, parent_star_id (the leader), real_name, phone, role_type,
    // status, work_status, package_type, package_status, change_package_type, contract_status, ...}],
    // userCentre.teamSmsCodes {phone: code}, userCentre.securePackages [{type, price, effect_price, effect_rule,
    // change_effect_rule}] ----

    private static void registerTeam() {
        // TeamListTask: the members of the team whose leader is parent_star_id (the leader's row too); status filters
        // on work_status when given.
        route("/app/team/list", call -> {
            if (user(call) == null) {
                return notLoggedIn();
            }
            String leader = call.param("parent_star_id");
            String status = call.param("status");
            JsonArray members = new JsonArray();
            for (JsonElement e : list("userCentre", "teamMembers")) {
                JsonObject m = e.getAsJsonObject();
                if (leader != null && !leader.isEmpty() && leader.equals(text(m, "parent_star_id"))
                        && (status == null || status.isEmpty() || status.equals(text(m, "work_status")))) {
                    members.add(m);
                }
            }
            return ok(members);
        });
        // TeamAddTask: checks the phone and "sends" the member a code (kept in userCentre.teamSmsCodes).
        route("/app/team/checkandsendmsg", call -> {
            JsonObject user = user(call);
            if (user == null) {
                return notLoggedIn();
            }
            String phone = call.param("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return fail(300101, "手机号格式不正确");
            }
            if (findIn(list("userCentre", "teamMembers"), "phone", phone) != null || phone.equals(text(user, "phone"))) {
                return fail(300102, "该手机号已加入团队");
            }
            String code = String.format(Locale.ROOT, "%06d", (Integer.parseInt(nextId()) * 7919) % 1000000);
            JsonObject codes = codes();
            codes.addProperty(phone, code);
            return ok(null);
        });
        // TeamAddVerifyCodeTask: a right code adds the member to the caller's team (the caller becomes its leader).
        route("/app/team/addmember", call -> {
            JsonObject user = user(call);
            if (user == null) {
                return notLoggedIn();
            }
            String phone = call.param("phone");
            JsonObject codes = codes();
            if (phone == null || !codes.has(phone) || !codes.get(phone).getAsString().equals(call.param("code"))) {
                return fail(300103, "验证码错误");
            }
            codes.remove(phone);
            String leader = text(user, "star_id");
            JsonArray members = list("userCentre", "teamMembers");
            if (findIn(members, "star_id", leader) == null) {
                JsonObject row = member(leader, leader, text(user, "real_name"), text(user, "phone"), "1");
                row.addProperty("status", "在岗");
                row.addProperty("work_status", "1");
                members.add(row);
            }
            user.addProperty("role_type", "1");
            user.addProperty("parent_star_id", leader);
            String starId = "3" + nextId();
            members.add(member(starId, leader, call.param("name"), phone, "2"));
            Map<String, Object> data = map("starId", starId, "isNeedConfigSecurePkg", "1".equals(text(user, "out_source")) ? "1" : "0");
            return ok(data);
        });
        // TeamDelTask: removes a member (not the leader) from the caller's team.
        route("/app/team/delmember", call -> {
            JsonObject user = user(call);
            if (user == null) {
                return notLoggedIn();
            }
            JsonObject m = findIn(list("userCentre", "teamMembers"), "star_id", call.param("member_star_id"));
            if (m == null || !text(user, "star_id").equals(text(m, "parent_star_id")) || "1".equals(text(m, "role_type"))) {
                return fail(300104, "成员不存在");
            }
            list("userCentre", "teamMembers").remove(m);
            return ok(null);
        });
        // TeamQuitTask: a member leaves the team and works alone again.
        route("/app/team/teamquit", call -> {
            JsonObject user = user(call);
            if (user == null) {
                return notLoggedIn();
            }
            if (!"2".equals(text(user, "role_type"))) {
                return fail(300105, "您不是团队成员");
            }
            JsonObject m = findIn(list("userCentre", "teamMembers"), "star_id", text(user, "star_id"));
            if (m != null) {
                list("userCentre", "teamMembers").remove(m);
            }
            user.addProperty("role_type", "0");
            user.addProperty("parent_star_id", "");
            return ok(true);
        });
        // TeamDissolveTask: the leader's team goes away; the leader works alone again.
        route("/app/team/dissolve", call -> {
            JsonObject user = user(call);
            if (user == null) {
                return notLoggedIn();
            }
            if (!"1".equals(text(user, "role_type"))) {
                return fail(300106, "只有团队负责人可以解散团队");
            }
            String leader = text(user, "star_id");
            JsonArray members = list("userCentre", "teamMembers");
            for (int i = members.size() - 1; i >= 0; i--) {
                if (leader.equals(text(members.get(i).getAsJsonObject(), "parent_star_id"))) {
                    members.remove(i);
                }
            }
            user.addProperty("role_type", "0");
            user.addProperty("parent_star_id", "");
            return ok(new JsonArray());
        });
        // TeamComboPriceTask: the insurance packages on offer.
        route("/app/jteam/getSecurePackageList", call -> user(call) == null ? notLoggedIn() : ok(list("userCentre", "securePackages")));
        // TeamComboConfigTask: the leader buys a package for a member; it takes effect the next day (WAITING).
        route("/app/jteam/configSecurePackage", call -> {
            JsonObject m = memberOf(call, call.param("memberStarId"));
            if (m == null) {
                return user(call) == null ? notLoggedIn() : fail(300104, "成员不存在");
            }
            if (packageOf(call.param("type")) == null) {
                return fail(300107, "套餐不存在");
            }
            m.addProperty("package_type", call.param("type"));
            m.addProperty("package_status", "1");
            return ok(null);
        });
        // TeamChangePackageTask / TeamRevokeChangePackageTask: a pending change of a bought package.
        route("/javaAccount/app/insurance/changePackage", call -> {
            JsonObject m = memberOf(call, call.param("employee_star_id"));
            if (m == null) {
                return user(call) == null ? notLoggedIn() : fail(300104, "成员不存在");
            }
            if ("0".equals(text(m, "package_status")) || text(m, "package_status").isEmpty()) {
                return fail(300108, "该员工尚未配置保障套餐");
            }
            if (packageOf(call.param("type")) == null || call.param("type").equals(text(m, "package_type"))) {
                return fail(300107, "套餐不存在");
            }
            if ("1".equals(text(m, "package_status"))) {
                // Not in effect yet: the package itself is replaced.
                m.addProperty("package_type", call.param("type"));
            } else {
                m.addProperty("change_package_type", call.param("type"));
            }
            return ok(null);
        });
        route("/javaAccount/app/insurance/revokeChangePackage", call -> {
            JsonObject m = memberOf(call, call.param("employee_star_id"));
            if (m == null) {
                return user(call) == null ? notLoggedIn() : fail(300104, "成员不存在");
            }
            if (!m.has("change_package_type") || m.get("change_package_type").isJsonNull()) {
                return fail(300109, "没有待生效的套餐变更");
            }
            m.remove("change_package_type");
            return ok(null);
        });
        // ContractCreateTask / QueryContractUrlTask: the member's contract goes to signing (the member gets the link by
        // SMS); its preview page is served here.
        route("/javaAccount/app/contract/create", call -> {
            JsonObject m = memberOf(call, call.param("employee_star_id"));
            if (m == null) {
                return user(call) == null ? notLoggedIn() : fail(300104, "成员不存在");
            }
            if (!"1".equals(text(m, "work_status"))) {
                return fail(300110, "该员工非在岗状态，不能发起合同签署");
            }
            m.addProperty("contract_status", "1");
            return ok(null);
        });
        route("/javaAccount/app/contract/previewContract", call -> {
            JsonObject m = memberOf(call, call.param("employee_star_id"));
            if (m == null) {
                return user(call) == null ? notLoggedIn() : fail(300104, "成员不存在");
            }
            String status = text(m, "contract_status");
            return ok(map("contract_url", "0".equals(status) || status.isEmpty() ? ""
                    : StubServer.url() + "/h5/contract/preview/" + text(m, "star_id")));
        });
    }

    private static JsonObject codes() {
        JsonObject part = part("userCentre");
        if (!part.has("teamSmsCodes")) {
            part.add("teamSmsCodes", new JsonObject());
        }
        return part.getAsJsonObject("teamSmsCodes");
    }

    private static JsonObject member(String starId, String leader, String name, String phone, String role) {
        JsonObject m = new JsonObject();
        m.addProperty("star_id", starId);
        m.addProperty("parent_star_id", leader);
        m.addProperty("real_name", name);
        m.addProperty("phone", phone);
        m.addProperty("role_type", role);
        m.addProperty("status", "非在岗");
        m.addProperty("work_status", "0");
        m.addProperty("package_status", "0");
        m.addProperty("contract_status", "0");
        m.addProperty("company_certification_status", "0");
        m.addProperty("can_certification", 0);
        return m;
    }

    /** A member of the caller's team (the caller is its leader); null when there is none or no session. */
    private static JsonObject memberOf(Call call, String starId) {
        JsonObject user = user(call);
        JsonObject m = findIn(list("userCentre", "teamMembers"), "star_id", starId);
        return user == null || m == null || !text(user, "star_id").equals(text(m, "parent_star_id")) ? null : m;
    }

    private static JsonObject packageOf(String type) {
        return findIn(list("userCentre", "securePackages"), "type", type);
    }

    // ---- helpers ----

    private static boolean hasTeam(String leader) {
        for (JsonElement e : list("userCentre", "teamMembers")) {
            if (leader.equals(text(e.getAsJsonObject(), "parent_star_id"))) {
                return true;
            }
        }
        return false;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static String text(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
