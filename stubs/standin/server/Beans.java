package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Part of the backend stand-in (see BackendServer): reads state records and turns them into the
 * JSON shapes of the app's beans (com.garrilix.data and friends).
 */
final class Beans {

    static final String[] ACCOUNT_FIELDS = {"audit", "autonym", "binding", "headimgurl", "identity", "inviteCode",
            "nickname", "openId1", "phoneNumber", "sex", "signature", "uniqueId", "userId"};

    private Beans() {
    }

    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return null;
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String str(JsonObject o, String key, String def) {
        String v = str(o, key);
        return v == null ? def : v;
    }

    static int integer(JsonObject o, String key, int def) {
        String v = str(o, key);
        return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v);
    }

    static double num(JsonObject o, String key) {
        String v = str(o, key);
        return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    static boolean bool(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsBoolean();
    }

    /** Money to two decimals, so sums don't show float noise. */
    static double money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static List<JsonObject> list(JsonArray items) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : items) out.add(e.getAsJsonObject());
        return out;
    }

    static boolean contains(JsonObject o, String key, String value) {
        if (o == null || !o.has(key) || !o.get(key).isJsonArray()) return false;
        for (JsonElement e : o.getAsJsonArray(key)) {
            if (value.equals(e.getAsString())) return true;
        }
        return false;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static Date parseTime(String time) {
        if (time == null) return null;
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            try {
                return new SimpleDateFormat(pattern).parse(time);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /** The user the token names, or null for a request without a token (a guest). */
    static JsonObject optUser(BackendServer server, BackendServer.Req req) {
        if (req.token == null || req.token.isEmpty()) return null;
        return server.user(req);
    }

    static JsonObject userById(BackendServer server, String userId) {
        return userId == null ? null : BackendServer.findBy(server.array("users"), "userId", userId);
    }

    static boolean isMember(JsonObject user) {
        String identity = str(user, "identity", "");
        return "1".equals(str(user, "audit")) && ("1".equals(identity) || "2".equals(identity)
                || "3".equals(identity) || "4".equals(identity));
    }

    /** The Account bean: the profile fields plus the session token. */
    static JsonObject account(JsonObject user, String token) {
        JsonObject out = new JsonObject();
        for (String key : ACCOUNT_FIELDS) {
            if (user.has(key) && !user.get(key).isJsonNull()) out.add(key, user.get(key));
        }
        if (!out.has("sex")) out.addProperty("sex", "0");
        out.addProperty("token", token);
        return out;
    }

    /** Whether the user follows the other. */
    static boolean follows(BackendServer server, String userId, String followUserId) {
        for (JsonObject f : list(server.array("follows"))) {
            if (userId.equals(str(f, "userId")) && followUserId.equals(str(f, "followUserId"))) return true;
        }
        return false;
    }

    /** How many follows name the user under the key: "followUserId" counts his fans, "userId" whom he follows. */
    static long followCount(BackendServer server, String key, String userId) {
        long n = 0;
        for (JsonObject f : list(server.array("follows"))) {
            if (userId.equals(str(f, key))) n++;
        }
        return n;
    }

    static JsonObject goods(BackendServer server, String commodityId) {
        return commodityId == null ? null : BackendServer.findBy(server.array("goods"), "commodityId", commodityId);
    }

    static JsonObject spec(JsonObject goods, String tempSpecId) {
        if (goods == null || !goods.has("specs") || tempSpecId == null) return null;
        return BackendServer.findBy(goods.getAsJsonArray("specs"), "tempSpecId", tempSpecId);
    }

    /**
     * The goods of an order line {commodityId, tempSpecId, amount}, checked: it exists and is on
     * the shelves, its spec is chosen and the amount is at least 1 and in stock.
     */
    static JsonObject orderableGoods(BackendServer server, JsonObject item) {
        JsonObject goods = goods(server, str(item, "commodityId"));
        if (goods == null) throw new BackendServer.ApiError(500, "商品不存在");
        String name = str(goods, "commodityName");
        if (!onShelves(goods)) throw new BackendServer.ApiError(500, name + "已下架");
        JsonObject spec = spec(goods, str(item, "tempSpecId"));
        if (goods.has("specs") && spec == null) throw new BackendServer.ApiError(500, "请选择商品规格");
        int amount = integer(item, "amount", 0);
        if (amount < 1) throw new BackendServer.ApiError(500, "商品数量错误");
        if (amount > stock(goods, spec)) throw new BackendServer.ApiError(500, name + "库存不足");
        return goods;
    }

    static boolean onShelves(JsonObject goods) {
        return goods != null && integer(goods, "isShelves", 0) == 1;
    }

    /** Price of the goods, or of its spec when one is chosen. */
    static double price(JsonObject goods, JsonObject spec) {
        return spec != null ? num(spec, "livePrice") : num(goods, "livePrice");
    }

    static int stock(JsonObject goods, JsonObject spec) {
        return spec != null ? integer(spec, "repertory", 0) : integer(goods, "repertory", 0);
    }

    /** MallGoodsItem: a goods entry of the mall's lists. */
    static JsonObject mallGoodsItem(BackendServer server, JsonObject goods) {
        JsonObject out = new JsonObject();
        out.addProperty("id", integer(goods, "commodityId", 0));
        out.addProperty("commodityId", integer(goods, "commodityId", 0));
        out.addProperty("commodityName", str(goods, "commodityName"));
        out.addProperty("livePrice", num(goods, "livePrice"));
        out.addProperty("originalPrice", num(goods, "originalPrice"));
        out.addProperty("thumbnail", str(goods, "thumbnail"));
        JsonObject anchor = userById(server, str(goods, "anchorUserId"));
        out.addProperty("anchorUserId", integer(goods, "anchorUserId", 0));
        out.addProperty("nickname", str(anchor, "nickname"));
        out.add("tagList", goods.has("tagList") ? goods.get("tagList").deepCopy() : new JsonArray());
        return out;
    }

    /** Goods: a goods entry pushed in a live room (all fields strings). */
    static JsonObject roomGoods(BackendServer server, JsonObject goods, String anchorUserId) {
        JsonObject anchor = userById(server, anchorUserId);
        JsonObject out = new JsonObject();
        out.addProperty("anchorUserId", anchorUserId);
        out.addProperty("commodityId", str(goods, "commodityId"));
        out.addProperty("commodityName", str(goods, "commodityName"));
        out.addProperty("coverUrl", str(goods, "thumbnail"));
        out.addProperty("thumbnail", str(goods, "thumbnail"));
        out.addProperty("livePrice", str(goods, "livePrice"));
        out.addProperty("originalPrice", str(goods, "originalPrice"));
        out.addProperty("handpickPrice", str(goods, "livePrice"));
        out.addProperty("headimgurl", str(anchor, "headimgurl"));
        out.addProperty("nickname", str(anchor, "nickname"));
        return out;
    }

    /** Room: a live room (state 1 living, 3 replay) with its anchor and pushed goods. */
    static JsonObject room(BackendServer server, JsonObject room) {
        JsonObject anchor = userById(server, str(room, "userId"));
        JsonObject config = server.state.getAsJsonObject("config");
        int state = integer(room, "state", 0);
        JsonObject out = new JsonObject();
        out.addProperty("addTime", str(room, "addTime"));
        out.addProperty("assist", str(room, "assist", "0"));
        out.addProperty("headimgurl", str(anchor, "headimgurl"));
        out.addProperty("httpAddress", str(room, "httpAddress"));
        out.addProperty("isOpen", state == 1 ? "1" : "0");
        out.addProperty("liveId", str(room, "liveId"));
        out.addProperty("liveName", str(room, "liveName"));
        out.addProperty("liveNumber", str(room, "liveNumber"));
        out.addProperty("liveUserId", str(room, "userId"));
        out.addProperty("nickname", str(anchor, "nickname"));
        out.addProperty("password", str(room, "password", ""));
        if (state == 3) {
            out.addProperty("videoUrl", str(room, "videoUrl"));
        } else {
            out.addProperty("transmitStream", str(config, "playDomain") + str(room, "liveNumber") + ".flv");
        }
        JsonArray pitch = new JsonArray();
        if (room.has("pitch")) {
            for (JsonElement id : room.getAsJsonArray("pitch")) {
                JsonObject goods = goods(server, id.getAsString());
                if (goods != null) pitch.add(roomGoods(server, goods, str(room, "userId")));
            }
        }
        out.add("pitchList", pitch);
        out.addProperty("praise", (long) num(room, "praise"));
        out.addProperty("state", state);
        out.addProperty("duration", (long) num(room, "duration"));
        return out;
    }

    /** AppBanner: image, title and link. */
    static JsonObject banner(JsonObject banner) {
        JsonObject out = new JsonObject();
        out.addProperty("imageUrl", str(banner, "imageUrl"));
        out.addProperty("title", str(banner, "title"));
        out.addProperty("link", str(banner, "link"));
        return out;
    }

    static JsonArray banners(BackendServer server, String place) {
        JsonArray out = new JsonArray();
        for (JsonObject b : list(server.array("banners"))) {
            if (place.equals(str(b, "place"))) out.add(banner(b));
        }
        return out;
    }

    /** ToolMenuModel; owner tells who sees it: all, member (hosts and shop owners) or user (the rest). */
    static JsonArray menus(BackendServer server, int type, JsonObject user) {
        List<JsonObject> items = new ArrayList<>();
        boolean member = user != null && isMember(user);
        for (JsonObject m : list(server.array("toolMenus"))) {
            if (integer(m, "type", 0) != type) continue;
            String owner = str(m, "owner", "all");
            if ("member".equals(owner) && !member) continue;
            if ("user".equals(owner) && member) continue;
            items.add(m);
        }
        items.sort((a, b) -> Integer.compare(integer(a, "sort", 0), integer(b, "sort", 0)));
        JsonArray out = new JsonArray();
        for (JsonObject m : items) out.add(m.deepCopy());
        return out;
    }
}
