package server.routes;

import static server.StubServer.list;
import static server.StubServer.notLoggedIn;
import static server.StubServer.ok;
import static server.StubServer.page;
import static server.StubServer.route;
import static server.StubServer.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import server.StubServer.Call;

/**
 * Stand-in paths for the task history (module/usercentre/history): per-day counts and per-day lists of the
 * finished dispatch and send orders, and the history search. It reads the orders that "home" seeds
 * (home.dispatchTasks / home.sendTasks), so an order that a job finishes shows up here.
 * A dispatch order is history once its status is 200/300/500/800; a send order once it is no longer on the
 * courier's to-do list (status 40 with task_state 10/20/30). The day of an order is the date of its end_time
 * (else collect_time, else today). Filters: status (the order status), own_star_id (the courier, default the
 * caller), task_type (send: the task kind "1" red / "2" call), date (yyyyMMdd).
 */
final class HistoryRoutes {
    private static final List<String> DISPATCH_DONE = List.of("200", "300", "500", "800");
    private static final List<String> SEND_DOING = List.of("10", "20", "30");

    private HistoryRoutes() {
    }

    static void register() {
        // HistoryAggregationTask: {list: [{date, date_format, count}]}, newest day first.
        route("/app/delivery/historyaggrbyday", call -> days(call, false));
        route("/task/app/send/historyCountByDay", call -> days(call, true));
        // HistoryDayListTask: {list: [orders of that day]}.
        route("/app/delivery/historydaylist", call -> dayList(call, false));
        route("/task/app/send/historyListByDay", call -> dayList(call, true));
        // SearchDispatchHistoryExpressTask (is_history 1): {list, total} of the caller's finished dispatch orders
        // whose waybill, consignee name or phone contains search_str; is_history 0 searches the unfinished ones.
        route("/app/delivery/orderlist", call -> {
            String star = star(call);
            if (star == null) {
                return notLoggedIn();
            }
            String owner = blankTo(call.param("own_star_id"), star);
            boolean history = call.intParam("is_history", 0) == 1;
            String key = blankTo(call.param("search_str"), "");
            JsonArray found = new JsonArray();
            for (JsonObject t : objects(list("home", "dispatchTasks"))) {
                if (owner.equals(text(t, "own_star_id")) && history == DISPATCH_DONE.contains(text(t, "status"))
                        && (text(t, "express_id").contains(key) || text(t, "consignee_name").contains(key)
                        || text(t, "consignee_phone").contains(key))) {
                    found.add(t);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", page(found, call));
            data.put("total", found.size());
            return ok(data);
        });
    }

    private static Object days(Call call, boolean send) {
        List<JsonObject> orders = history(call, send);
        if (orders == null) {
            return notLoggedIn();
        }
        TreeMap<Integer, Integer> counts = new TreeMap<>(Comparator.reverseOrder());
        for (JsonObject t : orders) {
            counts.merge(day(t), 1, Integer::sum);
        }
        JsonArray days = new JsonArray();
        for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
            JsonObject d = new JsonObject();
            int date = e.getKey();
            d.addProperty("date", date);
            d.addProperty("date_format", String.format("%04d-%02d-%02d", date / 10000, date / 100 % 100, date % 100));
            d.addProperty("count", e.getValue());
            days.add(d);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", days);
        return ok(data);
    }

    private static Object dayList(Call call, boolean send) {
        List<JsonObject> orders = history(call, send);
        if (orders == null) {
            return notLoggedIn();
        }
        String date = call.param("date");
        JsonArray out = new JsonArray();
        for (JsonObject t : orders) {
            if (date == null || date.isEmpty() || date.equals(String.valueOf(day(t)))) {
                out.add(t);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", out);
        return ok(data);
    }

    /** The caller's (or own_star_id's) finished orders that pass the status and task_type filters; null without a session. */
    private static List<JsonObject> history(Call call, boolean send) {
        String star = star(call);
        if (star == null) {
            return null;
        }
        String owner = blankTo(call.param("own_star_id"), star);
        String status = call.param("status");
        String kind = call.param("task_type");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : objects(list("home", send ? "sendTasks" : "dispatchTasks"))) {
            boolean done = send ? !("40".equals(text(t, "status")) && SEND_DOING.contains(text(t, "task_state")))
                    : DISPATCH_DONE.contains(text(t, "status"));
            if (done && owner.equals(text(t, "own_star_id"))
                    && (isBlank(status) || status.equals(text(t, "status")))
                    && (!send || isBlank(kind) || kind.equals(text(t, "task_type")))) {
                out.add(t);
            }
        }
        return out;
    }

    /** yyyyMMdd of the order's end_time (else collect_time, else today). */
    private static int day(JsonObject t) {
        String time = blankTo(text(t, "end_time"), text(t, "collect_time"));
        if (time.length() >= 10 && time.charAt(4) == '-') {
            return Integer.parseInt(time.substring(0, 4) + time.substring(5, 7) + time.substring(8, 10));
        }
        LocalDate today = LocalDate.now();
        return today.getYear() * 10000 + today.getMonthValue() * 100 + today.getDayOfMonth();
    }

    private static List<JsonObject> objects(JsonArray all) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : all) {
            if (e.isJsonObject()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static String star(Call call) {
        JsonObject user = user(call);
        return user == null ? null : text(user, "star_id");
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
