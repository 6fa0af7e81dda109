package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (see BackendServer): the user's shopping cart ("trolleys" in
 * state): count, list by shop, add / more / fewer / remove, and settling chosen goods.
 */
class CartRoutes {

    static final int TYPE_REMOVE = 1;
    static final int TYPE_MORE = 2;
    static final int TYPE_FEWER = 3;
    static final int TYPE_ADD = 4;

    static void register(BackendServer server) {
        // ShoppingCartNumModel: the total amount of goods in the cart; a guest's cart is empty
        server.route("trolley/countByUser", req -> {
            JsonObject user = Beans.optUser(server, req);
            int count = 0;
            if (user != null) {
                for (JsonObject line : lines(server, user)) count += Beans.integer(line, "amount", 0);
            }
            JsonObject out = new JsonObject();
            out.addProperty("count", count);
            return out;
        });

        // PageBean<MallShopCartData>: the cart lines grouped by shop, latest added first
        server.route("trolley/listByUser", req -> {
            JsonObject user = server.user(req);
            List<JsonObject> lines = lines(server, user);
            lines.sort((a, b) -> Beans.str(b, "addTime", "").compareTo(Beans.str(a, "addTime", "")));
            Map<Integer, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject line : lines) {
                JsonObject goods = Beans.goods(server, Beans.str(line, "commodityId"));
                if (goods == null) continue;
                int supplierId = Beans.integer(goods, "supplierId", 0);
                JsonObject group = groups.get(supplierId);
                if (group == null) {
                    group = new JsonObject();
                    group.addProperty("isSelected", false);
                    group.addProperty("name", supplierName(server, supplierId));
                    group.addProperty("supplierId", supplierId);
                    group.add("trolleys", new JsonArray());
                    groups.put(supplierId, group);
                }
                group.getAsJsonArray("trolleys").add(cartGoods(server, line, goods, Beans.integer(line, "amount", 0)));
            }
            JsonArray out = new JsonArray();
            for (JsonObject group : groups.values()) out.add(group);
            return out;
        });

        // JSON body {type: 1 remove, 2 more, 3 fewer, 4 add, list: [{commodityId, tempSpecId,
        // anchorUserId, number, shareId, liveId, discountType}]}
        server.route("commodity/operateTrolleyNew", req -> {
            JsonObject user = server.user(req);
            if (req.json == null || !req.json.has("list") || !req.json.has("type")) {
                throw new BackendServer.ApiError(500, "参数错误");
            }
            int type = req.json.get("type").getAsInt();
            JsonArray list = req.json.getAsJsonArray("list");
            if (list.size() == 0) throw new BackendServer.ApiError(500, "请选择商品");
            for (JsonElement e : list) operate(server, user, type, e.getAsJsonObject());
            // the details screen counts an answer with data as added (no data reaches it as noData)
            return "操作成功";
        });

        // The live room's goods dialog (LivingGuigePresenter): form {commodityId, specification,
        // amount, anchorUserId, tempSpecId} adds to the same trolleys
        server.route("commodity/operateTrolley", req -> {
            JsonObject user = server.user(req);
            JsonObject item = new JsonObject();
            item.addProperty("commodityId", req.require("commodityId", "商品不存在"));
            item.addProperty("tempSpecId", req.get("tempSpecId") == null ? "0" : req.get("tempSpecId"));
            item.addProperty("anchorUserId", req.get("anchorUserId") == null ? "0" : req.get("anchorUserId"));
            item.addProperty("number", req.getInt("amount", 0));
            operate(server, user, TYPE_ADD, item);
            return "加入购物车成功";
        });

        // JSON body [CartSubmitE] -> SubmitShopCartListData: the chosen goods priced per shop,
        // with the user's default address
        server.route("commodity/aboutOrder", req -> {
            JsonObject user = server.user(req);
            if (req.jsonArray == null || req.jsonArray.size() == 0) {
                throw new BackendServer.ApiError(500, "你还没有选择任何商品");
            }
            JsonArray groups = new JsonArray();
            double all = 0;
            for (JsonElement g : req.jsonArray) {
                JsonObject submit = g.getAsJsonObject();
                int supplierId = Beans.integer(submit, "supplierId", 0);
                JsonArray commoditys = new JsonArray();
                int totalAmount = 0;
                double totalSum = 0;
                double freight = 0;
                for (JsonElement c : submit.getAsJsonArray("commoditys")) {
                    JsonObject item = c.getAsJsonObject();
                    JsonObject goods = Beans.orderableGoods(server, item);
                    JsonObject spec = Beans.spec(goods, Beans.str(item, "tempSpecId"));
                    int amount = Beans.integer(item, "amount", 0);
                    JsonObject line = item.deepCopy();
                    line.addProperty("userId", Beans.str(user, "userId"));
                    commoditys.add(cartGoods(server, line, goods, amount));
                    totalAmount += amount;
                    totalSum += Beans.price(goods, spec) * amount;
                    freight = Math.max(freight, Beans.num(goods, "freight"));
                }
                JsonObject group = new JsonObject();
                group.addProperty("businessName", supplierName(server, supplierId));
                group.addProperty("supplierId", supplierId);
                group.add("commoditys", commoditys);
                group.addProperty("freightAmount", Beans.money(freight));
                group.addProperty("message", "");
                group.addProperty("totalAmount", totalAmount);
                group.addProperty("totalSum", Beans.money(totalSum));
                groups.add(group);
                all += Beans.money(totalSum) + Beans.money(freight);
            }
            JsonObject out = new JsonObject();
            out.add("commodityList", groups);
            JsonObject shipping = defaultShipping(server, user);
            if (shipping != null) out.add("shipping", shipping);
            out.addProperty("allCommoditySum", Beans.money(all));
            return out;
        });
    }

    /** One cart change of operateTrolleyNew (type 1 remove, 2 more, 3 fewer, 4 add) on the user's trolleys. */
    static void operate(BackendServer server, JsonObject user, int type, JsonObject item) {
        String commodityId = Beans.str(item, "commodityId");
        String specId = Beans.str(item, "tempSpecId", "");
        if (specId.isEmpty()) specId = "0";
        String anchorId = Beans.str(item, "anchorUserId", "0");
        int number = Beans.integer(item, "number", 1);
        JsonObject line = findLine(server, user, commodityId, specId, anchorId);
        JsonObject goods = Beans.goods(server, commodityId);
        if (type == TYPE_REMOVE) {
            if (line != null) server.array("trolleys").remove(line);
            return;
        }
        if (goods == null) throw new BackendServer.ApiError(500, "商品不存在");
        if (!Beans.onShelves(goods)) throw new BackendServer.ApiError(500, "商品已下架,请挑选其它商品");
        JsonObject spec = Beans.spec(goods, specId);
        if (number < 1) throw new BackendServer.ApiError(500, "商品数量错误");
        if (type == TYPE_ADD) {
            if (goods.has("specs") && spec == null) throw new BackendServer.ApiError(500, "请选择规格.");
            int amount = (line == null ? 0 : Beans.integer(line, "amount", 0)) + number;
            if (amount > Beans.stock(goods, spec)) throw new BackendServer.ApiError(500, "库存不足");
            if (line == null) {
                line = new JsonObject();
                line.addProperty("userId", Beans.str(user, "userId"));
                line.addProperty("commodityId", Long.parseLong(commodityId));
                line.addProperty("tempSpecId", Long.parseLong(specId));
                line.addProperty("anchorUserId", Long.parseLong(anchorId));
                server.array("trolleys").add(line);
            }
            line.addProperty("amount", amount);
            line.addProperty("liveId", Beans.str(item, "liveId", Beans.str(line, "liveId", "")));
            line.addProperty("shareId", Beans.str(item, "shareId", Beans.str(line, "shareId", "")));
            line.addProperty("discountType", Beans.str(item, "discountType", Beans.str(line, "discountType", "")));
            line.addProperty("addTime", Beans.now());
        } else if (type == TYPE_MORE || type == TYPE_FEWER) {
            if (line == null) throw new BackendServer.ApiError(500, "购物车中没有该商品");
            int amount = Beans.integer(line, "amount", 0) + (type == TYPE_MORE ? number : -number);
            if (amount < 1) throw new BackendServer.ApiError(500, "商品数量不能少于1件");
            if (amount > Beans.stock(goods, spec)) throw new BackendServer.ApiError(500, "库存不足");
            line.addProperty("amount", amount);
        } else {
            throw new BackendServer.ApiError(500, "参数错误");
        }
    }

    static List<JsonObject> lines(BackendServer server, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        String userId = Beans.str(user, "userId");
        for (JsonObject line : Beans.list(server.array("trolleys"))) {
            if (userId.equals(Beans.str(line, "userId"))) out.add(line);
        }
        return out;
    }

    private static JsonObject findLine(BackendServer server, JsonObject user, String commodityId, String specId, String anchorId) {
        for (JsonObject line : lines(server, user)) {
            if (String.valueOf(commodityId).equals(Beans.str(line, "commodityId"))
                    && specId.equals(Beans.str(line, "tempSpecId", "0"))
                    && anchorId.equals(Beans.str(line, "anchorUserId", "0"))) {
                return line;
            }
        }
        return null;
    }

    static String supplierName(BackendServer server, int supplierId) {
        JsonObject supplier = BackendServer.findBy(server.array("suppliers"), "supplierId", String.valueOf(supplierId));
        return supplier == null ? "" : Beans.str(supplier, "name");
    }

    /** MallShopCarGoodsModel: a cart line with the goods' current name, price, spec and stock. */
    static JsonObject cartGoods(BackendServer server, JsonObject line, JsonObject goods, int amount) {
        JsonObject spec = Beans.spec(goods, Beans.str(line, "tempSpecId"));
        JsonObject out = new JsonObject();
        out.addProperty("commodityId", Beans.integer(goods, "commodityId", 0));
        out.addProperty("amount", amount);
        out.addProperty("anchorUserId", (long) Beans.num(line, "anchorUserId"));
        out.addProperty("addTime", Beans.str(line, "addTime", Beans.now()));
        out.addProperty("commodityName", Beans.str(goods, "commodityName"));
        out.addProperty("livePrice", Beans.price(goods, spec));
        out.addProperty("originalPrice", Beans.num(goods, "originalPrice"));
        out.addProperty("thumbnail", Beans.str(goods, "thumbnail"));
        out.addProperty("specification", spec == null ? "默认规格" : Beans.str(spec, "specification"));
        out.addProperty("isSelected", false);
        out.addProperty("shareId", Beans.str(line, "shareId", ""));
        out.addProperty("liveId", Beans.str(line, "liveId", ""));
        out.addProperty("message", "");
        out.addProperty("supplierId", Beans.integer(goods, "supplierId", 0));
        out.addProperty("tempSpecId", spec == null ? 0 : Beans.integer(spec, "tempSpecId", 0));
        out.addProperty("repertory", Beans.stock(goods, spec));
        out.addProperty("isShelves", Beans.integer(goods, "isShelves", 0));
        out.addProperty("discountType", Beans.str(line, "discountType", ""));
        if (Beans.bool(goods, "flash")) {
            out.addProperty("flashPromotionLimit", Beans.integer(goods, "flashLimit", 0));
            out.addProperty("flashStatus", 1);
        }
        return out;
    }

    /** ShippingE of the user's default address (the first one when none is marked). */
    static JsonObject defaultShipping(BackendServer server, JsonObject user) {
        JsonObject found = null;
        for (JsonObject a : Beans.list(server.array("addresses"))) {
            if (!Beans.str(user, "userId").equals(Beans.str(a, "userId"))) continue;
            if (found == null || "1".equals(Beans.str(a, "isDefault"))) found = a;
            if ("1".equals(Beans.str(a, "isDefault"))) break;
        }
        if (found == null) return null;
        JsonObject out = new JsonObject();
        out.addProperty("shippingId", Long.parseLong(Beans.str(found, "shippingId")));
        for (String key : new String[]{"contacts", "contactWay", "provincesName", "cityName", "areaName", "address"}) {
            out.addProperty(key, Beans.str(found, key));
        }
        return out;
    }
}
