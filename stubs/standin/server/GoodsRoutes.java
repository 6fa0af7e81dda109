package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Calendar;

/**
 * Part of the backend stand-in (see BackendServer): goods details, the spec and buying choices.
 * The goods' pictures, description and notes live in seed-goods.json ("goodsDetails").
 */
class GoodsRoutes {

    static void register(BackendServer server) {
        server.seed("seed-goods.json");

        // MallGoodDetailData (details screen) and LivingGoodsListDetailsE (live room) in one reply
        server.route("commodity/queryCommodityDetails", req -> {
            JsonObject goods = Beans.goods(server, req.require("commodityId", "商品不存在"));
            if (goods == null) throw new BackendServer.ApiError(500, "商品不存在");
            return details(server, goods, req.get("discountType"));
        });

        // SingleOrderE: one goods (and spec) bought at once, priced by the server, with the
        // user's default address; the cart is not touched
        server.route("commodity/onekeyAboutOrder", req -> {
            JsonObject user = server.user(req);
            JsonObject goods = Beans.goods(server, req.require("commodityId", "商品不存在"));
            if (goods == null) throw new BackendServer.ApiError(500, "商品不存在");
            String name = Beans.str(goods, "commodityName");
            if (!Beans.onShelves(goods)) throw new BackendServer.ApiError(500, "商品已下架,请挑选其它商品");
            JsonObject spec = Beans.spec(goods, req.get("tempSpecId"));
            if (goods.has("specs") && spec == null) throw new BackendServer.ApiError(500, "请选择规格.");
            int amount = req.getInt("amount", 0);
            if (amount < 1) throw new BackendServer.ApiError(500, "购买的数量不能为0.");
            if (amount > Beans.stock(goods, spec)) throw new BackendServer.ApiError(500, name + "库存不足");
            String discountType = req.get("discountType");
            boolean flash = flashSale(goods, discountType);
            if (flash && amount > Beans.integer(goods, "flashLimit", 0)) {
                throw new BackendServer.ApiError(500, "单件商品限购" + Beans.integer(goods, "flashLimit", 0) + "件");
            }
            double price = flash ? flashPrice(goods, spec) : Beans.price(goods, spec);
            int supplierId = Beans.integer(goods, "supplierId", 0);
            JsonObject out = new JsonObject();
            out.addProperty("businessman", CartRoutes.supplierName(server, supplierId));
            out.addProperty("supplierId", supplierId);
            out.addProperty("commodityId", Beans.integer(goods, "commodityId", 0));
            out.addProperty("commodityName", name);
            out.addProperty("thumbnail", Beans.str(goods, "thumbnail"));
            out.addProperty("specification", spec == null ? "默认规格" : Beans.str(spec, "specification"));
            out.addProperty("tempSpecId", spec == null ? 0 : Beans.integer(spec, "tempSpecId", 0));
            out.addProperty("livePrice", price);
            out.addProperty("amount", amount);
            out.addProperty("totalPrice", Beans.money(price * amount));
            String liveUserId = req.get("liveUserId");
            out.addProperty("liveUserId", Integer.parseInt(liveUserId == null || liveUserId.isEmpty() ? Beans.str(goods, "anchorUserId") : liveUserId));
            out.addProperty("liveId", req.get("liveId") == null ? "" : req.get("liveId"));
            out.addProperty("discountType", discountType == null ? "" : discountType);
            out.add("commodityCoupons", new JsonArray());
            JsonObject shipping = CartRoutes.defaultShipping(server, user);
            if (shipping != null) out.add("shipping", shipping);
            return out;
        });
    }

    /** A flash sale runs for goods marked flash, opened from a flash slot (1 live room, 5 mall). */
    static boolean flashSale(JsonObject goods, String discountType) {
        return Beans.bool(goods, "flash") && ("1".equals(discountType) || "5".equals(discountType));
    }

    static double flashPrice(JsonObject goods, JsonObject spec) {
        JsonObject from = spec != null && spec.has("flashPrice") ? spec : goods;
        return from.has("flashPrice") ? Beans.num(from, "flashPrice") : Beans.price(goods, spec);
    }

    static JsonObject details(BackendServer server, JsonObject goods, String discountType) {
        String id = Beans.str(goods, "commodityId");
        JsonObject more = BackendServer.findBy(server.array("goodsDetails"), "commodityId", id);
        if (more == null) more = new JsonObject();
        String thumbnail = Beans.str(goods, "thumbnail");
        JsonObject anchor = Beans.userById(server, Beans.str(goods, "anchorUserId"));
        JsonArray specs = goods.has("specs") ? goods.getAsJsonArray("specs") : new JsonArray();
        int stock = Beans.integer(goods, "repertory", 0);
        if (specs.size() > 0) {
            stock = 0;
            for (JsonObject s : Beans.list(specs)) stock += Beans.integer(s, "repertory", 0);
        }
        JsonObject out = new JsonObject();
        out.addProperty("commodityId", Integer.parseInt(id));
        out.addProperty("commodityName", Beans.str(goods, "commodityName"));
        out.addProperty("anchorUserId", Beans.str(goods, "anchorUserId"));
        out.addProperty("descrip", Beans.str(more, "descrip", ""));
        out.addProperty("thumbnail", thumbnail);
        out.addProperty("livePrice", Beans.num(goods, "livePrice"));
        out.addProperty("originalPrice", Beans.num(goods, "originalPrice"));
        out.addProperty("isShelves", Beans.integer(goods, "isShelves", 0));
        out.addProperty("repertory", stock);
        out.addProperty("userPhone", Beans.str(anchor, "phoneNumber", ""));
        out.addProperty("isMultiSpec", specs.size() > 0 ? 1 : 0);
        out.addProperty("isSpec", specs.size() > 0 ? 1 : 0);
        JsonArray backdrop = more.has("backdrop") ? more.getAsJsonArray("backdrop").deepCopy() : new JsonArray();
        if (backdrop.size() == 0) backdrop.add(thumbnail);
        out.add("backdrop", backdrop);
        JsonArray images = new JsonArray();
        JsonArray details = new JsonArray();
        int n = 0;
        String[] urls = more.has("details") ? strings(more.getAsJsonArray("details")) : new String[]{thumbnail};
        for (String url : urls) {
            JsonObject image = new JsonObject();
            image.addProperty("id", ++n);
            image.addProperty("httpAddress", url);
            image.addProperty("width", 750);
            image.addProperty("height", 750);
            images.add(image);
            details.add(url);
        }
        out.add("detailsWithHeight", images);
        out.add("details", details);
        out.add("preferences", more.has("preferences") ? more.get("preferences").deepCopy() : new JsonArray());
        out.add("buyShouldKnow", more.has("buyShouldKnow") ? more.get("buyShouldKnow").deepCopy() : new JsonArray());
        if (specs.size() > 0) {
            // MallSpecificationsModel: one spec type, each spec a sku of its own
            JsonObject type = new JsonObject();
            type.addProperty("name", "规格");
            JsonArray options = new JsonArray();
            JsonArray skus = new JsonArray();
            JsonArray specification = new JsonArray();
            for (JsonObject s : Beans.list(specs)) {
                JsonObject option = new JsonObject();
                option.addProperty("name", Beans.str(s, "specification"));
                options.add(option);
                JsonObject sku = new JsonObject();
                sku.addProperty("skuId", Beans.integer(s, "tempSpecId", 0));
                JsonArray names = new JsonArray();
                names.add(Beans.str(s, "specification"));
                sku.add("skuNames", names);
                sku.addProperty("livePrice", Beans.num(s, "livePrice"));
                sku.addProperty("originalPrice", Beans.str(goods, "originalPrice"));
                sku.addProperty("flashPrice", flashPrice(goods, s));
                sku.addProperty("imgUrl", Beans.str(s, "imgUrl", thumbnail));
                sku.addProperty("repository", Beans.integer(s, "repertory", 0));
                skus.add(sku);
                // SpecificationE of the live room's goods dialog
                JsonObject e = new JsonObject();
                e.addProperty("tempSpecId", Beans.integer(s, "tempSpecId", 0));
                e.addProperty("itemText", Beans.str(s, "specification"));
                e.addProperty("imageUrl", Beans.str(s, "imgUrl", thumbnail));
                specification.add(e);
            }
            type.add("list", options);
            JsonArray types = new JsonArray();
            types.add(type);
            JsonArray specList = new JsonArray();
            specList.add("规格");
            JsonObject sku = new JsonObject();
            sku.add("specItemVOList", types);
            sku.add("skuList", skus);
            sku.add("specList", specList);
            out.add("commoditySkuVO", sku);
            out.add("specification", specification);
        }
        long now = System.currentTimeMillis();
        if (flashSale(goods, discountType)) {
            // the sale runs until midnight
            Calendar end = Calendar.getInstance();
            end.add(Calendar.DAY_OF_MONTH, 1);
            end.set(Calendar.HOUR_OF_DAY, 0);
            end.set(Calendar.MINUTE, 0);
            end.set(Calendar.SECOND, 0);
            end.set(Calendar.MILLISECOND, 0);
            out.addProperty("flashStatus", 1);
            out.addProperty("flashPromotionPrice", String.valueOf(flashPrice(goods, null)));
            out.addProperty("flashPromotionLimit", Beans.integer(goods, "flashLimit", 0));
            out.addProperty("startTimeStamp", now);
            out.addProperty("endTimeStamp", end.getTimeInMillis());
        } else {
            out.addProperty("flashStatus", 0);
        }
        out.addProperty("currentTimeStamp", now);
        return out;
    }

    private static String[] strings(JsonArray items) {
        String[] out = new String[items.size()];
        for (int i = 0; i < out.length; i++) out[i] = items.get(i).getAsString();
        return out;
    }
}
