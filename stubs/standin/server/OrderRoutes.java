package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the backend stand-in (see BackendServer): orders ("orders" in state): submitting (one
 * order per shop, all under one pay number uniqueId), paying through WeChat (a prepay that stays
 * unpaid until WeChat's paid notice, pay/wxNotify, which only a test sends here), logistics and
 * refunds. Order states as MineRoutes counts them: 1 to pay, 2 to ship, 3 to receive, 4 finished,
 * 5 refunding.
 */
class OrderRoutes {

    static void register(BackendServer server) {
        // JSON body SubmitOrderJson {shippingId, paymentMoney, commoditys: [MallShopCarGoodsModel]}
        // -> OrderNumberE; prices, freight and stock are the server's, the goods leave the cart
        server.route("commodity/submitOrder", req -> {
            JsonObject user = server.user(req);
            String userId = Beans.str(user, "userId");
            JsonObject body = req.json == null ? new JsonObject() : req.json;
            String shippingId = Beans.str(body, "shippingId");
            if (shippingId == null || shippingId.isEmpty() || "null".equals(shippingId)) {
                throw new BackendServer.ApiError(500, "请添加邮寄地址");
            }
            JsonObject address = AddressRoutes.own(server, user, shippingId);
            JsonArray items = body.has("commoditys") && body.get("commoditys").isJsonArray() ? body.getAsJsonArray("commoditys") : new JsonArray();
            if (items.size() == 0) throw new BackendServer.ApiError(500, "你还没有选择任何商品");

            Map<Integer, List<JsonObject>> byShop = new LinkedHashMap<>();
            for (JsonElement e : items) {
                JsonObject item = e.getAsJsonObject();
                JsonObject goods = Beans.orderableGoods(server, item);
                byShop.computeIfAbsent(Beans.integer(goods, "supplierId", 0), k -> new ArrayList<>()).add(item);
            }

            String uniqueId = "PAY" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextId(server));
            double all = 0;
            for (Map.Entry<Integer, List<JsonObject>> shop : byShop.entrySet()) {
                int orderId = nextId(server);
                JsonObject order = new JsonObject();
                order.addProperty("orderId", orderId);
                order.addProperty("orderNumber", "YQB" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", orderId));
                order.addProperty("uniqueId", uniqueId);
                order.addProperty("userId", userId);
                order.addProperty("supplierId", shop.getKey());
                order.addProperty("orderState", 1);
                order.addProperty("addTime", Beans.now());
                order.addProperty("shippingId", shippingId);
                JsonObject shipping = new JsonObject();
                for (String key : AddressRoutes.FIELDS) shipping.addProperty(key, Beans.str(address, key, ""));
                order.add("shipping", shipping);
                JsonArray lines = new JsonArray();
                double goodsMoney = 0;
                double freight = 0;
                String message = "";
                for (JsonObject item : shop.getValue()) {
                    JsonObject goods = Beans.goods(server, Beans.str(item, "commodityId"));
                    JsonObject spec = Beans.spec(goods, Beans.str(item, "tempSpecId"));
                    int amount = Beans.integer(item, "amount", 0);
                    boolean flash = GoodsRoutes.flashSale(goods, Beans.str(item, "discountType"));
                    double price = flash ? GoodsRoutes.flashPrice(goods, spec) : Beans.price(goods, spec);
                    JsonObject line = new JsonObject();
                    line.addProperty("orderCommodityId", nextItemId(server) + lines.size());
                    line.addProperty("commodityId", Beans.integer(goods, "commodityId", 0));
                    line.addProperty("commodityName", Beans.str(goods, "commodityName"));
                    line.addProperty("tempSpecId", spec == null ? 0 : Beans.integer(spec, "tempSpecId", 0));
                    line.addProperty("specification", spec == null ? "默认规格" : Beans.str(spec, "specification"));
                    line.addProperty("amount", amount);
                    line.addProperty("livePrice", price);
                    lines.add(line);
                    goodsMoney += price * amount;
                    freight = Math.max(freight, Beans.num(goods, "freight"));
                    if (Beans.str(item, "message", "").length() > 0) message = Beans.str(item, "message");
                    (spec != null ? spec : goods).addProperty("repertory", Beans.stock(goods, spec) - amount);
                    removeFromCart(server, userId, item);
                }
                order.add("items", lines);
                order.addProperty("message", message);
                order.addProperty("goodsMoney", Beans.money(goodsMoney));
                order.addProperty("freight", Beans.money(freight));
                order.addProperty("actualMoney", Beans.money(goodsMoney + freight));
                all += Beans.money(goodsMoney + freight);
                server.array("orders").add(order);
            }
            JsonObject out = new JsonObject();
            out.addProperty("orderNumber", uniqueId);
            out.addProperty("uniqueId", uniqueId);
            out.addProperty("actualMoney", Beans.money(all));
            return out;
        });

        // form: orderNumber (or uniqueId), paymentWay, actualMoney -> PayWayE, WeChat prepay data;
        // the orders stay unpaid until WeChat's paid notice
        server.route("commodity/paymentOrder", req -> {
            JsonObject user = server.user(req);
            List<JsonObject> orders = payable(server, user, req.get("uniqueId"), req.get("orderNumber"));
            double total = 0;
            for (JsonObject o : orders) total += Beans.num(o, "actualMoney");
            String money = req.get("actualMoney");
            if (money == null || Math.abs(Double.parseDouble(money) - Beans.money(total)) > 0.001) {
                throw new BackendServer.ApiError(500, "支付金额与订单金额不符");
            }
            // The prepay id is made up here from a random UUID with a "wx" prefix, whereas a real
            // WeChat Pay prepay id is issued by WeChat's order API; no call to WeChat is made, so
            // the orders only become paid when something posts pay/wxNotify with this id.
            String prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");
            for (JsonObject o : orders) {
                o.addProperty("prepayId", prepayId);
                o.addProperty("paymentWay", req.getInt("paymentWay", 2));
            }
            JsonObject config = server.state.getAsJsonObject("config");
            JsonObject out = new JsonObject();
            out.addProperty("appid", Beans.str(config, "wxAppId", "wx0000000000000000"));
            out.addProperty("partnerid", Beans.str(config, "wxPartnerId", "1900000109"));
            out.addProperty("prepayid", prepayId);
            out.addProperty("noncestr", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            out.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            out.addProperty("package", "Sign=WXPay");
            // The sign is the upper-case hex of Java's String.hashCode over the prepay id and the
            // nonce, unlike WeChat Pay, whose app-payment sign is a keyed digest or an RSA
            // signature over the payment fields, so it cannot be checked the way WeChat checks
            // one.
            out.addProperty("sign", Integer.toHexString((prepayId + out.get("noncestr").getAsString()).hashCode()).toUpperCase());
            return out;
        });

        // WeChat's paid notice for a prepay (sent by WeChat's servers, not by the app): the orders
        // under it become paid and wait to be shipped
        server.route("pay/wxNotify", req -> {
            String prepayId = req.require("prepayId", "参数错误");
            int paid = 0;
            for (JsonObject o : Beans.list(server.array("orders"))) {
                if (!prepayId.equals(Beans.str(o, "prepayId")) || Beans.integer(o, "orderState", 0) != 1) continue;
                o.addProperty("orderState", 2);
                o.addProperty("payTime", Beans.now());
                paid++;
            }
            if (paid == 0) throw new BackendServer.ApiError(500, "订单不存在或已支付");
            return paid;
        });

        // LogisticsDataModel of an order: its waybill and tracking steps, newest first
        server.route("order/ebusinessOrderHandle", req -> {
            JsonObject user = server.user(req);
            JsonObject order = own(server, user, req.require("orderId", "订单不存在"));
            JsonObject out = new JsonObject();
            out.addProperty("EBusinessID", "1000000");
            out.addProperty("Success", "true");
            out.addProperty("expressCompany", Beans.str(order, "expressCompany", ""));
            out.addProperty("ShipperCode", Beans.str(order, "shipperCode", ""));
            out.addProperty("LogisticCode", Beans.str(order, "logisticCode", ""));
            List<JsonObject> traces = order.has("traces") ? Beans.list(order.getAsJsonArray("traces")) : new ArrayList<>();
            traces.sort((a, b) -> Beans.str(b, "time", "").compareTo(Beans.str(a, "time", "")));
            JsonArray steps = new JsonArray();
            for (JsonObject t : traces) {
                JsonObject step = new JsonObject();
                step.addProperty("AcceptTime", Beans.str(t, "time"));
                step.addProperty("AcceptStation", Beans.str(t, "context"));
                step.addProperty("Action", Beans.integer(t, "action", 1));
                steps.add(step);
            }
            int latest = traces.isEmpty() ? 0 : Beans.integer(traces.get(0), "action", 1);
            out.addProperty("State", latest > 300 ? "3" : traces.isEmpty() ? "0" : "2");
            out.addProperty("StateEx", String.valueOf(latest));
            out.add("Traces", steps);
            return out;
        });

        // form: orderCommodityId, refundType (the reason), applyAmount, refundReason (the note)
        server.route("commodity/orderRefund", req -> {
            JsonObject user = server.user(req);
            JsonObject[] found = item(server, user, req.get("orderCommodityId"));
            JsonObject order = found[0];
            JsonObject line = found[1];
            int state = Beans.integer(order, "orderState", 0);
            if (state == 1) throw new BackendServer.ApiError(500, "订单未支付，无法退款");
            if (line.has("refund")) throw new BackendServer.ApiError(500, "该商品已申请退款，请勿重复提交");
            String reason = req.get("refundType");
            if (reason == null || reason.trim().isEmpty()) throw new BackendServer.ApiError(500, "请选择退款原因");
            double amount;
            try {
                amount = Double.parseDouble(req.require("applyAmount", "请输入退款金额"));
            } catch (NumberFormatException e) {
                throw new BackendServer.ApiError(500, "退款金额格式不对");
            }
            double paid = Beans.money(Beans.num(line, "livePrice") * Beans.integer(line, "amount", 0));
            if (amount <= 0) throw new BackendServer.ApiError(500, "请输入退款金额");
            if (amount > paid) throw new BackendServer.ApiError(500, "退款金额不能大于订单金额");
            JsonObject refund = new JsonObject();
            refund.addProperty("refundState", 1);
            refund.addProperty("refundType", reason);
            refund.addProperty("refundReason", req.get("refundReason") == null ? "" : req.get("refundReason"));
            refund.addProperty("applyAmount", Beans.money(amount));
            refund.addProperty("applyTime", Beans.now());
            refund.addProperty("orderState", state);
            line.add("refund", refund);
            order.addProperty("orderState", 5);
            return refund;
        });

        // form: id (orderCommodityId), tExpressCompany, tExpressNo: the parcel sent back
        server.route("commodity/saveRefundLogistics", req -> {
            JsonObject user = server.user(req);
            JsonObject line = item(server, user, req.get("id"))[1];
            if (!line.has("refund")) throw new BackendServer.ApiError(500, "请先申请退款");
            String company = req.get("tExpressCompany");
            if (company == null || company.trim().isEmpty()) throw new BackendServer.ApiError(500, "请选择物流公司");
            String number = req.get("tExpressNo");
            if (number == null || !number.trim().matches("[0-9A-Za-z]{6,30}")) throw new BackendServer.ApiError(500, "请输入正确的物流单号");
            JsonObject refund = line.getAsJsonObject("refund");
            refund.addProperty("returnExpressCompany", company.trim());
            refund.addProperty("returnExpressNo", number.trim());
            refund.addProperty("refundState", 2);
            return refund;
        });
    }

    /** The unpaid orders under a pay number (or one order number) of the user. */
    private static List<JsonObject> payable(BackendServer server, JsonObject user, String uniqueId, String orderNumber) {
        List<JsonObject> out = new ArrayList<>();
        boolean paid = false;
        for (JsonObject o : mine(server, user)) {
            boolean match = uniqueId != null && !uniqueId.isEmpty() ? uniqueId.equals(Beans.str(o, "uniqueId"))
                    : orderNumber != null && orderNumber.equals(Beans.str(o, "orderNumber"));
            if (!match) continue;
            if (Beans.integer(o, "orderState", 0) == 1) out.add(o);
            else paid = true;
        }
        if (out.isEmpty()) throw new BackendServer.ApiError(500, paid ? "订单已支付" : "订单不存在");
        return out;
    }

    private static List<JsonObject> mine(BackendServer server, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : Beans.list(server.array("orders"))) {
            if (Beans.str(user, "userId").equals(Beans.str(o, "userId"))) out.add(o);
        }
        return out;
    }

    /** The user's order by its id or its number. */
    private static JsonObject own(BackendServer server, JsonObject user, String orderId) {
        for (JsonObject o : mine(server, user)) {
            if (orderId.equals(Beans.str(o, "orderId")) || orderId.equals(Beans.str(o, "orderNumber"))) return o;
        }
        throw new BackendServer.ApiError(500, "订单不存在");
    }

    /** {order, item} of one of the user's order items. */
    private static JsonObject[] item(BackendServer server, JsonObject user, String orderCommodityId) {
        for (JsonObject o : mine(server, user)) {
            for (JsonObject line : Beans.list(o.getAsJsonArray("items"))) {
                if (Beans.str(line, "orderCommodityId", "").equals(orderCommodityId)) return new JsonObject[]{o, line};
            }
        }
        throw new BackendServer.ApiError(500, "订单不存在");
    }

    /** The cart line the submitted goods came from leaves the cart. */
    private static void removeFromCart(BackendServer server, String userId, JsonObject item) {
        JsonArray trolleys = server.array("trolleys");
        for (int i = trolleys.size() - 1; i >= 0; i--) {
            JsonObject line = trolleys.get(i).getAsJsonObject();
            if (userId.equals(Beans.str(line, "userId"))
                    && Beans.str(item, "commodityId", "").equals(Beans.str(line, "commodityId"))
                    && Beans.str(item, "tempSpecId", "0").equals(Beans.str(line, "tempSpecId", "0"))
                    && Beans.str(item, "anchorUserId", "0").equals(Beans.str(line, "anchorUserId", "0"))) {
                trolleys.remove(i);
            }
        }
    }

    private static int nextId(BackendServer server) {
        int max = 0;
        for (JsonObject o : Beans.list(server.array("orders"))) max = Math.max(max, Beans.integer(o, "orderId", 0));
        return max + 1;
    }

    private static int nextItemId(BackendServer server) {
        int max = 0;
        for (JsonObject o : Beans.list(server.array("orders"))) {
            for (JsonObject line : Beans.list(o.getAsJsonArray("items"))) max = Math.max(max, Beans.integer(line, "orderCommodityId", 0));
        }
        return max + 1;
    }
}
