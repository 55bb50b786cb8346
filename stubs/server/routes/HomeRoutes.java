package server.routes;

import static server.StubServer.fail;
import static server.StubServer.findIn;
import static server.StubServer.list;
import static server.StubServer.nextId;
import static server.StubServer.notLoggedIn;
import static server.StubServer.objectsWith;
import static server.StubServer.ok;
import static server.StubServer.page;
import static server.StubServer.route;
import static server.StubServer.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import server.StubServer.Call;

/**
 * Stand-in paths for the home lists, search and scan, the message centre with its pushes and the deposit refund
 * detail, customer voices and the SMS to a consignee (the order detail pages are DetailRoutes, registered here).
 * State: the "home" key of seed.json: dispatchTasks and sendTasks (the orders every part acts on), messages,
 * pushes, depositRefunds; a sent SMS goes to userCentre.smsSent.
 */
final class HomeRoutes {
    /** Dispatch task states that are finished: signed/done, returned, abnormal end, exception end. */
    private static final List<String> DONE = List.of("200", "300", "500", "800");

    private HomeRoutes() {
    }

    static void register() {
        DetailRoutes.register();
        taskLists();
        searches();
        messages();
        voices();
        smsSend();
    }

    // ---- home lists: dispatch tasks, their counts, send tasks ----

    private static void taskLists() {
        // DispatchExpressTask: the caller's unfinished dispatch tasks, filtered, sorted and paged; {list, total}.
        route("/delivery/app/order/orderlist", call -> {
            String star = star(call);
            if (star == null) {
                return notLoggedIn();
            }
            String owner = blankTo(call.param("own_star_id"), star);
            List<JsonObject> tasks = select(list("home", "dispatchTasks"), t -> owner.equals(text(t, "own_star_id"))
                    && !DONE.contains(text(t, "status"))
                    && statusMatches(t, call.param("task_type"))
                    && channelMatches(t, call.param("delivery_channel"))
                    && tagMatches(t, call.param("special_type"))
                    && keyMatches(t, call.param("search_str"), "consignee_name", "consignee_phone"));
            // order_by_field 1 = by consignee, 2 = by deadline.
            String sortField = "1".equals(call.param("order_by_field")) ? "consignee_name" : "expire_time";
            tasks.sort(Comparator.comparing(t -> text(t, sortField)));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", page(toArray(tasks), call));
            data.put("total", tasks.size());
            return ok(data);
        });
        // DispatchFilterCountTask: counts of the caller's unfinished dispatch tasks per status filter.
        route("/app/delivery/ordercount", call -> {
            String star = star(call);
            if (star == null) {
                return notLoggedIn();
            }
            List<JsonObject> tasks = select(list("home", "dispatchTasks"),
                    t -> star.equals(text(t, "own_star_id")) && !DONE.contains(text(t, "status")));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total", tasks.size());
            String[] keys = {"normalCount", "exceptionCount", "retainCount", "refuseCount", "forwardCount", "abortCount"};
            for (int i = 0; i < keys.length; i++) {
                String filter = String.valueOf(i + 1);
                data.put(keys[i], select(toArray(tasks), t -> statusMatches(t, filter)).size());
            }
            return ok(data);
        });
        // SendExpressTask: the caller's (or a team member's) unfinished send tasks grouped by task_state
        // 10 collect, 20 pay, 30 hand over: [{task_state, total_count, detail}].
        route("/task/app/send/doingList", call -> {
            String star = star(call);
            if (star == null) {
                return notLoggedIn();
            }
            String operator = blankTo(call.param("op_star_id"), star);
            String kind = call.param("task_type");
            String exception = call.param("exception_code");
            String state = call.param("task_state");
            JsonArray groups = new JsonArray();
            for (String taskState : new String[]{"10", "20", "30"}) {
                if (!isBlank(state) && !state.equals(taskState)) {
                    continue;
                }
                List<JsonObject> tasks = select(list("home", "sendTasks"), t -> operator.equals(text(t, "own_star_id"))
                        && !"70".equals(text(t, "status")) && taskState.equals(text(t, "task_state"))
                        && (isBlank(kind) || kind.equals(text(t, "task_type")))
                        && (isBlank(exception) || exception.equals(blankTo(text(t, "exception_code"), "0"))));
                JsonObject group = new JsonObject();
                group.addProperty("task_state", taskState);
                group.addProperty("total_count", tasks.size());
                group.add("detail", toArray(tasks));
                groups.add(group);
            }
            return ok(groups);
        });
    }

    /** TaskStatusFilter: "" all, 1 normal, 2 any exception, 3 delay (1, 5), 4 reject (2), 5 forward (3), 6 abnormal end (4). */
    private static boolean statusMatches(JsonObject task, String filter) {
        String code = blankTo(text(task, "exception_code"), "0");
        switch (blankTo(filter, "")) {
            case "":
                return true;
            case "1":
                return code.equals("0");
            case "2":
                return !code.equals("0");
            case "3":
                return code.equals("1") || code.equals("5");
            case "4":
                return code.equals("2");
            case "5":
                return code.equals("3");
            case "6":
                return code.equals("4");
            default:
                return false;
        }
    }

    /** DispatchExpressFilter: "" all, else the task's delivery_channel (0 not handled, 1 box, 2 store, 9 outside). */
    private static boolean channelMatches(JsonObject task, String filter) {
        return isBlank(filter) || filter.equals(blankTo(text(task, "delivery_channel"), "0"));
    }

    /** TaskTagFilter: 1 fresh, 2 door, 3 phone, 4 important, 5 FY (action_tags 5, 2, 4, 1, 8), 6 password. */
    private static boolean tagMatches(JsonObject task, String filter) {
        if (isBlank(filter)) {
            return true;
        }
        if (filter.equals("6")) {
            return "1".equals(text(task, "is_password"));
        }
        String[] tags = {"5", "2", "4", "1", "8"};
        int i = Integer.parseInt(filter) - 1;
        return i >= 0 && i < tags.length && hasTag(task, tags[i]);
    }

    private static boolean hasTag(JsonObject task, String tag) {
        JsonElement tags = task.get("action_tags");
        if (tags != null && tags.isJsonArray()) {
            for (JsonElement t : tags.getAsJsonArray()) {
                if (tag.equals(t.getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A key matches the waybill, or the name/phone fields given (contained in them). */
    private static boolean keyMatches(JsonObject task, String key, String... fields) {
        if (isBlank(key)) {
            return true;
        }
        if (text(task, "express_id").contains(key)) {
            return true;
        }
        for (String f : fields) {
            if (text(task, f).contains(key)) {
                return true;
            }
        }
        return false;
    }

    // ---- search and scan ----

    private static void searches() {
        // SearchDispatchExpressTask: {list: unfinished, history_list: finished} of the caller's dispatch tasks.
        route("/app/delivery/orderlistbykey", call -> {
            String star = star(call);
            if (star == null) {
                return notLoggedIn();
            }
            String key = call.param("search_str");
            if (isBlank(key)) {
                return fail(400, "请输入搜索内容");
            }
            List<JsonObject> found = select(list("home", "dispatchTasks"), t -> star.equals(text(t, "own_star_id"))
                    && keyMatches(t, key, "consignee_name", "consignee_phone"));
            return ok(splitByDone(found, t -> DONE.contains(text(t, "status"))));
        });
        // SearchSendExpressTask: {list: unfinished (when includeDoingTask is 1), history_list: collected} send tasks.
        route("/task/app/send/search", call -> {
            String star = star(call);
            if (star == null) {
                return notLoggedIn();
            }
            String key = call.param("keyword");
            if (isBlank(key)) {
                return fail(400, "请输入搜索内容");
            }
            List<JsonObject> found = select(list("home", "sendTasks"), t -> star.equals(text(t, "own_star_id"))
                    && keyMatches(t, key, "consignor_name", "consignor_phone"));
            Map<String, Object> data = splitByDone(found, t -> "70".equals(text(t, "status")));
            if (call.intParam("includeDoingTask", 1) == 0) {
                data.put("list", new JsonArray());
            }
            return ok(data);
        });
        // SearchScanExpressTask: the scanned waybill's order (as its detail route answers it) and its kind (2 dispatch, 1 send, 3 called send task).
        route("/app/order/searchbyscan", call -> {
            if (star(call) == null) {
                return notLoggedIn();
            }
            String expressId = call.param("express_id");
            JsonObject order = findIn(list("home", "dispatchTasks"), "express_id", expressId);
            String type = "2";
            if (order == null) {
                order = findIn(list("home", "sendTasks"), "express_id", expressId);
                type = order != null && "2".equals(text(order, "task_type")) ? "3" : "1";
            }
            if (order == null) {
                return fail(201001, "未查询到该运单的任务");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("order", "2".equals(type) ? DetailRoutes.dispatchDetailOf(order) : DetailRoutes.sendDetailOf(order));
            data.put("order_type", type);
            return ok(data);
        });
    }

    private static Map<String, Object> splitByDone(List<JsonObject> found, Predicate<JsonObject> done) {
        JsonArray doing = new JsonArray();
        JsonArray history = new JsonArray();
        for (JsonObject t : found) {
            (done.test(t) ? history : doing).add(t);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", doing);
        data.put("history_list", history);
        return data;
    }

    // ---- message centre and pushes ----

    private static void messages() {
        // MessageListTask: newest first; unread 1 keeps is_read 0 only; {total, list}.
        route("/app/message/list", call -> {
            if (star(call) == null) {
                return notLoggedIn();
            }
            boolean unread = call.intParam("unread", 0) == 1;
            List<JsonObject> all = select(list("home", "messages"), m -> !unread || "0".equals(text(m, "is_read")));
            all.sort(Comparator.comparing((JsonObject m) -> text(m, "create_time")).reversed());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total", all.size());
            JsonArray rows = new JsonArray();
            for (JsonElement m : page(toArray(all), call)) {
                rows.add(summary(m.getAsJsonObject()));
            }
            data.put("list", rows);
            return ok(data);
        });
        // MessageReadTask: marks one message read.
        route("/app/message/read", call -> {
            if (star(call) == null) {
                return notLoggedIn();
            }
            JsonObject message = findIn(list("home", "messages"), "message_id", call.param("message_id"));
            if (message == null) {
                return fail(301001, "消息不存在");
            }
            message.addProperty("is_read", 1);
            return ok(true);
        });
        // MessageReadAllTask: marks every message read.
        route("/app/message/readall", call -> {
            if (star(call) == null) {
                return notLoggedIn();
            }
            for (JsonElement m : list("home", "messages")) {
                m.getAsJsonObject().addProperty("is_read", 1);
            }
            return ok(null);
        });
        // MessageDetailTask (activity/daily notices): {create_time, title, content, message_id}.
        route("/app/message/detail", call -> {
            JsonObject message = message(call);
            if (message == null) {
                return star(call) == null ? notLoggedIn() : fail(301001, "消息不存在");
            }
            JsonObject detail = summary(message);
            detail.remove("sub_title");
            detail.add("content", message.get("content"));
            return ok(detail);
        });
        // MessagePredictDetailTask: the predicted task of a TASK_PREDICT message (camelCase keys).
        route("/app/message/content", call -> {
            JsonObject message = message(call);
            if (message == null) {
                return star(call) == null ? notLoggedIn() : fail(301001, "消息不存在");
            }
            return message.has("predict") ? ok(message.get("predict")) : fail(301002, "该消息没有任务预告");
        });
        // MessageDepositDetailTask: one deposit refund by refund_id: {apply_time, complete_time, status}.
        route("/app/cashpledge/refunddetail", call -> {
            if (star(call) == null) {
                return notLoggedIn();
            }
            JsonObject refund = findIn(list("home", "depositRefunds"), "refund_id", call.param("refund_id"));
            return refund == null ? fail(401001, "退回记录不存在") : ok(refund);
        });
        // MessagePushTask: the caller's pushes not yet delivered, each delivered once: {list}.
        route("/app/message/push", call -> {
            String star = star(call);
            if (star == null) {
                return notLoggedIn();
            }
            JsonArray pushes = new JsonArray();
            for (JsonElement e : list("home", "pushes")) {
                JsonObject push = e.getAsJsonObject();
                if (star.equals(text(push, "star_id")) && !"1".equals(text(push, "delivered"))) {
                    push.addProperty("delivered", "1");
                    JsonObject copy = push.deepCopy();
                    copy.remove("star_id");
                    copy.remove("delivered");
                    pushes.add(copy);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", pushes);
            return ok(data);
        });
    }

    /** The message of a call's message_id (detail pages also send obj_id; the id decides). */
    private static JsonObject message(Call call) {
        return star(call) == null ? null : findIn(list("home", "messages"), "message_id", call.param("message_id"));
    }

    /** A message as the list shows it (MessageModel's fields). */
    private static JsonObject summary(JsonObject m) {
        JsonObject row = new JsonObject();
        for (String f : new String[]{"message_id", "type", "title", "sub_title", "obj_id", "is_read", "create_time"}) {
            if (m.has(f)) {
                row.add(f, m.get(f));
            }
        }
        return row;
    }

    // ---- customer voices ----

    private static void voices() {
        // MessageUserVoiceTask (JSON {star_id}): how many unfinished tasks carry customer voices, and how many
        // voices the app has not been told of yet (told once).
        route("/delivery/app/customvoice/getNewVoiceCount", call -> {
            String star = star(call);
            if (star == null) {
                return notLoggedIn();
            }
            List<JsonObject> tasks = voiceTasks(star);
            int fresh = 0;
            boolean unread = false;
            for (JsonObject t : tasks) {
                if (!"1".equals(text(t, "voice_notified"))) {
                    t.addProperty("voice_notified", "1");
                    fresh++;
                }
                unread |= "0".equals(text(t, "is_read"));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("voice_tag", unread ? "新" : "");
            data.put("voice_count", tasks.size());
            data.put("new_voice_count", fresh);
            return ok(data);
        });
        // DispatchVoiceTask (JSON {star_id}): the unfinished tasks with customer voices; {list, total}.
        route("/delivery/app/customvoice/getExpressInfoList", call -> {
            String star = star(call);
            if (star == null) {
                return notLoggedIn();
            }
            List<JsonObject> tasks = voiceTasks(star);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", toArray(tasks));
            data.put("total", tasks.size());
            return ok(data);
        });
    }

    private static List<JsonObject> voiceTasks(String star) {
        return select(list("home", "dispatchTasks"), t -> star.equals(text(t, "own_star_id")) && !DONE.contains(text(t, "status"))
                && t.has("customer_voice") && t.get("customer_voice").isJsonArray() && t.getAsJsonArray("customer_voice").size() > 0);
    }

    // ---- SMS to a consignee (SmsSendManager; a user-centre path, answered here for the dispatch lists) ----

    private static void smsSend() {
        // SmsSendTask {order_id, template_id}: the order's copies get sms_status 1 (sending); one SMS is used, and the message is
        // listed (status 1) in the SMS manager's sent list.
        route("/app/sms/messageSend", call -> {
            JsonObject user = user(call);
            if (user == null) {
                return notLoggedIn();
            }
            java.util.List<JsonObject> orders = objectsWith("order_id", call.param("order_id"));
            if (orders.isEmpty()) {
                return fail(400, "订单不存在");
            }
            JsonObject sms = user.has("sms_info") && user.get("sms_info").isJsonObject() ? user.getAsJsonObject("sms_info") : null;
            if (sms != null && sms.has("surplusNum")) {
                int left = sms.get("surplusNum").getAsInt();
                if (left <= 0) {
                    return fail(501001, "短信余额不足，请先充值");
                }
                sms.addProperty("surplusNum", left - 1);
            }
            for (JsonObject order : orders) {
                order.addProperty("sms_status", "1");
            }
            JsonObject order = orders.get(0);
            JsonObject sent = new JsonObject();
            sent.addProperty("id", nextId());
            sent.addProperty("star_id", text(user, "star_id"));
            sent.addProperty("sendTime", UserCentreRoutes.now());
            sent.addProperty("receiverName", text(order, "consignee_name"));
            sent.addProperty("receiverPhone", text(order, "consignee_phone"));
            sent.addProperty("receiverAddress", text(order, "consignee_address_head") + text(order, "consignee_address_tail"));
            sent.addProperty("expressId", text(order, "express_id"));
            sent.addProperty("status", "1");
            list("userCentre", "smsSent").add(sent);
            return ok(null);
        });
    }

    // ---- helpers ----

    /** The caller's star id (user info star_id); null when not logged in. */
    private static String star(Call call) {
        JsonObject user = user(call);
        return user == null ? null : text(user, "star_id");
    }

    private static List<JsonObject> select(JsonArray all, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : all) {
            if (e.isJsonObject() && keep.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonArray toArray(List<JsonObject> items) {
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }

    private static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean isBlank(String s) {
        return s == null || s.isEmpty();
    }

    private static String blankTo(String s, String fallback) {
        return isBlank(s) ? fallback : s;
    }
}
