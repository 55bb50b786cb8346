/*
 * Registers HTTP handlers that answer a courier app's collect, payment, printing, self-send,
 * address-book and dispatch-scan calls, reading and changing in place the JSON state that
 * StubServer holds. Send tasks are read from home.sendTasks, and whatever a page saves for one is
 * kept in getTask.details under its express_id; detail(), list() and home() create a missing entry
 * as empty on first use. A save on a task in state 10 moves it to 20 when pay_method is "1" and to
 * 30 otherwise. Building a pay QR records a bill, and opening its /pay/ link marks every order on
 * that bill paid and moves it to state 30. fee() works in whole units: a first-kg price plus a
 * next-kg price for each further started 1000 of the larger of weight and volume/6, then adds
 * insurance, services and packs.
 */
package server.routes;

import static server.StubServer.fail;
import static server.StubServer.ok;
import static server.StubServer.route;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

import server.StubServer;
import server.StubServer.Call;

/**
 * Stand-in paths for get task: collect a called send task (load, product, services, fee, month card, save),
 * pickup code, contacts, real-name check, packs, pay QR and pay status, the print command, self send and its
 * address book, the send QR and the dispatch scan checks. State: the "getTask" key of seed.json: details (per
 * express_id, what the edit page saved), products, vasCatalog, monthCards, packClasses, materials, associations,
 * addresses, bills. The send tasks themselves are home's home.sendTasks (task_state 10 collect, 20 pay,
 * 30 handed over); the dispatch tasks are home.dispatchTasks.
 */
final class GetTaskRoutes {
    private static final String COLLECT = "10";
    private static final String PAY = "20";
    private static final String HAND_OVER = "30";

    private GetTaskRoutes() {
    }

    static void register() {
        callEdit();
        payAndPrint();
        selfSend();
        scans();
    }

    // ---- the collect page ----

    private static void callEdit() {
        // SendCallExpressInfoTask: the task with what was saved for it; handed over = read only (130001).
        route("/task/app/call/getExpressInfo", call -> {
            JsonObject task = task(call);
            if (task == null) {
                return fail(201022, "该任务已取消或已转单");
            }
            JsonObject info = expressInfo(task);
            return HAND_OVER.equals(str(task, "task_state")) ? envelope(130001, "已交接，不可修改", info) : ok(info);
        });
        // SendCallCodeVerifyTask: the code must be the task's pickup code.
        route("/task/app/call/checkPickupCode", call -> {
            JsonObject task = task(call);
            if (task == null) {
                return fail(201022, "该任务已取消或已转单");
            }
            String code = call.param("pickup_code");
            String expected = blank(str(detail(task), "pickup_code"), str(task, "pickup_code"));
            if (code == null || expected.isEmpty() || !code.equals(expected)) {
                return fail(201030, "取件码错误，请重新输入");
            }
            detail(task).addProperty("pickup_checked", 1);
            return ok(null);
        });
        // SendCallProductTypeTask: the products on offer; heavy goods get no same-day product.
        route("/task/app/call/recommendProduct", call -> ok(products(call)));
        route("/taskmgr/app/send/ownChannelPlaceOrder/recommendProduct", call -> ok(products(call)));
        // SendCallVasTask: the services on offer, selected as the order has them.
        route("/task/app/call/recommendVasNoMaterial", call -> ok(services(call)));
        route("/taskmgr/app/send/ownChannelPlaceOrder/recommendVasList", call -> ok(services(call)));
        // SendCallFeeTask: freight by product and weight, insurance, services and packs.
        route("/task/app/call/synthesizeCalculateFee", call -> {
            if (call.json == null || call.json.get("product_code") == null || call.json.get("product_code").isJsonNull()) {
                return fail(400, "缺少产品类型");
            }
            return ok(fee(call.json));
        });
        route("/taskmgr/app/send/ownChannelPlaceOrder/calculatePrice", call -> ok(fee(call.json)));
        // SendCallMonthCardCheckTask: a known card gives its pay method; an unknown one 202009.
        route("/task/app/call/checkPayMonthCard", call -> {
            JsonObject card = find(list("monthCards"), "card", call.param("pay_month_card"));
            if (card == null) {
                return fail(202009, "月结卡号不存在或已停用");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("pay_method", str(card, "pay_method"));
            return ok(data);
        });
        // SendCallCardHistoryTask: the cards the sender used before.
        route("/task/app/call/historyMonthCard", call -> {
            JsonArray cards = new JsonArray();
            for (JsonElement e : list("monthCards")) {
                JsonObject card = e.getAsJsonObject();
                if (str(card, "mobile").equals(nz(call.param("consignor_mobile")))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("pay_month_card", str(card, "card"));
                    cards.add(item);
                }
            }
            return ok(map("list", cards));
        });
        // AssociateTask: goods names that contain the typed text.
        route("/app/send/getassociatedcons", call -> {
            JsonArray found = new JsonArray();
            String name = nz(call.param("cargo_name"));
            for (JsonElement e : list("associations")) {
                if (!name.isEmpty() && str(e.getAsJsonObject(), "cons_name").contains(name)) {
                    found.add(e);
                }
            }
            return ok(found);
        });
        // SendContactSaveTask: a new sender or receiver for the task.
        route("/taskmgr/app/taskAddress/updateSenderContact", call -> contact(call, "consignor"));
        route("/taskmgr/app/taskAddress/updateRecipientContact", call -> contact(call, "addressee"));
        route("/taskmgr/app/taskAddress/updateRecipientAddress", call -> contact(call, "addressee"));
        // SendCallSendAuthTask: the sender (or the person sending for them) is checked by ID card.
        route("/task/app/call/sendAuthentication", call -> {
            JsonObject task = findTask("express_id", call.param("express_id"));
            if (task == null) {
                return fail(201022, "该任务已取消或已转单");
            }
            JsonObject card = call.json == null ? null
                    : obj(call.json, "1".equals(call.param("send_type")) ? "send_card_info" : "other_card_info");
            String id = card == null ? "" : str(card, "card_id");
            boolean forced = "true".equals(call.param("force_save"));
            if (card == null || str(card, "card_name").isEmpty() || (!id.matches("\\d{17}[\\dXx]") && !forced)) {
                return fail(201029, "身份证号码校验未通过，是否继续提交？");
            }
            detail(task).addProperty("is_real_name", 1);
            return ok(null);
        });
        // SendCallVasSaveTask: the chosen services are kept on the task.
        Route saveVas = call -> {
            JsonObject task = findTask("express_id", call.param("express_id"));
            if (task != null && call.json != null && call.json.get("vas_list") != null) {
                detail(task).add("vas_list", call.json.get("vas_list"));
            }
            return ok(null);
        };
        route("/task/app/call/saveVas", saveVas::handle);
        route("/taskmgr/app/send/ownChannelPlaceOrder/saveVas", saveVas::handle);
        // Packs: classes with their materials, the recommended ones, and the chosen list.
        route("/taskmgr/app/pack/recommendPack", call -> {
            JsonObject data = new JsonObject();
            data.add("pack_classify_list", list("packClasses"));
            JsonArray recommend = new JsonArray();
            for (JsonElement e : list("materials")) {
                if ("1".equals(str(e.getAsJsonObject(), "is_recommend"))) {
                    recommend.add(e);
                }
            }
            data.add("recommend_material_list", recommend);
            JsonObject task = findTask("express_id", call.param("express_id"));
            data.add("current_selected_material_list", task == null ? new JsonArray() : arr(detail(task), "pack_info"));
            return ok(data);
        });
        route("/taskmgr/app/pack/queryPackDetail", call -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : list("materials")) {
                if (str(e.getAsJsonObject(), "classify_id").equals(nz(call.param("classify_id")))) {
                    found.add(e);
                }
            }
            JsonObject data = new JsonObject();
            data.add("material_list", StubServer.page(found, call));
            data.addProperty("total", found.size());
            return ok(data);
        });
        route("/taskmgr/app/pack/save", call -> {
            JsonObject task = findTask("express_id", call.param("express_id"));
            if (task == null) {
                return fail(201022, "该任务已取消或已转单");
            }
            JsonArray chosen = new JsonArray();
            JsonElement selected = call.json == null ? null : call.json.get("current_selected_material_list");
            if (selected != null && selected.isJsonArray()) {
                for (JsonElement e : selected.getAsJsonArray()) {
                    JsonObject material = find(list("materials"), "material_code", str(e.getAsJsonObject(), "material_code"));
                    if (material != null) {
                        JsonObject pack = material.deepCopy();
                        pack.addProperty("pkg_num", e.getAsJsonObject().get("pkg_num").getAsInt());
                        chosen.add(pack);
                    }
                }
            }
            detail(task).add("pack_info", chosen);
            return ok(null);
        });
        // SendCallExpressInfoSaveTask: collects the task. Cash-on-send waits for payment, the rest is handed over.
        route("/task/app/call/save", call -> {
            JsonObject body = call.json;
            JsonObject task = body == null ? null : findTask("express_id", str(body, "express_id"));
            if (task == null) {
                return fail(201022, "该任务已取消或已转单");
            }
            if (HAND_OVER.equals(str(task, "task_state"))) {
                return fail(130002, "快件已交接，不可修改");
            }
            JsonObject detail = detail(task);
            for (String key : new String[]{"cargo_info", "pay_method", "product_code", "product_name", "freight",
                    "chargeable_weight", "insured", "pic", "pay_month_card", "third_party_pay_fee", "inspect_info"}) {
                if (body.get(key) != null && !body.get(key).isJsonNull()) {
                    detail.add(key, body.get(key));
                }
            }
            if (body.get("vas_list") != null && body.get("vas_list").isJsonArray()) {
                detail.add("vas_list", namedServices(body.getAsJsonArray("vas_list")));
            }
            JsonObject fee = fee(body);
            detail.add("fee_detail", fee);
            boolean cash = "1".equals(str(body, "pay_method"));
            boolean wasPaid = "1".equals(str(detail, "pay_status"));
            if (COLLECT.equals(str(task, "task_state"))) {
                task.addProperty("task_state", cash ? PAY : HAND_OVER);
            }
            detail.addProperty("pay_status", cash && !wasPaid ? "0" : "1");
            detail.addProperty("collected_time", System.currentTimeMillis() / 1000);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("order_id", str(task, "order_id"));
            data.put("pay_status", cash && !wasPaid ? 0 : 1);
            return ok(data);
        });
    }

    // ---- pay and print ----

    private static void payAndPrint() {
        // GetToPayExpressList: the sender's collected tasks that still wait for payment.
        route("/taskmgr/app/orderList/toBePaidOrderList", call -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : home("sendTasks")) {
                JsonObject task = e.getAsJsonObject();
                if (PAY.equals(str(task, "task_state")) && "0".equals(str(detail(task), "pay_status"))
                        && str(task, "consignor_phone").equals(nz(call.param("consignor_mobile")))) {
                    found.add(toPay(task));
                }
            }
            return ok(map("list", found));
        });
        // SendCallPayResultTask: the special (PDD / DY) orders are paid by the customer in their own app.
        route("/task/app/call/getBspPayStatus", call -> {
            JsonObject task = task(call);
            if (task == null) {
                return fail(201022, "该任务已取消或已转单");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("order_id", str(task, "order_id"));
            data.put("pay_status", "1".equals(str(detail(task), "pay_status")) ? 1 : 0);
            return ok(data);
        });
        // GetSendTaskPayInfoTask: a bill with a QR link for one task or several (order_ids, comma separated).
        Route payQr = call -> {
            String ids = call.param("order_ids");
            String[] orders = ids == null || ids.isEmpty() ? new String[]{nz(call.param("order_id"))} : ids.split(",");
            JsonArray owed = new JsonArray();
            int amount = 0;
            for (String id : orders) {
                JsonObject task = findTask("order_id", id.trim());
                if (task == null || !"0".equals(str(detail(task), "pay_status"))) {
                    return fail(204001, "订单无需支付");
                }
                int fee = total(detail(task));
                amount += fee;
                owed.add(toPay(task));
            }
            String billId = "BILL" + StubServer.state().getAsJsonObject("getTask").getAsJsonArray("bills").size()
                    + System.nanoTime() % 1000;
            JsonObject bill = new JsonObject();
            bill.addProperty("bill_id", billId);
            bill.addProperty("orders", String.join(",", orders));
            bill.addProperty("pay_status", "0");
            list("bills").add(bill);
            JsonObject data = new JsonObject();
            data.addProperty("bill_id", billId);
            data.addProperty("code_url", System.getProperty(StubServer.HOST_PROPERTY, "") + "/pay/" + billId);
            data.addProperty("pay_status", "0");
            data.addProperty("pay_amount", amount);
            data.add("to_be_paid_order_list", owed);
            return ok(data);
        };
        route("/app/send/payqr", payQr::handle);
        route("/taskmgr/app/pay/combinationPayQr", payQr::handle);
        // The customer scans the QR: opening the link pays the bill (as the pay service would).
        route("/pay/*", call -> {
            JsonObject bill = find(list("bills"), "bill_id", call.path.substring("/pay/".length()));
            if (bill == null) {
                return fail(404, "账单不存在");
            }
            bill.addProperty("pay_status", "1");
            for (String id : str(bill, "orders").split(",")) {
                JsonObject task = findTask("order_id", id.trim());
                if (task != null) {
                    detail(task).addProperty("pay_status", "1");
                    task.addProperty("task_state", HAND_OVER);
                }
            }
            return ok(null);
        });
        // GetSendTaskPayResultTask: 0 waiting, 1 paid.
        route("/app/send/paystatus", call -> {
            JsonObject bill = find(list("bills"), "bill_id", call.param("bill_id"));
            if (bill == null) {
                return fail(404, "账单不存在");
            }
            return ok(map("pay_status", str(bill, "pay_status")));
        });
        // PrinterSendCallTask: the waybill as printer text for the given print model.
        route("/task/app/call/getPrintCommand", call -> {
            JsonObject task = task(call);
            if (task == null) {
                return fail(201022, "该任务已取消或已转单");
            }
            JsonObject info = expressInfo(task);
            JsonObject from = obj(info, "consignor");
            JsonObject to = obj(info, "addressee");
            String text = "! 0 200 200 800 1\r\n"
                    + "TEXT 4 0 20 20 " + str(task, "express_id") + "\r\n"
                    + "TEXT 55 0 20 80 寄 " + str(from, "consignor_name") + " " + str(from, "consignor_address") + "\r\n"
                    + "TEXT 55 0 20 120 收 " + str(to, "addressee_name") + " " + str(to, "addressee_address") + "\r\n"
                    + "TEXT 55 0 20 160 " + str(info, "product_name") + " " + nz(call.param("print_model")) + "\r\n"
                    + "BARCODE 128 1 1 60 20 200 " + str(task, "express_id") + "\r\n"
                    + "PRINT\r\n";
            detail(task).addProperty("printed", detail(task).has("printed") ? detail(task).get("printed").getAsInt() + 1 : 1);
            return ok(map("print_command", text));
        });
    }

    // ---- self send and its address book ----

    private static void selfSend() {
        // SelfSendSaveTask: a new send task, already taken by the courier, to collect at once.
        route("/taskmgr/app/send/ownChannelPlaceOrder/placeOrder", call -> {
            JsonObject body = call.json;
            if (body == null || obj(body, "consignor") == null || obj(body, "addressee") == null) {
                return fail(400, "请填写寄收件人信息");
            }
            long n = System.nanoTime() % 100000;
            JsonObject from = obj(body, "consignor");
            JsonObject to = obj(body, "addressee");
            JsonObject task = new JsonObject();
            task.addProperty("order_id", "SS" + n);
            task.addProperty("express_id", "SF18" + String.format("%011d", n));
            task.addProperty("appointment_id", "APS" + n);
            task.addProperty("status", "40");
            task.addProperty("task_state", COLLECT);
            task.addProperty("task_type", "3");
            task.addProperty("own_star_id", nz(str(body, "star_id")));
            task.addProperty("consignor_name", str(from, "consignor_name"));
            task.addProperty("consignor_phone", blank(str(from, "consignor_mobile_desensitization"), str(from, "consignor_mobile")));
            task.addProperty("consignor_address_head", str(from, "consignor_province") + str(from, "consignor_city") + str(from, "consignor_county"));
            task.addProperty("consignor_address_tail", str(from, "consignor_address"));
            task.addProperty("consignee_name", str(to, "addressee_name"));
            task.addProperty("consignee_phone", blank(str(to, "addressee_mobile_desensitization"), str(to, "addressee_mobile")));
            task.addProperty("consignee_address_head", str(to, "addressee_province") + str(to, "addressee_city") + str(to, "addressee_county"));
            task.addProperty("consignee_address_tail", str(to, "addressee_address"));
            task.addProperty("check_pickup_code", 0);
            task.addProperty("can_set_exception", 1);
            home("sendTasks").add(task);
            JsonObject detail = detail(task);
            for (String key : new String[]{"cargo_info", "pay_method", "product_code", "pay_month_card"}) {
                if (body.get(key) != null && !body.get(key).isJsonNull()) {
                    detail.add(key, body.get(key));
                }
            }
            from.addProperty("consignor_mobile", str(task, "consignor_phone"));
            to.addProperty("addressee_mobile", str(task, "consignee_phone"));
            detail.add("consignor", from);
            detail.add("addressee", to);
            if (body.get("vas_list") != null && body.get("vas_list").isJsonArray()) {
                detail.add("vas_list", namedServices(body.getAsJsonArray("vas_list")));
            }
            JsonObject data = new JsonObject();
            data.addProperty("order_id", str(task, "order_id"));
            data.addProperty("express_id", str(task, "express_id"));
            data.addProperty("appointment_id", str(task, "appointment_id"));
            return ok(data);
        });
        route("/taskmgr/app/send/OrderAddress/getAddressList", call -> {
            JsonArray all = list("addresses");
            int page = Math.max(1, intOf(call.param("page"), 1));
            int size = Math.max(1, intOf(call.param("page_size"), 20));
            JsonArray pageItems = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                pageItems.add(all.get(i));
            }
            JsonObject data = new JsonObject();
            data.add("address_list", pageItems);
            data.addProperty("total", all.size());
            return ok(data);
        });
        route("/taskmgr/app/send/OrderAddress/saveAddress", call -> {
            JsonObject body = call.json;
            if (body == null || str(body, "name").isEmpty() || str(body, "phone").isEmpty()) {
                return fail(400, "请填写完整的地址信息");
            }
            JsonObject saved = body.deepCopy();
            JsonObject old = find(list("addresses"), "address_id", str(body, "address_id"));
            if (old != null) {
                for (String key : saved.keySet()) {
                    old.add(key, saved.get(key));
                }
            } else {
                saved.addProperty("address_id", "AD" + System.nanoTime() % 1000000);
                list("addresses").add(saved);
            }
            return ok(true);
        });
        route("/taskmgr/app/send/OrderAddress/deleteAddress", call -> {
            JsonObject old = find(list("addresses"), "address_id", call.param("address_id"));
            if (old == null) {
                return fail(400, "地址不存在");
            }
            list("addresses").remove(old);
            return ok(true);
        });
        // GetSendQrTask: the QR the customer scans to place a self-send order in the courier's shop.
        route("/taskmgr/app/send/ownChannelPlaceOrder/getSendQRCode", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("weixin_url", System.getProperty(StubServer.HOST_PROPERTY, "") + "/selfsend/" + nz(call.param("star_id")));
            data.addProperty("shop_address", str(part(), "shopAddress"));
            return ok(data);
        });
    }

    // ---- scans that take a dispatch task ----

    private static void scans() {
        // CheckDispatchHandoverTask: a handover code takes every dispatch task handed over under it.
        route("/app/delivery/codecheck", call -> {
            String code = nz(call.param("code"));
            int taken = 0;
            for (JsonElement e : home("dispatchTasks")) {
                JsonObject task = e.getAsJsonObject();
                if (code.equals(str(task, "handover_code"))) {
                    task.addProperty("own_star_id", star(call));
                    task.remove("handover_code");
                    taken++;
                }
            }
            return taken == 0 ? fail(201040, "交接码无效或已使用") : ok(null);
        });
        // CheckDispatchOrderCodeTask: a waybill number (or a self-pick code) takes one dispatch task.
        route("/app/delivery/ordercheck", call -> {
            String number = nz(call.param("express_id"));
            String code = nz(call.param("code"));
            JsonObject task = null;
            for (JsonElement e : home("dispatchTasks")) {
                JsonObject t = e.getAsJsonObject();
                if ((!number.isEmpty() && number.equals(str(t, "express_id"))) || (!code.isEmpty() && code.equals(str(t, "pick_code")))) {
                    task = t;
                }
            }
            if (task == null) {
                return fail(201041, "未查询到该运单");
            }
            if (star(call).equals(str(task, "own_star_id"))) {
                return fail(201042, "任务已存在");
            }
            task.addProperty("own_star_id", star(call));
            JsonObject data = new JsonObject();
            for (String key : new String[]{"order_id", "express_id", "consignee_name", "consignee_address_tail", "pay_mode", "notice"}) {
                if (task.has(key)) {
                    data.add(key, task.get(key));
                }
            }
            data.add("tag", task.has("action_tags") ? task.get("action_tags") : new JsonArray());
            data.addProperty("use_sgs", task.has("is_important") ? task.get("is_important").getAsInt() : 0);
            return ok(data);
        });
    }

    // ---- the answers built from the state ----

    /** The edit page's model of a send task: home's list fields, then what the page saved for it. */
    static JsonObject expressInfo(JsonObject task) {
        JsonObject detail = detail(task);
        JsonObject info = new JsonObject();
        for (String key : new String[]{"order_id", "express_id", "appointment_id", "task_state", "task_type",
                "client_name", "client_code", "check_pickup_code", "pickup_code_length", "can_set_exception",
                "is_wph_return_exchange", "is_own_tag", "is_bsp_tag", "exception_code", "exception_msg"}) {
            if (task.has(key)) {
                info.add(key, task.get(key));
            }
        }
        if ("1".equals(str(detail, "pickup_checked"))) {
            info.addProperty("check_pickup_code", 0);
        }
        info.add("consignor", person(task, "consignor", "consignor_"));
        info.add("addressee", person(task, "addressee", "consignee_"));
        JsonObject cargo = new JsonObject();
        JsonObject listed = obj(task, "cargo_info");
        cargo.addProperty("name", listed == null ? "" : str(listed, "cargo_name"));
        cargo.addProperty("remark", listed == null ? "" : str(listed, "remark"));
        info.add("cargo_info", cargo);
        info.addProperty("pay_method", blank(str(task, "pay_mode"), "1"));
        // The product the customer ordered, else the catalogue's first (standard) one.
        String product = blank(str(task, "product_code"), str(list("products").get(0).getAsJsonObject(), "product_code"));
        info.addProperty("product_code", product);
        info.addProperty("product_name", productName(product));
        info.add("pic", new JsonArray());
        // What the page saved (or the seed's detail) wins over the list fields.
        for (String key : detail.keySet()) {
            if (!key.equals("pickup_checked") && !key.equals("printed") && !key.equals("pickup_code")) {
                info.add(key, detail.get(key));
            }
        }
        return info;
    }

    /** A task's sender or receiver (home's fields under prefix) as SendCallSendPerson / SendCallReceiverPerson read it. */
    private static JsonObject person(JsonObject task, String who, String prefix) {
        String[] region = region(str(task, prefix + "address_head"));
        JsonObject person = new JsonObject();
        person.addProperty(who + "_name", str(task, prefix + "name"));
        person.addProperty(who + "_mobile", str(task, prefix + "phone"));
        person.addProperty(who + "_mobile_desensitization", str(task, prefix + "phone"));
        person.addProperty(who + "_province", region[0]);
        person.addProperty(who + "_city", region[1]);
        person.addProperty(who + "_county", region[2]);
        person.addProperty(who + "_address", str(task, prefix + "address_tail"));
        for (String code : new String[]{"province_code", "city_code", "county_code"}) {
            if (task.has(prefix + code)) {
                person.add(who + "_" + code, task.get(prefix + code));
            }
        }
        return person;
    }

    /** An address head ("广东省深圳市南山区") as province, city and county; a municipality is its own city. */
    private static String[] region(String head) {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("(北京市|上海市|天津市|重庆市|.+?省|.+?自治区)?(.+?(?:自治州|地区|盟|市))?(.+?(?:区|县|旗|市))?").matcher(head);
        m.lookingAt();
        String province = nz(m.group(1));
        String city = nz(m.group(2));
        return new String[]{province, city.isEmpty() && province.endsWith("市") ? province : city, nz(m.group(3))};
    }

    private static JsonObject products(Call call) {
        JsonObject cargo = call.json == null ? null : obj(call.json, "cargo_info");
        int weight = cargo == null ? 0 : intOf(str(cargo, "meta_weight"), 0);
        JsonArray offered = new JsonArray();
        for (JsonElement e : list("products")) {
            JsonObject product = e.getAsJsonObject();
            int max = intOf(str(product, "max_weight"), Integer.MAX_VALUE);
            if (weight <= max) {
                JsonObject item = new JsonObject();
                item.addProperty("product_code", str(product, "product_code"));
                item.addProperty("product_name", str(product, "product_name"));
                item.addProperty("reach_time", str(product, "reach_time"));
                offered.add(item);
            }
        }
        return map("list", offered);
    }

    private static JsonObject services(Call call) {
        JsonObject body = call.json == null ? new JsonObject() : call.json;
        JsonArray chosen = arr(body, "vas_list");
        if (chosen.size() == 0) {
            JsonObject task = findTask("express_id", str(body, "express_id"));
            chosen = task == null ? chosen : arr(detail(task), "vas_list");
        }
        JsonArray offered = new JsonArray();
        for (JsonElement e : list("vasCatalog")) {
            JsonObject vas = e.getAsJsonObject().deepCopy();
            JsonObject picked = find(chosen, "vas_code", str(vas, "vas_code"));
            vas.addProperty("is_selected", picked != null ? "1" : "0");
            if (picked != null && picked.has("attr1") && !picked.get("attr1").isJsonNull()) {
                vas.add("attr1", picked.get("attr1"));
            }
            offered.add(vas);
        }
        JsonObject data = new JsonObject();
        data.add("list", offered);
        // Insured goods over 2000 yuan need the intelligent cargo check.
        JsonObject cargo = obj(body, "cargo_info");
        data.addProperty("inspection_type", cargo != null && intOf(str(cargo, "meta_weight"), 0) > 30000 ? "2" : "1");
        return data;
    }

    /** Freight: first kg then each started kg, by product; insurance 0.5% (at least 1 yuan); services; packs. */
    private static JsonObject fee(JsonObject body) {
        JsonObject cargo = body == null ? null : obj(body, "cargo_info");
        int weight = cargo == null ? 0 : intOf(str(cargo, "meta_weight"), 0);
        int volumeWeight = cargo == null ? 0 : intOf(str(cargo, "volume"), 0) / 6;
        int chargeable = Math.max(weight, volumeWeight);
        JsonObject product = body == null ? null : find(list("products"), "product_code", str(body, "product_code"));
        int first = product == null ? 1200 : intOf(str(product, "first_kg"), 1200);
        int next = product == null ? 200 : intOf(str(product, "next_kg"), 200);
        int kgs = Math.max(1, (chargeable + 999) / 1000);
        int freight = first + (kgs - 1) * next;
        JsonObject insured = body == null ? null : obj(body, "insured");
        int declared = insured != null ? intOf(str(insured, "insured_declared_value"), 0)
                : body == null ? 0 : intOf(str(body, "insured_declared_value"), 0);
        int insuredFee = declared <= 0 ? 0 : Math.max(100, declared / 200);
        JsonArray chosen = body == null ? new JsonArray() : arr(body, body.has("service_list") ? "service_list" : "vas_list");
        JsonArray vasFees = new JsonArray();
        int total = freight + insuredFee;
        for (JsonElement e : chosen) {
            JsonObject vas = find(list("vasCatalog"), "vas_code", str(e.getAsJsonObject(), "vas_code"));
            if (vas != null) {
                JsonObject item = new JsonObject();
                item.addProperty("vas_code", str(vas, "vas_code"));
                item.addProperty("vas_name", str(vas, "vas_name"));
                item.addProperty("amt", intOf(str(vas, "amt"), 0));
                vasFees.add(item);
                total += intOf(str(vas, "amt"), 0);
            }
        }
        JsonArray packFees = new JsonArray();
        for (JsonElement e : body == null ? new JsonArray() : arr(body, "pack_info")) {
            JsonObject material = find(list("materials"), "material_code", str(e.getAsJsonObject(), "material_code"));
            if (material != null) {
                int fee = intOf(str(material, "fee"), 0) * Math.max(1, intOf(str(e.getAsJsonObject(), "pkg_num"), 1));
                JsonObject item = new JsonObject();
                item.addProperty("material_code", str(material, "material_code"));
                item.addProperty("material_fee", fee);
                packFees.add(item);
                total += fee;
            }
        }
        String payMethod = body == null ? "" : str(body, "pay_method");
        JsonObject fee = new JsonObject();
        fee.addProperty("freight", freight);
        fee.addProperty("weight", chargeable);
        fee.addProperty("product_code", body == null ? "" : str(body, "product_code"));
        fee.addProperty("insured_fee", insuredFee);
        fee.addProperty("third_party_pay_fee", 0);
        fee.addProperty("collect_pay", 0);
        fee.addProperty("total_fee", total);
        fee.addProperty("need_pay", "1".equals(payMethod) ? "1" : "0");
        fee.addProperty("actual_fee", total);
        fee.add("vas_list", vasFees);
        fee.add("pack_fee_list", packFees);
        return fee;
    }

    private static int total(JsonObject detail) {
        JsonObject fee = obj(detail, "fee_detail");
        return fee == null ? 0 : intOf(str(fee, "total_fee"), 0);
    }

    private static JsonObject toPay(JsonObject task) {
        JsonObject detail = detail(task);
        JsonObject item = new JsonObject();
        item.addProperty("express_id", str(task, "express_id"));
        item.addProperty("order_id", str(task, "order_id"));
        item.addProperty("consignor_name", str(task, "consignor_name"));
        item.addProperty("consignor_mobile", str(task, "consignor_phone"));
        item.addProperty("consignor_province", str(task, "consignor_address_head"));
        item.addProperty("consignor_address", str(task, "consignor_address_tail"));
        if (detail.has("cargo_info")) {
            item.add("cargo_info", detail.get("cargo_info"));
        }
        if (detail.has("collected_time")) {
            item.add("collected_time", detail.get("collected_time"));
        }
        item.addProperty("total_fee", total(detail));
        item.addProperty("actual_fee", total(detail));
        item.addProperty("pay_method", blank(str(detail, "pay_method"), "1"));
        return item;
    }

    private static Object contact(Call call, String who) {
        JsonObject task = task(call);
        if (task == null) {
            return fail(201022, "该任务已取消或已转单");
        }
        String name = nz(call.param("name"));
        String phone = nz(call.param("phone"));
        if (name.isEmpty() || !phone.matches("1\\d{10}|0\\d{9,11}")) {
            return fail(400, "请填写正确的姓名和电话");
        }
        boolean sender = who.equals("consignor");
        task.addProperty(sender ? "consignor_name" : "consignee_name", name);
        task.addProperty(sender ? "consignor_phone" : "consignee_phone", phone);
        if (call.param("address") != null) {
            String prefix = sender ? "consignor_" : "consignee_";
            task.addProperty(prefix + "address_head", nz(call.param("province")) + nz(call.param("city")) + nz(call.param("county")));
            task.addProperty(prefix + "address_tail", nz(call.param("address")));
            for (String key : new String[]{"province_code", "city_code", "county_code", "street", "street_code"}) {
                task.addProperty(prefix + key, nz(call.param(key)));
            }
        }
        if (sender) {
            detail(task).addProperty("is_real_name", 0);
        }
        detail(task).remove(who);
        return ok(null);
    }

    private static JsonArray namedServices(JsonArray chosen) {
        JsonArray named = new JsonArray();
        for (JsonElement e : chosen) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            JsonObject vas = find(list("vasCatalog"), "vas_code", str(item, "vas_code"));
            if (vas != null) {
                item.addProperty("vas_name", str(vas, "vas_name"));
            }
            item.addProperty("is_selected", "1");
            named.add(item);
        }
        return named;
    }

    private static String productName(String code) {
        JsonObject product = find(list("products"), "product_code", code);
        return product == null ? "" : str(product, "product_name");
    }

    // ---- state helpers ----

    private interface Route {
        Object handle(Call call) throws Exception;
    }

    private static JsonObject part() {
        return StubServer.state().getAsJsonObject("getTask");
    }

    private static JsonArray list(String name) {
        JsonObject part = part();
        if (!part.has(name)) {
            part.add(name, new JsonArray());
        }
        return part.getAsJsonArray(name);
    }

    private static JsonArray home(String name) {
        JsonObject home = StubServer.state().getAsJsonObject("home");
        if (!home.has(name)) {
            home.add(name, new JsonArray());
        }
        return home.getAsJsonArray(name);
    }

    /** What was saved for a task, kept under getTask.details by express id. */
    private static JsonObject detail(JsonObject task) {
        JsonObject part = part();
        if (!part.has("details")) {
            part.add("details", new JsonObject());
        }
        JsonObject details = part.getAsJsonObject("details");
        String id = str(task, "express_id");
        if (!details.has(id)) {
            details.add(id, new JsonObject());
        }
        return details.getAsJsonObject(id);
    }

    /** The send task a call names by express_id, else order_id. */
    private static JsonObject task(Call call) {
        JsonObject task = findTask("express_id", call.param("express_id"));
        return task != null ? task : findTask("order_id", call.param("order_id"));
    }

    private static JsonObject findTask(String field, String value) {
        return value == null || value.isEmpty() ? null : find(home("sendTasks"), field, value);
    }

    private static JsonObject find(JsonArray array, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : array) {
            if (e.isJsonObject() && value.equals(str(e.getAsJsonObject(), field))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String star(Call call) {
        String star = call.header("starId");
        return star == null ? "" : star;
    }

    private static JsonObject obj(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        if (e != null && e.isJsonPrimitive()) {
            // A nested model may come as a JSON string in a form field.
            try {
                e = JsonParser.parseString(e.getAsString());
            } catch (RuntimeException ignored) {
                return null;
            }
        }
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static JsonArray arr(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String blank(String s, String otherwise) {
        return s == null || s.isEmpty() ? otherwise : s;
    }

    private static int intOf(String s, int otherwise) {
        try {
            return s == null || s.isEmpty() ? otherwise : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static JsonObject map(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof JsonElement) {
            o.add(key, (JsonElement) value);
        } else {
            o.addProperty(key, String.valueOf(value));
        }
        return o;
    }

    private static Map<String, Object> envelope(int errno, String errmsg, Object data) {
        Map<String, Object> m = fail(errno, errmsg);
        m.put("data", data);
        return m;
    }
}
