package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend stand-in (see BackendServer): the mall home: its top sections, the
 * selection tabs and the goods of each tab; the category tree, goods search (with the counted
 * searches of the hot list) and recommended goods. More goods and the searches live in
 * seed-mall.json.
 */
class MallRoutes {

    /** The agricultural category the home's product block shows (and opens in search). */
    static final int AGRICULTURE_CLASSIFY = 137;

    static void register(BackendServer server) {
        server.seed("seed-mall.json");

        // MallHomeTopData
        server.route("mall/mallInit", req -> {
            JsonObject out = new JsonObject();
            out.add("liveList", LiveRoutes.livingRooms(server, null));
            JsonArray agriculture = new JsonArray();
            JsonArray flash = new JsonArray();
            for (JsonObject goods : Beans.list(server.array("goods"))) {
                if (!Beans.onShelves(goods)) continue;
                if (agriculture.size() < 3 && inClassify(server, goods, AGRICULTURE_CLASSIFY)) {
                    agriculture.add(Beans.mallGoodsItem(server, goods));
                }
                if (Beans.bool(goods, "flash") && Beans.stock(goods, null) > 0) {
                    flash.add(Beans.mallGoodsItem(server, goods));
                }
            }
            out.add("agricultureList", agriculture);
            out.add("topBanner", Beans.banners(server, "mall"));
            out.add("iconList", Beans.banners(server, "icon"));
            out.add("topClassify", classifyTree(server, 0));
            out.add("flashList", flash);
            JsonObject config = server.state.getAsJsonObject("config");
            out.add("searchKey", config.has("hotSearch") ? config.get("hotSearch").deepCopy() : new JsonArray());
            return out;
        });

        // PageBean<MallSelectionTabModel>: the tabs in their sort order
        server.route("commodity/listHandpickCategory", req -> {
            List<JsonObject> tabs = new ArrayList<>();
            for (JsonObject tab : Beans.list(server.array("handpickCategories"))) {
                if (Beans.integer(tab, "isDelete", 0) == 0) tabs.add(tab);
            }
            tabs.sort((a, b) -> Integer.compare(Beans.integer(a, "sort", 0), Beans.integer(b, "sort", 0)));
            JsonArray out = new JsonArray();
            for (JsonObject tab : tabs) out.add(tab.deepCopy());
            return out;
        });

        // {type (tab id), pageCurr, pageSize} -> PageBean<MallGoodsItem> of the goods on shelf in that tab
        server.route("commodity/queryHandpickList", req -> {
            String type = req.require("type", "参数错误");
            JsonArray items = new JsonArray();
            for (JsonObject goods : Beans.list(server.array("goods"))) {
                if (Beans.onShelves(goods) && Beans.contains(goods, "handpick", type)) {
                    items.add(Beans.mallGoodsItem(server, goods));
                }
            }
            return BackendServer.page(items, req.getInt("pageCurr", 1), req.getInt("pageSize", 20));
        });

        // List<MallClassificationData>: the whole category tree
        server.route("mall/commodity/classify", req -> classifyTree(server, 0));

        // SearchKeyListData: topList the most searched words with their counts, keyword the
        // words the mall suggests
        server.route("mall/searchIndex", req -> {
            List<JsonObject> searches = Beans.list(server.array("searches"));
            searches.sort((a, b) -> Integer.compare(Beans.integer(b, "count", 0), Beans.integer(a, "count", 0)));
            JsonArray top = new JsonArray();
            for (JsonObject s : searches.subList(0, Math.min(10, searches.size()))) {
                JsonObject key = new JsonObject();
                key.addProperty("id", Beans.integer(s, "id", 0));
                key.addProperty("type", 3);
                key.addProperty("title", Beans.str(s, "title"));
                key.addProperty("val", Beans.integer(s, "count", 0) + "次搜索");
                top.add(key);
            }
            JsonArray keyword = new JsonArray();
            JsonObject config = server.state.getAsJsonObject("config");
            if (config.has("hotSearch")) {
                for (JsonElement word : config.getAsJsonArray("hotSearch")) {
                    JsonObject key = new JsonObject();
                    key.addProperty("type", 3);
                    key.addProperty("title", word.getAsString());
                    keyword.add(key);
                }
            }
            JsonObject out = new JsonObject();
            out.add("topList", top);
            out.add("keyword", keyword);
            return out;
        });

        // {commodityClassifyId | searchText, sort (0 default, 1 sales, 3 price down, 4 price up),
        // pageCurr, pageSize} -> PageBean<MallGoodsItem> of the goods on shelf; a category takes
        // its sub-categories' goods, a word matches the goods' name or category names. The first
        // page of a word in the default order counts the word for the hot list.
        server.route("mall/commodity/list", req -> {
            int classifyId = req.getInt("commodityClassifyId", 0);
            String text = req.get("searchText") == null ? "" : req.get("searchText").trim();
            int sort = req.getInt("sort", 0);
            int page = req.getInt("pageCurr", 1);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject goods : Beans.list(server.array("goods"))) {
                if (!Beans.onShelves(goods)) continue;
                if (classifyId > 0 ? inClassify(server, goods, classifyId) : matches(server, goods, text)) found.add(goods);
            }
            if (sort == 1) {
                found.sort((a, b) -> Integer.compare(Beans.integer(b, "sales", 0), Beans.integer(a, "sales", 0)));
            } else if (sort == 3) {
                found.sort((a, b) -> Double.compare(Beans.num(b, "livePrice"), Beans.num(a, "livePrice")));
            } else if (sort == 4) {
                found.sort((a, b) -> Double.compare(Beans.num(a, "livePrice"), Beans.num(b, "livePrice")));
            }
            if (classifyId <= 0 && !text.isEmpty() && page == 1 && sort == 0) countSearch(server, text);
            JsonArray items = new JsonArray();
            for (JsonObject goods : found) items.add(Beans.mallGoodsItem(server, goods));
            return BackendServer.page(items, page, req.getInt("pageSize", 20));
        });

        // {commodityId, pageCurr, pageSize} (goods details) or {current, size} (wallet) ->
        // PageBean of goods on shelf other than that one, those of its top category first; each
        // item serves both MallGoodsItem and Goods
        server.route("mall/recommend", req -> {
            JsonObject of = Beans.goods(server, req.get("commodityId"));
            int top = of == null ? 0 : topClassify(server, Beans.str(of, "classifyId"));
            List<JsonObject> near = new ArrayList<>();
            List<JsonObject> rest = new ArrayList<>();
            for (JsonObject goods : Beans.list(server.array("goods"))) {
                if (!Beans.onShelves(goods) || goods == of) continue;
                (top != 0 && topClassify(server, Beans.str(goods, "classifyId")) == top ? near : rest).add(goods);
            }
            near.addAll(rest);
            JsonArray items = new JsonArray();
            for (JsonObject goods : near) {
                JsonObject item = Beans.mallGoodsItem(server, goods);
                item.addProperty("coverUrl", Beans.str(goods, "thumbnail"));
                items.add(item);
            }
            return BackendServer.page(items, req.getInt("pageCurr", req.getInt("current", 1)),
                    req.getInt("pageSize", req.getInt("size", 10)));
        });
    }

    /** MallClassificationData nodes under a parent, each with its children in list. */
    static JsonArray classifyTree(BackendServer server, int parentId) {
        List<JsonObject> nodes = new ArrayList<>();
        for (JsonObject c : Beans.list(server.array("classifies"))) {
            if (Beans.integer(c, "parentId", 0) == parentId) nodes.add(c);
        }
        nodes.sort((a, b) -> Integer.compare(Beans.integer(a, "sort", 0), Beans.integer(b, "sort", 0)));
        JsonArray out = new JsonArray();
        for (JsonObject c : nodes) {
            JsonObject node = new JsonObject();
            int id = Beans.integer(c, "id", 0);
            node.addProperty("id", id);
            node.addProperty("parentId", parentId);
            node.addProperty("ancestors", ancestors(server, c));
            node.addProperty("classifyName", Beans.str(c, "classifyName"));
            node.addProperty("imageUuid", Beans.str(c, "imageUuid"));
            node.addProperty("sort", Beans.integer(c, "sort", 0));
            node.add("list", classifyTree(server, id));
            out.add(node);
        }
        return out;
    }

    private static String ancestors(BackendServer server, JsonObject classify) {
        int parentId = Beans.integer(classify, "parentId", 0);
        if (parentId == 0) return "0";
        JsonObject parent = BackendServer.findBy(server.array("classifies"), "id", String.valueOf(parentId));
        return parent == null ? "0," + parentId : ancestors(server, parent) + "," + parentId;
    }

    /** Whether the goods' category is the given one or below it. */
    static boolean inClassify(BackendServer server, JsonObject goods, int classifyId) {
        String id = Beans.str(goods, "classifyId");
        while (id != null && !"0".equals(id)) {
            if (String.valueOf(classifyId).equals(id)) return true;
            JsonObject c = BackendServer.findBy(server.array("classifies"), "id", id);
            id = c == null ? null : Beans.str(c, "parentId");
        }
        return false;
    }

    /** Whether the word is in the goods' name or in the name of its category or one above it. */
    private static boolean matches(BackendServer server, JsonObject goods, String text) {
        if (text.isEmpty() || Beans.str(goods, "commodityName", "").toLowerCase().contains(text.toLowerCase())) return true;
        for (JsonObject c = BackendServer.findBy(server.array("classifies"), "id", Beans.str(goods, "classifyId", "0")); c != null;
             c = BackendServer.findBy(server.array("classifies"), "id", Beans.str(c, "parentId", "0"))) {
            if (Beans.str(c, "classifyName", "").contains(text)) return true;
        }
        return false;
    }

    /** One more search of the word (a new word starts at one). */
    private static void countSearch(BackendServer server, String text) {
        JsonObject search = BackendServer.findBy(server.array("searches"), "title", text);
        if (search == null) {
            search = new JsonObject();
            search.addProperty("id", server.array("searches").size() + 1);
            search.addProperty("title", text);
            search.addProperty("count", 0);
            server.array("searches").add(search);
        }
        search.addProperty("count", Beans.integer(search, "count", 0) + 1);
    }

    /** The top-level category a category id belongs to (0 for none). */
    private static int topClassify(BackendServer server, String classifyId) {
        JsonObject c = classifyId == null ? null : BackendServer.findBy(server.array("classifies"), "id", classifyId);
        while (c != null && Beans.integer(c, "parentId", 0) != 0) {
            c = BackendServer.findBy(server.array("classifies"), "id", Beans.str(c, "parentId"));
        }
        return c == null ? 0 : Beans.integer(c, "id", 0);
    }
}
