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
 * Stand-in paths for the user centre: deposit and its WeChat pay, account (phone check, feedback), team (members,
 * insurance packages and records, contracts), SMS, store, call settings and loan. State: the "userCentre" key of
 * seed.json (and the account's user info, which the deposit and SMS pages read back through getuserinfo).
 */
final class UserCentreRoutes {
    private UserCentreRoutes() {
    }

    static void register() {
        deposit();
        weChatPay();
        accountRoutes();
        registerTeam();
        registerSms();
        registerStore();
        callSettingRoutes();
        loanRoutes();
        securityRoutes();
    }

    // ---- team insurance service: the leader's purchase (type 0) and refund (type 1) records (userCentre.securityRecords) ----

    private static void securityRoutes() {
        // SecurityRecordTask (JSON): the records of a type and month (yyyyMM), of one member or all; totals of the amounts
        // and of what is still to be charged (purchases) or refunded (refunds).
        route("/app/jteam/getPackageDealRecord", call -> {
            JsonObject user = user(call);
            if (user == null) {
                return notLoggedIn();
            }
            JsonArray records = new JsonArray();
            int total = 0;
            int pending = 0;
            for (JsonObject r : securityRecords(user, call.param("type"), call.param("month"))) {
                String member = call.param("memberStarId");
                if (member != null && !member.isEmpty() && !member.equals(text(r, "starId"))) {
                    continue;
                }
                records.add(r);
                total += r.get("price").getAsInt();
                String status = "0".equals(text(r, "type")) ? text(r, "chargeStatus") : text(r, "refundStatus");
                if (!"2".equals(status)) {
                    pending += r.get("price").getAsInt();
                }
            }
            return ok(map("list", records, "totalAmount", total, "totalInsureAmount", pending));
        });
        // SecurityStarTask: the members who have records of the type in the month, once each.
        route("/app/jteam/getAllStarsInDeal", call -> {
            JsonObject user = user(call);
            if (user == null) {
                return notLoggedIn();
            }
            Map<String, Object> stars = new LinkedHashMap<>();
            for (JsonObject r : securityRecords(user, call.param("type"), call.param("month"))) {
                stars.putIfAbsent(text(r, "starId"), map("starId", text(r, "starId"), "realName", text(r, "realName")));
            }
            return ok(stars.values());
        });
    }

    private static java.util.List<JsonObject> securityRecords(JsonObject leader, String type, String month) {
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement e : list("userCentre", "securityRecords")) {
            JsonObject r = e.getAsJsonObject();
            if (text(leader, "star_id").equals(text(r, "leaderStarId")) && (type == null || type.equals(text(r, "type")))
                    && (month == null || month.equals(text(r, "month")))) {
                found.add(r);
            }
        }
        return found;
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
        // The lender's page (opened in the app's web view): the stored application (area, rent, investment were sent x100).
        route("/h5/credit/apply", call -> {
            JsonObject a = findIn(list("userCentre", "loanApplications"), "apply_id", call.param("apply_id"));
            call.contentType("text/html; charset=utf-8");
            if (a == null) {
                call.status(404);
                return "<html><body>申请不存在</body></html>";
            }
            return "<html><body><h3>门店经营贷申请 " + text(a, "apply_id") + "</h3><p>门店地址：" + text(a, "shop_detail_address")
                    + "</p><p>面积：" + Integer.parseInt(text(a, "shop_area")) / 100 + "㎡ 月租金：" + Integer.parseInt(text(a, "shop_rent")) / 100
                    + "元 员工：" + text(a, "shop_employees") + "人 装修投入：" + Integer.parseInt(text(a, "shop_invest")) / 100
                    + "元</p><p>审核中</p></body></html>";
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
                bound.addProperty("starId", text(account.getAsJsonObject("user"), "star_id"));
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

    // ---- account: phone change check, feedback, the service agreement page ----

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
        // ServiceAgreementFragment loads "//h5/#/h5/agreement": the path comes here as "/h5/" (the fragment is not sent).
        route("/h5/", call -> {
            call.contentType("text/html; charset=utf-8");
            return "<html><body><h3>服务协议</h3><p>本协议是您与本平台之间就使用星管家服务所订立的协议。您注册、登录或使用本服务，即表示您已阅读并同意本协议的全部内容。</p>"
                    + "<p>您应妥善保管账号和密码，按照平台规则完成揽收与派送，不得利用本服务从事违法活动。平台将依法保护您的个人信息。</p></body></html>";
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
            // The next id no refund record holds yet (the seed's records keep theirs).
            String refundId;
            do {
                refundId = "R" + nextId();
            } while (findIn(list("home", "depositRefunds"), "refund_id", refundId) != null);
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
                if (owner != null && "sms".equals(text(bill, "kind")) && owner.has("sms_info")) {
                    JsonObject sms = owner.getAsJsonObject("sms_info");
                    int count = bill.getAsJsonObject("extra").get("smsCount").getAsInt();
                    sms.addProperty("surplusNum", (sms.has("surplusNum") ? sms.get("surplusNum").getAsInt() : 0) + count);
                    JsonObject record = new JsonObject();
                    record.addProperty("star_id", text(owner, "star_id"));
                    record.addProperty("id", Integer.parseInt(nextId()));
                    record.addProperty("productCode", bill.getAsJsonObject("extra").get("productCode").getAsInt());
                    record.addProperty("paySmsCount", count);
                    record.addProperty("payAmount", bill.get("amount").getAsInt());
                    record.addProperty("finishTime", now());
                    list("userCentre", "smsRecharges").add(record);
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
        // The preview page (opened in the app's web view): the member's contract and where its signing stands.
        route("/h5/contract/preview/*", call -> {
            JsonObject m = findIn(list("userCentre", "teamMembers"), "star_id", call.path.substring("/h5/contract/preview/".length()));
            call.contentType("text/html; charset=utf-8");
            if (m == null || !text(m, "contract_status").matches("[1-3]")) {
                call.status(404);
                return "<html><body>合同不存在</body></html>";
            }
            String[] states = {"合同待签署", "合同签署中", "合同已签署", "合同签署失败"};
            return "<html><body><h3>劳务合同</h3><p>乙方：" + text(m, "real_name") + "（" + text(m, "phone") + "）</p><p>"
                    + states[Integer.parseInt(text(m, "contract_status"))] + "</p></body></html>";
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

    // ---- SMS (usercentre2): userCentre.smsPackages [{productCode, amount (fen), smsCount}], userCentre.smsSent
    // [{id, star_id, sendTime, receiverName, receiverPhone, receiverAddress, expressId, status 1/2/3}],
    // userCentre.smsRecharges [{id, star_id, productCode, paySmsCount, payAmount, finishTime}], userCentre.smsTemplates
    // [{templateId, templateContent with #parameterName#, manualParamList [{parameterName, parameter}]}] and the couriers'
    // settings of them, userCentre.smsTemplateSettings [{star_id, templateId, isUse, values {parameter: value}}]; the count
    // left, the send type and whether a template is set are the user info's sms_info ----

    private static void registerSms() {
        // SmsSendListTask: one page (page, pageSize) of the caller's SMS of one day (date yyyy-MM-dd), status 1/2/3 or all,
        // with the day's counts.
        route("/app/sms/sendlist", call -> {
            JsonObject user = user(call);
            if (user == null) {
                return notLoggedIn();
            }
            String date = call.param("date");
            String status = call.param("status");
            JsonArray day = new JsonArray();
            int all = 0;
            int success = 0;
            int failed = 0;
            for (JsonElement e : list("userCentre", "smsSent")) {
                JsonObject m = e.getAsJsonObject();
                if (text(user, "star_id").equals(text(m, "star_id")) && (date == null || text(m, "sendTime").startsWith(date))) {
                    all++;
                    success += "2".equals(text(m, "status")) ? 1 : 0;
                    failed += "3".equals(text(m, "status")) ? 1 : 0;
                    if (status == null || status.isEmpty() || status.equals(text(m, "status"))) {
                        day.add(m);
                    }
                }
            }
            return ok(map("sendAll", all, "sendSuccess", success, "sendFailed", failed, "total", day.size(), "list", StubServer.page(day, call)));
        });
        // SmsSearchTask: the caller's SMS to phones ending in lastFour.
        route("/app/sms/searchsent", call -> {
            JsonObject user = user(call);
            if (user == null) {
                return notLoggedIn();
            }
            String lastFour = call.param("lastFour");
            JsonArray found = new JsonArray();
            for (JsonElement e : list("userCentre", "smsSent")) {
                JsonObject m = e.getAsJsonObject();
                if (text(user, "star_id").equals(text(m, "star_id")) && lastFour != null && text(m, "receiverPhone").endsWith(lastFour)) {
                    found.add(m);
                }
            }
            return ok(found);
        });
        // SMSSendTypeTask: notificationType 0/1 and triggerType 0/1 go into the user info's sms_info.
        route("/app/sms/setShortMessageSendTypeByStar", call -> {
            JsonObject user = user(call);
            if (user == null) {
                return notLoggedIn();
            }
            String notice = call.param("notificationType");
            String trigger = call.param("triggerType");
            if (!"0".equals(notice) && !"1".equals(notice) || !"0".equals(trigger) && !"1".equals(trigger)) {
                return fail(501002, "参数错误");
            }
            JsonObject sms = user.getAsJsonObject("sms_info");
            sms.addProperty("notificationType", Integer.parseInt(notice));
            sms.addProperty("triggerType", Integer.parseInt(trigger));
            return ok(null);
        });
        // SMSRechargePackageTask / SMSRechargeTask / SMSRechargePayStatusTask: a package bought through a WeChat bill.
        route("/app/sms/apppackagetype", call -> user(call) == null ? notLoggedIn() : ok(map("list", list("userCentre", "smsPackages"))));
        route("/app/sms/payParam", call -> {
            if (user(call) == null) {
                return notLoggedIn();
            }
            JsonObject pkg = findIn(list("userCentre", "smsPackages"), "productCode", call.param("productCode"));
            if (pkg == null) {
                return fail(501003, "套餐不存在");
            }
            return ok(newBill(call, "sms", pkg.get("amount").getAsInt(), pkg));
        });
        route("/app/sms/payStatus", call -> {
            if (user(call) == null) {
                return notLoggedIn();
            }
            JsonObject bill = findIn(list("userCentre", "wxBills"), "bill_id", call.param("bill_id"));
            return bill == null ? fail(404, "账单不存在") : ok(map("pay_status", text(bill, "pay_status")));
        });
        // SMSHistoryListTask: one page (page, page_size) of the caller's recharges of a month (yyyyMM), with the month's totals.
        route("/app/sms/apprechargelist", call -> {
            JsonObject user = user(call);
            if (user == null) {
                return notLoggedIn();
            }
            String month = call.param("month") == null ? "" : call.param("month");
            JsonArray mine = new JsonArray();
            int amount = 0;
            int count = 0;
            for (JsonElement e : list("userCentre", "smsRecharges")) {
                JsonObject r = e.getAsJsonObject();
                if (text(user, "star_id").equals(text(r, "star_id")) && text(r, "finishTime").replace("-", "").startsWith(month)) {
                    mine.add(r);
                    amount += r.get("payAmount").getAsInt();
                    count += r.get("paySmsCount").getAsInt();
                }
            }
            return ok(map("total", mine.size(), "totalPayAmount", amount, "totalBuySmsCount", count, "list", StubServer.page(mine, call)));
        });
        // SMSTemplateListTask: every template with the caller's setting of it (templateOf).
        route("/app/sms/getShortMessageTemplateListByStar", call -> {
            JsonObject user = user(call);
            if (user == null) {
                return notLoggedIn();
            }
            JsonArray templates = new JsonArray();
            for (JsonElement e : list("userCentre", "smsTemplates")) {
                templates.add(templateOf(user, e.getAsJsonObject()));
            }
            return ok(map("templateList", templates));
        });
        // SMSTemplateSaveTask {templateId, isUse, manualParamList (JSON)}: with every parameter filled in, the template is
        // set (in use when isUse is 1), and the user info's sms_info tells that a template is set.
        route("/app/sms/setShortMessageTemplateByStar", call -> {
            JsonObject user = user(call);
            if (user == null) {
                return notLoggedIn();
            }
            JsonObject template = findIn(list("userCentre", "smsTemplates"), "templateId", call.param("templateId"));
            if (template == null) {
                return fail(501004, "模板不存在");
            }
            String sent = call.param("manualParamList");
            JsonArray given = sent == null ? new JsonArray() : com.google.gson.JsonParser.parseString(sent).getAsJsonArray();
            JsonObject values = new JsonObject();
            for (JsonElement e : template.getAsJsonArray("manualParamList")) {
                JsonObject param = findIn(given, "parameter", text(e.getAsJsonObject(), "parameter"));
                if (param == null || text(param, "parameterValue").trim().isEmpty()) {
                    return fail(501005, "请填写" + text(e.getAsJsonObject(), "parameterName"));
                }
                values.addProperty(text(param, "parameter"), text(param, "parameterValue").trim());
            }
            JsonObject setting = settingOf(user, text(template, "templateId"), true);
            setting.add("values", values);
            setting.addProperty("isUse", "1".equals(call.param("isUse")) ? 1 : 0);
            user.getAsJsonObject("sms_info").addProperty("isConfigureTpl", 1);
            return ok(null);
        });
        // SMSStartUsingTemplateTask {templateId, type 1 start / 0 stop using}: only a template the caller has set.
        route("/basic/app/smsTemplate/useShortMessageTemplate", call -> {
            JsonObject user = user(call);
            if (user == null) {
                return notLoggedIn();
            }
            JsonObject setting = settingOf(user, call.param("templateId"), false);
            if (setting == null) {
                return fail(501006, "请先设置模板");
            }
            setting.addProperty("isUse", "1".equals(call.param("type")) ? 1 : 0);
            return ok(null);
        });
    }

    /** The courier's setting of a template (null when none); a new one for the caller to fill when asked to create it. */
    private static JsonObject settingOf(JsonObject user, String templateId, boolean create) {
        for (JsonElement e : list("userCentre", "smsTemplateSettings")) {
            JsonObject s = e.getAsJsonObject();
            if (text(user, "star_id").equals(text(s, "star_id")) && text(s, "templateId").equals(templateId)) {
                return s;
            }
        }
        if (!create) {
            return null;
        }
        JsonObject s = new JsonObject();
        s.addProperty("star_id", text(user, "star_id"));
        s.addProperty("templateId", templateId);
        list("userCentre", "smsTemplateSettings").add(s);
        return s;
    }

    /** A template as SMSTemplateTemplateModel reads it: set or not (isConfigure), in use, its values and its filled-in text. */
    private static JsonObject templateOf(JsonObject user, JsonObject template) {
        JsonObject out = template.deepCopy();
        JsonObject setting = settingOf(user, text(template, "templateId"), false);
        String content = text(template, "templateContent");
        for (JsonElement e : out.getAsJsonArray("manualParamList")) {
            JsonObject param = e.getAsJsonObject();
            String value = setting == null ? "" : text(setting.getAsJsonObject("values"), text(param, "parameter"));
            param.addProperty("parameterValue", value);
            content = content.replace("#" + text(param, "parameterName") + "#", value);
        }
        out.addProperty("isConfigure", setting == null ? 0 : 1);
        out.addProperty("isUse", setting == null ? 0 : setting.get("isUse").getAsInt());
        out.addProperty("templateConfigureContent", setting == null ? "" : content);
        return out;
    }

    // ---- store (usercentre2): userCentre.stores [{star_id, ...StoreInfoModel fields}]; the user info's
    // shop_info.audit_status follows the store's ----

    private static void registerStore() {
        // StoreInfoTask (POST_JSON {star_id}): the caller's store, or an empty one not yet submitted.
        route("/resourcemanager/app/shopManager/getShopInfo", call -> {
            JsonObject user = user(call);
            if (user == null) {
                return notLoggedIn();
            }
            JsonObject store = findIn(list("userCentre", "stores"), "star_id", text(user, "star_id"));
            return ok(store != null ? store : map("star_id", text(user, "star_id"), "audit_status", 0));
        });
        // StoreInfoSaveTask (POST_JSON StoreInfoModel): audit_status 1 submits it for audit; 0 saves a draft, or the
        // contact and hours of a store that passed (which stays passed).
        route("/resourcemanager/app/shopManager/saveOrEditShopInfo", call -> {
            JsonObject user = user(call);
            if (user == null) {
                return notLoggedIn();
            }
            JsonObject sent = call.json;
            if (sent == null || text(sent, "shop_name").isEmpty()) {
                return fail(601001, "请填写店铺名称");
            }
            JsonArray stores = list("userCentre", "stores");
            JsonObject store = findIn(stores, "star_id", text(user, "star_id"));
            boolean passed = store != null && "2".equals(text(store, "audit_status"));
            if (store != null) {
                stores.remove(store);
            }
            sent.addProperty("star_id", text(user, "star_id"));
            sent.addProperty("audit_status", passed ? 2 : "1".equals(text(sent, "audit_status")) ? 1 : 0);
            sent.remove("reject_reason");
            stores.add(sent);
            if (user.has("shop_info") && user.get("shop_info").isJsonObject()) {
                user.getAsJsonObject("shop_info").addProperty("audit_status", text(sent, "audit_status"));
            }
            return ok(null);
        });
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
