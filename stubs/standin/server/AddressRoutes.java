package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend stand-in (see BackendServer): the users' delivery addresses ("addresses" in
 * state), each user's list with exactly one default while the list is not empty.
 */
class AddressRoutes {

    static final String[] FIELDS = {"contacts", "contactWay", "provincesName", "cityName", "areaName", "address"};

    static void register(BackendServer server) {
        // PageBean<Address>: the default first, then in the order they were added
        server.route("commodity/queryShipping", req -> {
            JsonObject user = server.user(req);
            List<JsonObject> mine = addresses(server, user);
            mine.sort((a, b) -> Boolean.compare(isDefault(b), isDefault(a)));
            JsonArray out = new JsonArray();
            for (JsonObject a : mine) out.add(address(a));
            return out;
        });

        // form: contacts, contactWay, provincesName, cityName, areaName, address, isDefault -> the new shippingId
        server.route("commodity/addShipping", req -> {
            JsonObject user = server.user(req);
            JsonObject a = new JsonObject();
            a.addProperty("shippingId", String.valueOf(nextId(server)));
            a.addProperty("userId", Beans.str(user, "userId"));
            fill(a, req);
            server.array("addresses").add(a);
            keepOneDefault(server, user, a);
            return Beans.str(a, "shippingId");
        });

        // form: shippingId and the fields of addShipping
        server.route("commodity/updateShipping", req -> {
            JsonObject user = server.user(req);
            JsonObject a = own(server, user, req.require("shippingId", "地址不存在"));
            JsonObject changed = a.deepCopy();
            fill(changed, req);
            for (String key : changed.keySet()) a.add(key, changed.get(key));
            keepOneDefault(server, user, a);
            return Beans.str(a, "shippingId");
        });

        // form: shippingId; when the default goes, the oldest remaining address becomes the default
        server.route("commodity/deleteShipping", req -> {
            JsonObject user = server.user(req);
            JsonObject a = own(server, user, req.require("shippingId", "地址不存在"));
            server.array("addresses").remove(a);
            keepOneDefault(server, user, null);
            return Beans.str(a, "shippingId");
        });
    }

    static List<JsonObject> addresses(BackendServer server, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : Beans.list(server.array("addresses"))) {
            if (Beans.str(user, "userId").equals(Beans.str(a, "userId"))) out.add(a);
        }
        return out;
    }

    /** The user's own address of that id; another user's id is as unknown as a missing one. */
    static JsonObject own(BackendServer server, JsonObject user, String shippingId) {
        for (JsonObject a : addresses(server, user)) {
            if (shippingId.equals(Beans.str(a, "shippingId"))) return a;
        }
        throw new BackendServer.ApiError(500, "地址不存在");
    }

    /** Checks the form as the screen's fields give it and copies it into the record. */
    private static void fill(JsonObject a, BackendServer.Req req) {
        String contacts = req.get("contacts");
        if (contacts == null || contacts.trim().isEmpty()) throw new BackendServer.ApiError(500, "请输入收货人姓名");
        String phone = req.get("contactWay");
        if (phone == null || !phone.trim().matches("1\\d{10}")) throw new BackendServer.ApiError(500, "请输入正确的手机号码");
        String province = req.get("provincesName");
        if (province == null || province.isEmpty()) throw new BackendServer.ApiError(500, "请选择省市区");
        String detail = req.get("address");
        if (detail == null || detail.trim().isEmpty()) throw new BackendServer.ApiError(500, "请输入详细地址");
        for (String key : FIELDS) a.addProperty(key, req.get(key) == null ? "" : req.get(key).trim());
        a.addProperty("isDefault", "1".equals(req.get("isDefault")) ? "1" : "0");
    }

    /** The chosen one stays default if it asks to; otherwise the current default, or else the oldest. */
    private static void keepOneDefault(BackendServer server, JsonObject user, JsonObject chosen) {
        List<JsonObject> mine = addresses(server, user);
        JsonObject keep = chosen != null && isDefault(chosen) ? chosen : null;
        for (JsonObject a : mine) {
            if (keep == null && a != chosen && isDefault(a)) keep = a;
        }
        if (keep == null && !mine.isEmpty()) keep = mine.get(0);
        for (JsonObject a : mine) a.addProperty("isDefault", a == keep ? "1" : "0");
    }

    private static boolean isDefault(JsonObject a) {
        return "1".equals(Beans.str(a, "isDefault"));
    }

    private static long nextId(BackendServer server) {
        long max = 0;
        for (JsonObject a : Beans.list(server.array("addresses"))) max = Math.max(max, Long.parseLong(Beans.str(a, "shippingId")));
        return max + 1;
    }

    /** Address: the record's fields as the app's bean has them, all strings. */
    private static JsonObject address(JsonObject a) {
        JsonObject out = new JsonObject();
        out.addProperty("shippingId", Beans.str(a, "shippingId"));
        for (String key : FIELDS) out.addProperty(key, Beans.str(a, key, ""));
        out.addProperty("isDefault", Beans.str(a, "isDefault", "0"));
        return out;
    }
}
