package server.routes;

import static server.StubServer.fail;
import static server.StubServer.ok;
import static server.StubServer.route;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import server.StubServer;
import server.StubServer.Call;

/**
 * Stand-in paths for dispatch, sign, pay, refund and handover.
 * They act on the tasks that "home" seeds (state home.dispatchTasks / home.sendTasks), so the home
 * lists show what a job did: signing sets a dispatch task's status "200", a dispatch-side refund
 * "300"; a send task handed over (red number, self handover, DDS) or sent back ends with status "70"
 * (a send refund keeps the exception code sent, else marks "1"); signing opens the order's comment
 * (comment_status "0", see DetailRoutes). State of this part (seed "dispatchRefund"): signTags
 * [{tag_id, tag_name}], cards [monthly card numbers], cardHistory, passwords {express_id: password},
 * uploadSignUrl (0/1), selfHandover {deptCode}, dds {handover_code, sf_code, fixed_handover_code,
 * list [{org_code, address}]}, bills (made by payqr: {bill_id, order_ids, paid}).
 */
final class DispatchRefundRoutes {
    private DispatchRefundRoutes() {
    }

    static void register() {
        registerDispatch();
        registerSign();
        registerPay();
        registerSend();
    }

    private static void registerDispatch() {
        // DispatchScanTask {express_id}: the parcel and the courier's other parcels for the same
        // consignee (signable together; password parcels must be signed alone).
        route("/app/delivery/relatedorder", call -> {
            JsonObject task = ownDispatch(call, param(call, "express_id"));
            String error = dispatchError(call, task);
            if (error != null) {
                return fail(300101, error);
            }
            JsonArray together = new JsonArray();
            JsonArray alone = new JsonArray();
            for (JsonElement e : home("dispatchTasks")) {
                JsonObject other = e.getAsJsonObject();
                if (other != task && "400".equals(str(other, "status")) && star(call).equals(str(other, "own_star_id"))
                        && str(task, "consignee_phone").equals(str(other, "consignee_phone"))) {
                    ("1".equals(str(other, "is_password")) ? alone : together).add(other.deepCopy());
                }
            }
            JsonObject data = new JsonObject();
            data.add("order", task.deepCopy());
            data.add("together", together);
            data.add("alone", alone);
            return ok(data);
        });
        // DispatchRelateFromDetailTask {express_id}: the parcel with the courier's other parcels for
        // the same consignee, grouped: type "1" may be signed together, type "3" (password parcels)
        // may not.
        route("/app/delivery/relatedorderfromdetail", call -> {
            JsonObject task = ownDispatch(call, param(call, "express_id"));
            String error = dispatchError(call, task);
            if (error != null) {
                return fail(300101, error);
            }
            JsonArray together = new JsonArray();
            JsonArray disabled = new JsonArray();
            for (JsonElement e : home("dispatchTasks")) {
                JsonObject other = e.getAsJsonObject();
                if ("400".equals(str(other, "status")) && star(call).equals(str(other, "own_star_id"))
                        && str(task, "consignee_phone").equals(str(other, "consignee_phone"))) {
                    ("1".equals(str(other, "is_password")) ? disabled : together).add(other.deepCopy());
                }
            }
            JsonArray groups = new JsonArray();
            for (Object[] g : new Object[][]{{"1", together}, {"3", disabled}}) {
                JsonArray list = (JsonArray) g[1];
                if (list.size() > 0) {
                    JsonObject group = new JsonObject();
                    group.addProperty("type", (String) g[0]);
                    group.addProperty("count", list.size());
                    group.add("list", list);
                    groups.add(group);
                }
            }
            return ok(groups);
        });
        // DispatchBatchValidDeliverTask {express_id (comma separated)}: the parcels that cannot be
        // dispatched now, with the reason.
        route("/app/delivery/batchvaliddeliver", call -> {
            JsonArray failed = new JsonArray();
            for (String id : param(call, "express_id").split(",")) {
                String error = dispatchError(call, ownDispatch(call, id.trim()));
                if (error != null) {
                    JsonObject item = new JsonObject();
                    item.addProperty("express_id", id.trim());
                    item.addProperty("reason", error);
                    failed.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("failed_list", failed);
            return ok(data);
        });
        // RefundTask {express_id}: the courier gives the parcel back (dispatch task status "300") the way it came:
        // handover_type 1/2 to the courier or shuttle who handed it over, 3 to the net dot.
        route("/app/delivery/return", call -> {
            String id = param(call, "express_id");
            JsonObject task = ownDispatch(call, id);
            String error = dispatchError(call, task);
            if (error != null) {
                return fail(300201, error);
            }
            task.addProperty("status", "300");
            JsonObject data = new JsonObject();
            data.addProperty("express_id", id);
            data.addProperty("consignee_address_tail", str(task, "consignee_address_tail"));
            data.addProperty("handover_type", DetailRoutes.handoverType(task));
            return ok(data);
        });
    }

    private static void registerSign() {
        route("/app/delivery/uploadsignurl", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("upload_sign_url", part().has("uploadSignUrl") ? part().get("uploadSignUrl").getAsInt() : 0);
            return ok(data);
        });
        // DispatchSignTask {express_id (comma separated), sign_type 0 self / 1 other / 2 password,
        // password_dispatch, customer_code, relation_type, sign_url, sign_picture}. A monthly card number
        // (customer_code, from the pay page) pays the orders by the card, as payqr does.
        route("/app/delivery/sign", call -> {
            String card = param(call, "customer_code");
            List<JsonObject> tasks = new ArrayList<>();
            for (String id : param(call, "express_id").split(",")) {
                JsonObject task = ownDispatch(call, id.trim());
                String error = dispatchError(call, task);
                if (error != null) {
                    return fail(300301, error);
                }
                if ("1".equals(str(task, "is_password"))) {
                    JsonObject passwords = obj(part(), "passwords");
                    if (!"2".equals(param(call, "sign_type")) || !str(passwords, id.trim()).equals(param(call, "password_dispatch"))) {
                        return fail(300302, "口令错误，请重新输入");
                    }
                }
                tasks.add(task);
            }
            for (JsonObject task : tasks) {
                if (!card.isEmpty()) {
                    task.addProperty("pay_status", "1");
                }
                task.addProperty("status", "200");
                task.addProperty("sign_type", param(call, "sign_type"));
                task.addProperty("signer", param(call, "relation_type"));
                task.addProperty("sign_url", param(call, "sign_url"));
                task.add("sign_picture", param(call, "sign_picture").startsWith("[")
                        ? JsonParser.parseString(param(call, "sign_picture")) : new JsonArray());
                // Signing opens the customer's comment (comment_status "0") for commentExpires seconds.
                task.addProperty("comment_status", "0");
                task.addProperty("comment_time", System.currentTimeMillis() / 1000);
            }
            // The comment QR page opens with the first signed parcel's order.
            JsonObject data = new JsonObject();
            data.addProperty("can_comment", true);
            data.addProperty("comment_order_id", str(tasks.get(0), "order_id"));
            return ok(data);
        });
        route("/app/delivery/getsigntags", call -> ok(list("signTags")));
        route("/app/delivery/addsigntag", call -> {
            String name = param(call, "tag_name");
            if (name.isEmpty()) {
                return fail(300401, "请输入代签人");
            }
            JsonObject tag = new JsonObject();
            tag.addProperty("tag_id", "T" + StubServer.nextId());
            tag.addProperty("tag_name", name);
            list("signTags").add(tag);
            return ok(null);
        });
        route("/app/delivery/delsigntags", call -> {
            List<String> ids = Arrays.asList(param(call, "tag_ids").split(","));
            JsonArray tags = list("signTags");
            for (int i = tags.size() - 1; i >= 0; i--) {
                if (ids.contains(str(tags.get(i).getAsJsonObject(), "tag_id"))) {
                    tags.remove(i);
                }
            }
            return ok(null);
        });
    }

    private static void registerPay() {
        // DispatchPayInfoTask {order_ids, customer_code}: with a card number the orders are paid by
        // the card at once; without, a bill whose code_url the customer opens to pay.
        route("/app/delivery/payqr", call -> {
            String orderIds = param(call, "order_ids");
            List<JsonObject> orders = dispatchOrders(orderIds);
            JsonObject data = new JsonObject();
            if (!param(call, "customer_code").isEmpty()) {
                if (!cards().contains(param(call, "customer_code"))) {
                    return fail(300501, "月结卡号无效");
                }
                for (JsonObject order : orders) {
                    order.addProperty("pay_status", "1");
                }
                data.addProperty("pay_status", "1");
                return ok(data);
            }
            String billId = "DB" + StubServer.nextId();
            JsonObject bill = new JsonObject();
            bill.addProperty("bill_id", billId);
            bill.addProperty("order_ids", orderIds);
            bill.addProperty("paid", false);
            list("bills").add(bill);
            int amount = 0;
            JsonArray needPay = new JsonArray();
            for (JsonObject order : orders) {
                if ("0".equals(str(order, "pay_status"))) {
                    amount += num(order, "delivery_fee") + num(order, "codvalue") + num(order, "tax_fee");
                    JsonObject fee = new JsonObject();
                    for (String f : new String[]{"express_id", "delivery_fee", "codvalue", "tax_fee"}) {
                        fee.add(f, order.get(f));
                    }
                    needPay.add(fee);
                }
            }
            data.addProperty("bill_id", billId);
            data.addProperty("code_url", System.getProperty(StubServer.HOST_PROPERTY, "") + "/delivery-pay/" + billId);
            data.addProperty("pay_status", "0");
            data.addProperty("pay_amount", amount);
            data.add("need_pay_order_list", needPay);
            return ok(data);
        });
        // The customer opening the QR's link pays the bill.
        route("/delivery-pay/*", call -> {
            JsonObject bill = find(list("bills"), "bill_id", call.path.substring("/delivery-pay/".length()));
            if (bill == null) {
                return fail(300502, "账单不存在");
            }
            bill.addProperty("paid", true);
            for (JsonObject order : dispatchOrders(str(bill, "order_ids"))) {
                order.addProperty("pay_status", "1");
            }
            return ok(null);
        });
        route("/app/delivery/paystatus", call -> {
            JsonObject bill = find(list("bills"), "bill_id", param(call, "bill_id"));
            if (bill == null) {
                return fail(300502, "账单不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("pay_status", bill.get("paid").getAsBoolean() ? "1" : "0");
            return ok(data);
        });
        route("/app/delivery/checkcustomercode", call -> {
            String code = param(call, "customer_code");
            if (code.length() != 10 || !cards().contains(code)) {
                return fail(300501, "月结卡号无效");
            }
            return ok(null);
        });
        route("/app/delivery/historycustomercode", call -> {
            JsonArray history = new JsonArray();
            for (JsonElement e : list("cardHistory")) {
                JsonObject card = new JsonObject();
                card.addProperty("customer_code", e.getAsString());
                history.add(card);
            }
            JsonObject data = new JsonObject();
            data.add("list", history);
            return ok(data);
        });
    }

    private static void registerSend() {
        // SendHandoverScanTask {express_id, continue_send}: a red-number parcel handed over at the
        // net dot. One not yet ready (task_state other than "30") answers 201009 unless the courier
        // confirmed (continue_send "1").
        route("/app/send/handoverscan", call -> {
            JsonObject task = ownSend(call, param(call, "express_id"));
            if (task == null) {
                return fail(201001, "运单不存在或不属于当前收派员");
            }
            if ("70".equals(str(task, "status"))) {
                return fail(201002, "该快件已交接");
            }
            if (!"30".equals(str(task, "task_state")) && !"1".equals(param(call, "continue_send"))) {
                return fail(201009, "该快件尚未完成收件，确认继续交接吗？");
            }
            handOver(task);
            JsonObject data = new JsonObject();
            data.addProperty("express_id", str(task, "express_id"));
            data.addProperty("order_id", str(task, "order_id"));
            data.addProperty("consignor_address_tail", str(task, "consignor_address_tail"));
            data.addProperty("consignor_name", str(task, "consignor_name"));
            data.addProperty("consignor_phone", str(task, "consignor_phone"));
            return ok(data);
        });
        route("/task/app/call/waitHandoverTotalCount", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("count", readyToHandOver(call).size());
            return ok(data);
        });
        // Self handover: the net dot's QR {date, deptCode, mark}, then the list, then the batch.
        route("/task/app/selfhandover/checkqrcode", call -> {
            if (!param(call, "dept_code").equals(str(obj(part(), "selfHandover"), "deptCode"))) {
                return fail(201050, "交接码无效");
            }
            return ok(null);
        });
        route("/task/app/selfhandover/gethandoverlist", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject task : readyToHandOver(call)) {
                list.add(sendItem(task));
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return ok(data);
        });
        route("/task/app/selfhandover/batchhandover", call -> {
            JsonArray ids = call.json == null ? null : call.json.getAsJsonArray("express_ids");
            if (ids == null || ids.size() == 0) {
                return fail(201051, "请选择快件");
            }
            for (JsonElement id : ids) {
                JsonObject task = ownSend(call, id.getAsString());
                if (task != null) {
                    handOver(task);
                }
            }
            return ok(null);
        });
        // DDS handover: the place by its handover code, then the ready parcels, then the batch.
        route("/taskmgr/app/handover/handoverPlaceList", call -> {
            JsonObject dds = obj(part(), "dds");
            if (!param(call, "handover_code").equals(str(dds, "handover_code"))) {
                return fail(201060, "交接点二维码无效");
            }
            JsonObject data = new JsonObject();
            data.addProperty("sf_code", str(dds, "sf_code"));
            data.addProperty("fixed_handover_code", str(dds, "fixed_handover_code"));
            data.add("list", dds.getAsJsonArray("list").deepCopy());
            return ok(data);
        });
        route("/taskmgr/app/handover/handoverTaskList", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject task : readyToHandOver(call)) {
                list.add(sendItem(task));
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return ok(data);
        });
        route("/taskmgr/app/handover/batchUploadPackages", call -> {
            // The page sends the place list's fixed handover code and sf code with the chosen org code.
            JsonObject dds = obj(part(), "dds");
            if (!param(call, "handover_code").equals(str(dds, "fixed_handover_code")) || !param(call, "sf_code").equals(str(dds, "sf_code"))) {
                return fail(201060, "交接点二维码无效");
            }
            int done = 0;
            for (String orderId : param(call, "order_ids").split(",")) {
                for (JsonElement e : home("sendTasks")) {
                    JsonObject task = e.getAsJsonObject();
                    if (orderId.trim().equals(str(task, "order_id")) && star(call).equals(str(task, "own_star_id"))) {
                        handOver(task);
                        done++;
                    }
                }
            }
            return done == 0 ? fail(201061, "未找到可交接的快件") : ok(null);
        });
        // Send refund: the order as the confirm page shows it (the collect page's model of the task, in camelCase),
        // then the return itself.
        route("/task/app/call/returnExpressDetail", call -> {
            JsonObject task = ownSend(call, param(call, "express_id"));
            if (task == null) {
                return fail(204001, "运单不存在");
            }
            JsonObject info = GetTaskRoutes.expressInfo(task);
            JsonObject data = new JsonObject();
            data.addProperty("expressId", str(task, "express_id"));
            data.addProperty("appointmentNo", str(task, "appointment_id"));
            for (String who : new String[]{"consignor", "addressee"}) {
                JsonObject person = new JsonObject();
                for (String f : new String[]{"name", "mobile", "province", "city", "county", "address"}) {
                    person.addProperty(who + Character.toUpperCase(f.charAt(0)) + f.substring(1), str(obj(info, who), who + "_" + f));
                }
                data.add(who, person);
            }
            JsonObject cargo = obj(info, "cargo_info");
            data.addProperty("weight", num(cargo, "meta_weight"));
            JsonObject cargoInfo = new JsonObject();
            cargoInfo.addProperty("name", str(cargo, "name"));
            data.add("cargoInfo", cargoInfo);
            data.addProperty("productCode", str(info, "product_code"));
            data.addProperty("productName", str(info, "product_name"));
            data.addProperty("payMode", str(info, "pay_method"));
            // Payment as collecting left it (GetTaskRoutes' save and pay): a paid order shows its total (the
            // freight when no fee was worked out).
            boolean paid = "1".equals(str(info, "pay_status"));
            JsonObject fee = obj(info, "fee_detail");
            data.addProperty("payStatus", paid ? "1" : "0");
            data.addProperty("payedMount", !paid ? 0 : fee.has("total_fee") ? num(fee, "total_fee") : num(info, "freight"));
            data.addProperty("freight", num(info, "freight"));
            return ok(data);
        });
        // SendBackTask {express_id, order_id, back_url, exception_code, auto_exception, exception_msg}:
        // a parcel with no exception mark answers 204013 unless auto_exception is 1 (the courier
        // confirmed; the exception is then marked by the server).
        route("/task/app/call/return", call -> {
            JsonObject task = ownSend(call, param(call, "express_id"));
            if (task == null) {
                return fail(204001, "运单不存在");
            }
            boolean marked = !"0".equals(str(task, "exception_code")) && !str(task, "exception_code").isEmpty();
            boolean given = !param(call, "exception_code").isEmpty() && !"0".equals(param(call, "exception_code"));
            if (!marked && !given && !"1".equals(param(call, "auto_exception"))) {
                return fail(204013, "该快件没有异常，确认退回吗？");
            }
            // The code and reason sent are kept; an unmarked parcel sent back anyway is marked "1" (cancelled).
            if (given) {
                task.addProperty("exception_code", param(call, "exception_code"));
                task.addProperty("exception_msg", param(call, "exception_msg"));
            } else if (!marked) {
                task.addProperty("exception_code", "1");
            }
            task.addProperty("status", "70");
            task.addProperty("back_url", param(call, "back_url"));
            return ok(true);
        });
    }

    private static void handOver(JsonObject task) {
        task.addProperty("task_state", "30");
        task.addProperty("status", "70");
    }

    private static List<JsonObject> readyToHandOver(Call call) {
        List<JsonObject> ready = new ArrayList<>();
        for (JsonElement e : home("sendTasks")) {
            JsonObject task = e.getAsJsonObject();
            if (star(call).equals(str(task, "own_star_id")) && !"70".equals(str(task, "status")) && "30".equals(str(task, "task_state"))) {
                ready.add(task);
            }
        }
        return ready;
    }

    private static JsonObject sendItem(JsonObject task) {
        JsonObject item = new JsonObject();
        item.addProperty("express_id", str(task, "express_id"));
        item.addProperty("order_id", str(task, "order_id"));
        item.addProperty("consignor_name", str(task, "consignor_name"));
        item.addProperty("consignor_mobile", str(task, "consignor_phone"));
        item.addProperty("consignor_address", str(task, "consignor_address_head") + str(task, "consignor_address_tail"));
        return item;
    }

    private static JsonObject ownDispatch(Call call, String expressId) {
        return find(home("dispatchTasks"), "express_id", expressId);
    }

    /** Null when the dispatch task can be dispatched by the caller, else the reason. */
    private static String dispatchError(Call call, JsonObject task) {
        if (task == null) {
            return "运单不存在";
        }
        if (!star(call).equals(str(task, "own_star_id"))) {
            return "该快件不属于当前派件员";
        }
        if (!"400".equals(str(task, "status"))) {
            return "该快件已完成派送，不可重复操作";
        }
        return null;
    }

    private static JsonObject ownSend(Call call, String expressId) {
        JsonObject task = find(home("sendTasks"), "express_id", expressId);
        return task != null && star(call).equals(str(task, "own_star_id")) ? task : null;
    }

    private static List<JsonObject> dispatchOrders(String orderIds) {
        List<JsonObject> orders = new ArrayList<>();
        for (String id : orderIds.split(",")) {
            JsonObject order = find(home("dispatchTasks"), "order_id", id.trim());
            if (order != null) {
                orders.add(order);
            }
        }
        return orders;
    }

    private static List<String> cards() {
        List<String> cards = new ArrayList<>();
        for (JsonElement e : list("cards")) {
            cards.add(e.getAsString());
        }
        return cards;
    }

    private static JsonObject part() {
        return StubServer.part("dispatchRefund");
    }

    private static JsonArray list(String key) {
        return StubServer.list("dispatchRefund", key);
    }

    private static JsonArray home(String key) {
        return StubServer.list("home", key);
    }

    private static JsonObject find(JsonArray list, String field, String value) {
        return value == null || value.isEmpty() ? null : StubServer.findIn(list, field, value);
    }

    private static String param(Call call, String name) {
        String v = call.param(name);
        return v == null ? "" : v;
    }

    private static String star(Call call) {
        String star = call.header("starId");
        return star == null ? "" : star;
    }

    private static JsonObject obj(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }
}
