package server.routes;

import static server.StubServer.account;
import static server.StubServer.fail;
import static server.StubServer.findIn;
import static server.StubServer.list;
import static server.StubServer.nextId;
import static server.StubServer.notLoggedIn;
import static server.StubServer.ok;
import static server.StubServer.page;
import static server.StubServer.part;
import static server.StubServer.route;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import server.StubServer;

/**
 * Stand-in paths for the salary pages (commission overview, list, withdraw, withdraw history, payroll sign-up and
 * WeChat bind, insurance deductions). State: the "salary" key of seed.json. Dates are kept as "days_ago" (0 =
 * today), so the current month always has entries: entries (commissions: express_id, commission, order_type 1
 * send / 2 dispatch, status 1 waiting / 2 settled / 3 none, no_commission, own_star, own_star_id), withdrawable
 * (record_id, commission, days_ago), withdrawals (made by /withdraw), insurance (deductions: amount, name, type).
 */
final class SalaryRoutes {
    private static final int DAY_LIMIT_AMOUNT = 400000;
    private static final int DAY_LIMIT_COUNT = 10;

    private SalaryRoutes() {
    }

    static void register() {
        overview();
        commissionList();
        withdraw();
        history();
        signUp();
        insurance();
    }

    // ---- overview and sign info ----

    private static void overview() {
        // SignInfoTask (home's salary row): the settle method decides whether the commission detail row shows.
        route("/app/starmanager/getsigninfo", call -> {
            if (account(call) == null) {
                return notLoggedIn();
            }
            JsonObject data = new JsonObject();
            data.addProperty("settle_method", salary().get("settle_method").getAsString());
            data.addProperty("sign_status", acc().get("chuangyun_status").getAsInt() == 2 ? "1" : "0");
            return ok(data);
        });
        // SalaryTask: balance = what can be withdrawn, wait_settle = commissions still waiting, totals from the entries.
        route("/app/commission/info", call -> {
            if (account(call) == null) {
                return notLoggedIn();
            }
            JsonObject acc = acc();
            Map<String, Object> data = new LinkedHashMap<>();
            int balance = 0;
            for (JsonElement e : list("salary", "withdrawable")) {
                balance += e.getAsJsonObject().get("commission").getAsInt();
            }
            int waitSettle = 0;
            int total = 0;
            int today = 0;
            for (JsonElement e : list("salary", "entries")) {
                JsonObject entry = e.getAsJsonObject();
                int commission = entry.get("commission").getAsInt();
                total += commission;
                if (entry.get("status").getAsInt() == 1) {
                    waitSettle += commission;
                }
                if (entry.get("days_ago").getAsInt() == 0) {
                    today += commission;
                }
            }
            data.put("commission", total);
            data.put("balance", balance);
            data.put("wait_settle", waitSettle);
            data.put("total_commission", total);
            data.put("today_commission", today);
            data.put("chuangyun_status", acc.get("chuangyun_status").getAsInt());
            data.put("wx_status", acc.get("wx_status").getAsInt());
            data.put("withdrawal_cycle", salary().get("withdrawal_cycle").getAsInt());
            data.put("secure_service_fee_wait_pay", salary().get("secure_service_fee_wait_pay").getAsInt());
            data.put("wx_info", acc.get("wx_info"));
            return ok(data);
        });
    }

    // ---- commissions by month and day ----

    private static void commissionList() {
        // SalaryListTask {month yyyyMM, status, own_star_id, order_type}: one row per day of the month, newest first.
        route("/app/commission/aggregationbyday", call -> {
            if (account(call) == null) {
                return notLoggedIn();
            }
            String month = call.param("month");
            Map<String, JsonObject> days = new LinkedHashMap<>();
            int monthCommission = 0;
            int monthSettle = 0;
            int monthCount = 0;
            for (JsonObject entry : filtered(call)) {
                String date = dayOf(entry);
                if (month == null || !date.startsWith(month)) {
                    continue;
                }
                int commission = entry.get("commission").getAsInt();
                monthCommission += commission;
                if (entry.get("status").getAsInt() == 2) {
                    monthSettle += commission;
                }
                monthCount++;
                JsonObject day = days.get(date);
                if (day == null) {
                    day = new JsonObject();
                    day.addProperty("date", date);
                    day.addProperty("date_format", date.substring(4, 6) + "-" + date.substring(6));
                    day.addProperty("count", 0);
                    day.addProperty("commission_total", 0);
                    days.put(date, day);
                }
                day.addProperty("count", day.get("count").getAsInt() + 1);
                day.addProperty("commission_total", day.get("commission_total").getAsInt() + commission);
            }
            JsonArray rows = new JsonArray();
            days.keySet().stream().sorted((a, b) -> b.compareTo(a)).forEach(d -> rows.add(days.get(d)));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("month_commission", monthCommission);
            data.put("month_settle", monthSettle);
            data.put("month_count", monthCount);
            data.put("list", rows);
            return ok(data);
        });
        // SalaryDayListTask {date yyyyMMdd, status, own_star_id, order_type}: that day's commissions.
        route("/app/commission/daylist", call -> {
            if (account(call) == null) {
                return notLoggedIn();
            }
            JsonArray rows = new JsonArray();
            for (JsonObject entry : filtered(call)) {
                if (dayOf(entry).equals(call.param("date"))) {
                    JsonObject row = entry.deepCopy();
                    row.addProperty("create_time", dayOf(entry).substring(4, 6) + "-" + dayOf(entry).substring(6) + " "
                            + text(entry, "time"));
                    rows.add(row);
                }
            }
            return ok(map("list", rows));
        });
    }

    /** The entries that pass the status, member and order-type filters of a list request. */
    private static java.util.List<JsonObject> filtered(StubServer.Call call) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        String status = call.param("status");
        String star = call.param("own_star_id");
        String orderType = call.param("order_type");
        for (JsonElement e : list("salary", "entries")) {
            JsonObject entry = e.getAsJsonObject();
            if (status != null && !status.isEmpty() && !status.equals(text(entry, "status"))) {
                continue;
            }
            if (star != null && !star.isEmpty() && !star.equals(text(entry, "own_star_id"))) {
                continue;
            }
            if (orderType != null && !orderType.isEmpty() && !orderType.equals(text(entry, "order_type"))) {
                continue;
            }
            out.add(entry);
        }
        return out;
    }

    // ---- withdraw ----

    private static void withdraw() {
        // SalaryWithdrawListTask {page, page_size}: the commissions that can be withdrawn and today's withdrawals.
        route("/app/commission/getwithdrawlist", call -> {
            if (account(call) == null) {
                return notLoggedIn();
            }
            JsonArray rows = new JsonArray();
            for (JsonElement e : page(list("salary", "withdrawable"), call)) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.addProperty("int_day", Integer.parseInt(dayOf(row)));
                rows.add(row);
            }
            JsonObject today = todayWithdrawals();
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total", list("salary", "withdrawable").size());
            data.put("list", rows);
            data.put("day_withdraw_amount", today.get("amount").getAsInt());
            data.put("day_withdraw_count", today.get("count").getAsInt());
            data.put("secure_service_fee_wait_pay", salary().get("secure_service_fee_wait_pay").getAsInt());
            return ok(data);
        });
        // SalaryWithdrawTask {record_id "1,2", secure_service_fee_wait_pay}: needs the payroll contract and WeChat;
        // the chosen records leave the list and become one withdrawal (status 1, paying out) with the fee settled.
        route("/app/commission/withdraw", call -> {
            if (account(call) == null) {
                return notLoggedIn();
            }
            JsonObject acc = acc();
            if (acc.get("chuangyun_status").getAsInt() != 2 || acc.get("wx_status").getAsInt() != 1) {
                return fail(300101, "请先完成签约并绑定微信");
            }
            String ids = call.param("record_id");
            JsonArray withdrawable = list("salary", "withdrawable");
            JsonArray chosen = new JsonArray();
            int amount = 0;
            for (String id : (ids == null ? "" : ids).split(",")) {
                JsonObject record = findIn(withdrawable, "record_id", id.trim());
                if (record == null) {
                    return fail(300102, "提现记录不存在或已提现");
                }
                chosen.add(record);
                amount += record.get("commission").getAsInt();
            }
            int fee = salary().get("secure_service_fee_wait_pay").getAsInt();
            if (call.intParam("secure_service_fee_wait_pay", 0) != fee) {
                return fail(300103, "保障服务费已变化，请刷新后重试");
            }
            int total = amount + fee;
            JsonObject today = todayWithdrawals();
            if (total <= 0) {
                return fail(300104, "提现金额需大于0");
            }
            if (today.get("count").getAsInt() >= DAY_LIMIT_COUNT || today.get("amount").getAsInt() + total > DAY_LIMIT_AMOUNT) {
                return fail(300105, "超出每日提现限额");
            }
            JsonArray details = new JsonArray();
            for (JsonElement e : chosen) {
                withdrawable.remove(e);
                JsonObject detail = new JsonObject();
                detail.addProperty("order_type", text(e.getAsJsonObject(), "order_type"));
                detail.addProperty("express_id", text(e.getAsJsonObject(), "express_id"));
                detail.addProperty("commission", e.getAsJsonObject().get("commission").getAsInt());
                details.add(detail);
            }
            salary().addProperty("secure_service_fee_wait_pay", 0);
            JsonObject withdrawal = new JsonObject();
            withdrawal.addProperty("withdraw_id", "W" + nextId());
            withdrawal.addProperty("withdraw_amount", total);
            withdrawal.addProperty("withdraw_status", "1");
            withdrawal.addProperty("express_count", details.size());
            withdrawal.addProperty("create_time", System.currentTimeMillis() / 1000L);
            withdrawal.addProperty("days_ago", 0);
            withdrawal.add("details", details);
            list("salary", "withdrawals").add(withdrawal);
            return ok(true);
        });
    }

    private static JsonObject todayWithdrawals() {
        int count = 0;
        int amount = 0;
        for (JsonElement e : list("salary", "withdrawals")) {
            JsonObject w = e.getAsJsonObject();
            if (w.get("days_ago").getAsInt() == 0 && !"3".equals(text(w, "withdraw_status"))) {
                count++;
                amount += w.get("withdraw_amount").getAsInt();
            }
        }
        JsonObject today = new JsonObject();
        today.addProperty("count", count);
        today.addProperty("amount", amount);
        return today;
    }

    // ---- withdraw history ----

    private static void history() {
        // HistoryWithdrawListTask {int_month yyyyMM, page, page_size}: that month's withdrawals, newest first.
        route("/app/commission/getwithdrawhistorylist", call -> {
            if (account(call) == null) {
                return notLoggedIn();
            }
            String month = call.param("int_month");
            JsonArray all = new JsonArray();
            JsonArray withdrawals = list("salary", "withdrawals");
            for (int i = withdrawals.size() - 1; i >= 0; i--) {
                JsonObject w = withdrawals.get(i).getAsJsonObject();
                if (month != null && dayOf(w).startsWith(month)) {
                    JsonObject row = w.deepCopy();
                    row.remove("details");
                    all.add(row);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total", all.size());
            data.put("list", page(all, call));
            return ok(data);
        });
        // HistoryWithdrawDetailTask {withdraw_id, page, page_size}: one withdrawal and its commissions.
        route("/app/commission/getwithdrawhistorydetail", call -> {
            if (account(call) == null) {
                return notLoggedIn();
            }
            JsonObject w = findIn(list("salary", "withdrawals"), "withdraw_id", call.param("withdraw_id"));
            if (w == null) {
                return fail(300201, "提现记录不存在");
            }
            JsonArray details = w.getAsJsonArray("details");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", page(details, call));
            data.put("total", details.size());
            data.put("withdraw_amount", w.get("withdraw_amount").getAsInt());
            data.put("int_day", Integer.parseInt(dayOf(w)));
            data.put("withdraw_status", text(w, "withdraw_status"));
            data.put("fail_reason", w.has("fail_reason") ? text(w, "fail_reason") : "");
            data.put("is_name_not_correct", w.has("is_name_not_correct") ? w.get("is_name_not_correct").getAsInt() : 0);
            return ok(data);
        });
    }

    // ---- payroll contract and WeChat bind ----

    private static void signUp() {
        // SignXCYUrlTask: the payroll service's sign page (on this server).
        route("/app/commission/registerchuangyun", call -> {
            if (account(call) == null) {
                return notLoggedIn();
            }
            return ok(map("register_url", StubServer.url() + "/chuangyun/sign"));
        });
        // What signing on that page does (the courier signs in the browser; tests call it): the contract is signed.
        route("/chuangyun/sign", call -> {
            acc().addProperty("chuangyun_status", 2);
            return "<html><body>签约成功</body></html>";
        });
        // SignXCYStatusTask: "1" once signed.
        route("/app/commission/getchuangyunstatus", call -> {
            if (account(call) == null) {
                return notLoggedIn();
            }
            return ok(map("status", acc().get("chuangyun_status").getAsInt() == 2 ? "1" : "0"));
        });
        // BindWeChatTask {code}: the auth code WeChat gave the app (one use); binds (or switches) the payout account.
        route("/app/commission/bindwx", call -> {
            if (account(call) == null) {
                return notLoggedIn();
            }
            String code = call.param("code");
            if (code == null || code.isEmpty()) {
                return fail(300301, "微信授权失败");
            }
            JsonArray used = list("salary", "usedWxCodes");
            for (JsonElement e : used) {
                if (e.getAsString().equals(code)) {
                    return fail(300302, "授权码已使用，请重新授权");
                }
            }
            used.add(code);
            JsonObject acc = acc();
            acc.addProperty("wx_status", 1);
            JsonObject info = new JsonObject();
            info.addProperty("nickname", "微信用户" + code.substring(Math.max(0, code.length() - 4)));
            info.addProperty("headimgurl", "");
            acc.add("wx_info", info);
            return ok(null);
        });
    }

    // ---- insurance deductions ----

    private static void insurance() {
        // SecurityDetailTask: one row per day with deductions (amount, count), newest first, and the total.
        route("/app/commission/getinsurancelist", call -> {
            if (account(call) == null) {
                return notLoggedIn();
            }
            Map<String, JsonObject> days = new LinkedHashMap<>();
            int totalFee = 0;
            for (JsonElement e : list("salary", "insurance")) {
                JsonObject item = e.getAsJsonObject();
                String date = dayOf(item);
                JsonObject day = days.computeIfAbsent(date, d -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("int_day", Integer.parseInt(d));
                    o.addProperty("day_str", d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6));
                    o.addProperty("amount", 0);
                    o.addProperty("count", 0);
                    return o;
                });
                int amount = item.get("amount").getAsInt();
                totalFee += amount;
                day.addProperty("amount", day.get("amount").getAsInt() + amount);
                day.addProperty("count", day.get("count").getAsInt() + 1);
            }
            JsonArray rows = new JsonArray();
            days.keySet().stream().sorted((a, b) -> b.compareTo(a)).forEach(d -> rows.add(days.get(d)));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total", rows.size());
            data.put("total_fee", totalFee);
            data.put("list", rows);
            return ok(data);
        });
        // SecurityDayDetailTask {int_day}: that day's deductions.
        route("/app/commission/getinsurancedetail", call -> {
            if (account(call) == null) {
                return notLoggedIn();
            }
            JsonArray rows = new JsonArray();
            for (JsonElement e : list("salary", "insurance")) {
                if (dayOf(e.getAsJsonObject()).equals(call.param("int_day"))) {
                    rows.add(e);
                }
            }
            return ok(map("list", rows));
        });
    }

    // ---- helpers ----

    private static JsonObject salary() {
        return part("salary");
    }

    /** The courier's payroll account (contract and WeChat). */
    private static JsonObject acc() {
        return salary().getAsJsonObject("account");
    }

    /** yyyyMMdd of an object's days_ago (0 = today). */
    private static String dayOf(JsonObject o) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -o.get("days_ago").getAsInt());
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(c.getTime());
    }

    private static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }
}
