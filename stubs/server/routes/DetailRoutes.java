package server.routes;

import static server.StubServer.fail;
import static server.StubServer.ok;
import static server.StubServer.route;
import static server.StubServer.state;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import server.StubServer;
import server.StubServer.Call;

/**
 * Stand-in paths of the order detail pages (part "detail", registered from HomeRoutes.register()): dispatch and
 * send detail, can-dispatch check, exception lists and marks, consignee phone change, comment QR info and status.
 * They read and change the orders that "home" seeds (home.dispatchTasks, home.sendTasks); the exception
 * catalogues and the comment QR's life (commentExpires, seconds) are under the "detail" key of seed.json. A dispatch
 * order's handover_type tells how it reached its courier (1 receiver, 2 connector, 3 net dot; none is the net dot);
 * its comment_status is "-1" (none), "0" open since comment_time (set by signing), "1" commented, "2" timed out.
 */
final class DetailRoutes {
    /** Dispatch states after which an order can no longer be dispatched: signed/done, returned, abnormal or exception end. */
    private static final String[] DONE = {"200", "300", "500", "800"};

    private DetailRoutes() {
    }

    static void register() {
        dispatchDetail();
        sendDetail();
        comment();
    }

    // ---- dispatch orders ----

    private static void dispatchDetail() {
        // ExpressDispatchDetailTask {order_id, express_id}: the order as ExpressDetailModel.
        route("/app/delivery/orderdetail", call -> {
            JsonObject order = order("dispatchTasks", call);
            if (order == null) {
                return fail(300101, "运单不存在");
            }
            return ok(dispatchDetailOf(order));
        });

        // ExpressCanDispatchTask {express_id}: the order as ExpressModel, with can_delivery from its state.
        route("/app/delivery/candelivery", call -> {
            JsonObject order = order("dispatchTasks", call);
            if (order == null) {
                return fail(300101, "运单不存在");
            }
            JsonObject model = order.deepCopy();
            JsonObject user = StubServer.user(call);
            if (user == null || !str(user, "star_id").equals(str(order, "own_star_id"))) {
                model.addProperty("can_delivery", "0");
                model.addProperty("can_delivery_message", "该快件不属于当前派件员");
            } else if ("600".equals(str(order, "status"))) {
                model.addProperty("can_delivery", "3");
            } else if (isDone(order)) {
                model.addProperty("can_delivery", "0");
                model.addProperty("can_delivery_message", "该快件已完成派送，不可重复操作");
            } else if (!"0".equals(str(order, "exception_code"))) {
                model.addProperty("can_delivery", "2");
                model.addProperty("exception_delivery_message", "该快件已标记异常，确认继续派送？");
            } else {
                model.addProperty("can_delivery", "1");
            }
            return ok(model);
        });

        // ExceptionDispatchListTask {express_id}: the exception types with their reasons.
        route("/app/delivery/exceptionlist", call -> {
            JsonObject order = order("dispatchTasks", call);
            if (order == null) {
                return fail(300101, "运单不存在");
            }
            // The order's current mark can't be chosen again (the dialog disables that type); the notice says so.
            JsonObject marked = null;
            for (JsonElement e : detail().getAsJsonArray("dispatchExceptions")) {
                if (str(e.getAsJsonObject(), "exception_code").equals(str(order, "exception_code"))) {
                    marked = e.getAsJsonObject();
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", detail().getAsJsonArray("dispatchExceptions"));
            data.put("forbidden_actions", marked == null ? null : str(marked, "exception_code"));
            data.put("forbidden_notice", marked == null ? "" : "该快件已标记为" + str(marked, "value") + "，请选择其他异常类型");
            data.put("delivery_time_change", str(order, "delivery_time_change"));
            return ok(data);
        });

        // DispatchSetExceptionTask {express_id, exception_code, exception_msg, delivery_time_change}.
        route("/app/delivery/setexception", call -> {
            JsonObject order = order("dispatchTasks", call);
            if (order == null) {
                return fail(300101, "运单不存在");
            }
            return setException(order, call, "dispatchExceptions", "delivery_time_change", true);
        });

        // EditPhoneTask {order_id, phone}: a new consignee phone of 11 digits, not the current one.
        route("/app/delivery/changeconsigneephone", call -> {
            JsonObject order = order("dispatchTasks", call);
            if (order == null) {
                return fail(300101, "运单不存在");
            }
            String phone = call.param("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return fail(300102, "手机号格式不正确");
            }
            if (phone.equals(str(order, "consignee_phone"))) {
                return fail(300103, "新手机号不能与原手机号相同");
            }
            order.addProperty("consignee_phone", phone);
            order.addProperty("consignee_phone_virtual", phone);
            order.addProperty("change_phone", 1);
            return ok(null);
        });
    }

    // ---- send (collect) orders ----

    private static void sendDetail() {
        // ExpressSendDetailTask {order_id, express_id, task_type}: the send order as ExpressDetailModel.
        route("/app/send/orderdetail", call -> {
            JsonObject order = order("sendTasks", call);
            if (order == null) {
                return fail(300101, "运单不存在");
            }
            return ok(sendDetailOf(order));
        });

        // ExceptionSendListTask {order_id, task_type}: the send exception types with their reasons.
        route("/task/app/send/exceptionList", call -> {
            JsonObject order = order("sendTasks", call);
            if (order == null) {
                return fail(300101, "运单不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", detail().getAsJsonArray("sendExceptions"));
            data.put("collect_time_change", str(order, "collect_time_change"));
            return ok(data);
        });

        // SendSetExceptionTask {order_id, express_id, exception_code, exception_msg, task_type, collect_time_change}.
        route("/app/send/setexception", call -> {
            JsonObject order = order("sendTasks", call);
            if (order == null) {
                return fail(300101, "运单不存在");
            }
            return setException(order, call, "sendExceptions", "collect_time_change", false);
        });

        // SendClearExceptionTask {order_id, express_id, task_type}: back to no exception.
        route("/app/send/cleanexception", call -> {
            JsonObject order = order("sendTasks", call);
            if (order == null) {
                return fail(300101, "运单不存在");
            }
            order.addProperty("exception_code", "0");
            order.addProperty("exception_msg", "");
            order.addProperty("collect_time_change", "");
            return ok(null);
        });
    }

    // ---- comment QR (after signing) ----

    private static void comment() {
        // CommentInfoTask {order_id}: the text of the QR code (the customer's comment link) and its life left in seconds.
        route("/app/delivery/commentinfo", call -> {
            JsonObject order = order("dispatchTasks", call);
            if (order == null) {
                return fail(300101, "运单不存在");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("comment_info", StubServer.url() + "/comment/" + str(order, "order_id"));
            data.put("comment_expires", Math.max(0, detail().get("commentExpires").getAsLong() - (now() - opened(order))));
            return ok(data);
        });
        // The customer opening the comment link comments the order while its comment is open.
        route("/comment/*", call -> {
            JsonObject order = StubServer.findIn(tasks("dispatchTasks"), "order_id", call.path.substring("/comment/".length()));
            if (order == null || !"0".equals(commentStatus(order))) {
                return fail(300106, "评价已失效");
            }
            order.addProperty("comment_status", "1");
            return ok(null);
        });

        // CommentStatusTask {order_id}: "0" waiting, "1" received, "2" timed out (the order's comment_status).
        route("/app/delivery/commentstatus", call -> {
            JsonObject order = order("dispatchTasks", call);
            if (order == null) {
                return fail(300101, "运单不存在");
            }
            String status = commentStatus(order);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("comment_status", status.isEmpty() || "-1".equals(status) ? "0" : status);
            return ok(data);
        });
    }

    // ---- helpers ----

    /** The dispatch order as ExpressDetailModel (its detail page's answer, also the scan search's order). */
    static JsonObject dispatchDetailOf(JsonObject order) {
        JsonObject detail = order.deepCopy();
        // The dispatch detail names the consignor "sender".
        copyIfAbsent(detail, "sender_name", order, "consignor_name");
        copyIfAbsent(detail, "sender_phone", order, "consignor_phone");
        copyIfAbsent(detail, "sender_phone_virtual", order, "consignor_phone_virtual");
        copyIfAbsent(detail, "sender_address_head", order, "consignor_address_head");
        // Other unfinished orders of the same consignee can be signed together (merge-order prompt).
        int related = 0;
        for (JsonElement e : tasks("dispatchTasks")) {
            JsonObject other = e.getAsJsonObject();
            if (other != order && !isDone(other) && same(other, order, "consignee_phone")) {
                related++;
            }
        }
        detail.addProperty("related_count", related);
        // The parcel was handed over to its courier.
        detail.addProperty("handover_type", handoverType(order));
        copyIfAbsent(detail, "handover_star_name", order, "own_name");
        copyIfAbsent(detail, "handover_star_id", order, "own_star_id");
        return detail;
    }

    /** The send order as ExpressDetailModel (its detail page's answer, also the scan search's order). */
    static JsonObject sendDetailOf(JsonObject order) {
        JsonObject detail = order.deepCopy();
        // The send detail names the consignee "addressee".
        copyIfAbsent(detail, "addressee_name", order, "consignee_name");
        copyIfAbsent(detail, "addressee_phone", order, "consignee_phone");
        copyIfAbsent(detail, "addressee_address_head", order, "consignee_address_head");
        copyIfAbsent(detail, "addressee_address_tail", order, "consignee_address_tail");
        copyIfAbsent(detail, "own_name", order, "operator_star_name");
        return detail;
    }

    /** The order's handover_type; an order with none was handed over at the net dot (3). */
    static String handoverType(JsonObject order) {
        String type = str(order, "handover_type");
        return type.isEmpty() ? "3" : type;
    }

    /** The order's comment_status; an open comment ("0") times out ("2") commentExpires seconds after it opened. */
    private static String commentStatus(JsonObject order) {
        if ("0".equals(str(order, "comment_status")) && now() - opened(order) >= detail().get("commentExpires").getAsLong()) {
            order.addProperty("comment_status", "2");
        }
        return str(order, "comment_status");
    }

    /** When the order's comment opened (comment_time, seconds); an order not signed yet counts as now. */
    private static long opened(JsonObject order) {
        return order.has("comment_time") ? order.get("comment_time").getAsLong() : now();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Marks (or with code "0" clears) the order's exception; a code must be one of the catalogue's. A dispatch mark
     * needs its reason; a send mark carries the courier's description, which may be empty.
     */
    private static Object setException(JsonObject order, Call call, String catalogue, String timeField, boolean needReason) {
        String code = call.param("exception_code");
        String msg = call.param("exception_msg");
        if (code == null || "0".equals(code)) {
            order.addProperty("exception_code", "0");
            order.addProperty("exception_msg", "");
            return ok(null);
        }
        JsonObject type = null;
        for (JsonElement e : detail().getAsJsonArray(catalogue)) {
            if (code.equals(str(e.getAsJsonObject(), "exception_code"))) {
                type = e.getAsJsonObject();
            }
        }
        if (type == null) {
            return fail(300104, "异常类型不存在");
        }
        if (needReason && (msg == null || msg.isEmpty())) {
            return fail(300105, "请选择异常原因");
        }
        msg = msg == null ? "" : msg;
        order.addProperty("exception_code", code);
        order.addProperty("exception_msg", msg);
        String time = call.param(timeField);
        if (time != null && !time.isEmpty()) {
            order.addProperty(timeField, time);
        }
        if (!order.has("exception_log") || !order.get("exception_log").isJsonArray()) {
            order.add("exception_log", new JsonArray());
        }
        JsonObject log = new JsonObject();
        log.addProperty("exception_type", str(type, "value"));
        log.addProperty("exception_reason", msg);
        log.addProperty("gen_time", System.currentTimeMillis() / 1000);
        order.getAsJsonArray("exception_log").add(log);
        return ok(null);
    }

    /** The order of the home list named by the call's order_id, else its express_id; null when none. */
    private static JsonObject order(String list, Call call) {
        String orderId = call.param("order_id");
        String expressId = call.param("express_id");
        for (JsonElement e : tasks(list)) {
            JsonObject o = e.getAsJsonObject();
            if (orderId != null && !orderId.isEmpty() ? orderId.equals(str(o, "order_id")) : expressId != null && expressId.equals(str(o, "express_id"))) {
                return o;
            }
        }
        return null;
    }

    private static JsonArray tasks(String list) {
        JsonObject home = state().getAsJsonObject("home");
        if (!home.has(list)) {
            home.add(list, new JsonArray());
        }
        return home.getAsJsonArray(list);
    }

    private static JsonObject detail() {
        return state().getAsJsonObject("detail");
    }

    private static boolean isDone(JsonObject order) {
        String status = str(order, "status");
        for (String s : DONE) {
            if (s.equals(status)) {
                return true;
            }
        }
        return false;
    }

    private static boolean same(JsonObject a, JsonObject b, String field) {
        String v = str(a, field);
        return !v.isEmpty() && v.equals(str(b, field));
    }

    private static void copyIfAbsent(JsonObject to, String field, JsonObject from, String fromField) {
        if (!to.has(field) && from.has(fromField)) {
            to.add(field, from.get(fromField));
        }
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
