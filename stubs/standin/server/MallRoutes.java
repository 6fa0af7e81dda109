package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend stand-in (see BackendServer): the mall home: its top sections, the
 * selection tabs and the goods of each tab.
 */
class MallRoutes {

    /** The agricultural category the home's product block shows (and opens in search). */
    static final int AGRICULTURE_CLASSIFY = 137;

    static void register(BackendServer server) {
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
}
