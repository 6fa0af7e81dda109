package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Part of the backend stand-in (see BackendServer): the mine tab: the user's counts, the tool
 * menus, the live home's brand menu and the host application order.
 */
class MineRoutes {

    // Order states of "orders": 1 to pay, 2 to ship, 3 to receive, 4 finished, 5 refunding
    static final int ORDER_TO_PAY = 1;
    static final int ORDER_TO_SHIP = 2;
    static final int ORDER_TO_RECEIVE = 3;
    static final int ORDER_FINISHED = 4;
    static final int ORDER_REFUNDING = 5;

    static void register(BackendServer server) {
        // MyUserData worked out from the user's orders, coupons, follows, messages and wallet
        server.route("personal/myData", req -> {
            JsonObject user = server.user(req);
            String userId = Beans.str(user, "userId");
            int[] states = new int[6];
            JsonArray traces = new JsonArray();
            for (JsonObject order : Beans.list(server.array("orders"))) {
                if (!userId.equals(Beans.str(order, "userId"))) continue;
                int state = Beans.integer(order, "orderState", 0);
                if (state >= 0 && state < states.length) states[state]++;
                if (state == ORDER_TO_RECEIVE && order.has("traces")) traces.add(logistics(server, order));
            }
            int coupons = 0;
            for (JsonObject c : Beans.list(server.array("userCoupons"))) {
                if (userId.equals(Beans.str(c, "userId")) && !Beans.bool(c, "state")
                        && Beans.str(c, "endTime", "9").compareTo(Beans.now()) > 0) {
                    coupons++;
                }
            }
            int concern = 0;
            int fans = 0;
            for (JsonObject f : Beans.list(server.array("follows"))) {
                if (userId.equals(Beans.str(f, "userId"))) concern++;
                if (userId.equals(Beans.str(f, "followUserId"))) fans++;
            }
            List<JsonObject> messages = new ArrayList<>();
            for (JsonObject m : Beans.list(server.array("messages"))) {
                if (userId.equals(Beans.str(m, "userId"))) messages.add(m);
            }
            messages.sort((a, b) -> Beans.str(b, "addTime", "").compareTo(Beans.str(a, "addTime", "")));
            JsonArray titles = new JsonArray();
            for (JsonObject m : messages) titles.add(Beans.str(m, "title"));

            JsonObject out = new JsonObject();
            out.addProperty("waitPay", states[ORDER_TO_PAY]);
            out.addProperty("waitSendGoods", states[ORDER_TO_SHIP]);
            out.addProperty("waitTakeGoods", states[ORDER_TO_RECEIVE]);
            out.addProperty("orderRefunding", states[ORDER_REFUNDING]);
            out.addProperty("orderFinished", states[ORDER_FINISHED]);
            out.addProperty("coupon", coupons);
            out.add("message", titles);
            out.addProperty("contribution", Beans.integer(user, "contribution", 0));
            out.addProperty("concern", concern);
            out.addProperty("beanVermicelli", fans);
            out.addProperty("redPaper", Beans.str(user, "redPaper", "0.00"));
            out.addProperty("totalCommission", Beans.str(user, "totalCommission", "0.00"));
            out.addProperty("nowCommission", Beans.num(user, "nowCommission"));
            out.add("Traces", traces);
            return out;
        });

        // ToolMenuList: tool (type 1) and service (type 2) entries this user may see
        server.route("user/tool/list", req -> {
            JsonObject user = server.user(req);
            JsonObject out = new JsonObject();
            out.add("tool", Beans.menus(server, 1, user));
            out.add("service", Beans.menus(server, 2, user));
            return out;
        });

        // {type} -> ActivitiesInviteModel: the menu entries of that type and the user's invite code
        server.route("user/tool/posterList", req -> {
            JsonObject user = Beans.optUser(server, req);
            JsonObject out = new JsonObject();
            out.addProperty("inviteCode", Beans.str(user, "inviteCode"));
            out.add("list", Beans.menus(server, req.getInt("type", 5), user));
            return out;
        });

        // ApplyDataModel: an unpaid order for the host fee (an open one is reused)
        server.route("live/anchorUpgrade", req -> {
            JsonObject user = server.user(req);
            if (Beans.isMember(user)) throw new BackendServer.ApiError(500, "您已经是主播了");
            String userId = Beans.str(user, "userId");
            for (JsonObject order : Beans.list(server.array("payOrders"))) {
                if (userId.equals(Beans.str(order, "userId")) && Beans.integer(order, "payOrderState", 0) == 0) {
                    return order;
                }
            }
            JsonObject config = server.state.getAsJsonObject("config");
            String orderNumber = "AP" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                    + String.format("%04d", server.array("payOrders").size() + 1);
            JsonObject order = new JsonObject();
            order.addProperty("id", String.valueOf(server.array("payOrders").size() + 1));
            order.addProperty("orderNumber", orderNumber);
            order.addProperty("uniqueId", orderNumber);
            order.addProperty("body", "申请成为主播，支付开通费用后即可开播");
            order.addProperty("payMoney", Beans.num(config, "anchorFee"));
            order.addProperty("payOrderState", 0);
            order.addProperty("isDelete", 0);
            order.addProperty("payWay", "1");
            order.addProperty("createTime", Beans.now());
            order.addProperty("userId", Integer.parseInt(userId));
            server.array("payOrders").add(order);
            return order;
        });
    }

    /** MyUserLogistics of a shipped order: carrier, waybill, first goods image and latest trace. */
    private static JsonObject logistics(BackendServer server, JsonObject order) {
        JsonObject out = new JsonObject();
        out.addProperty("expressCompany", Beans.str(order, "expressCompany"));
        out.addProperty("LogisticCode", Beans.str(order, "logisticCode"));
        JsonArray items = order.getAsJsonArray("items");
        JsonObject goods = items == null || items.size() == 0 ? null
                : Beans.goods(server, Beans.str(items.get(0).getAsJsonObject(), "commodityId"));
        out.addProperty("httpAddress", Beans.str(goods, "thumbnail"));
        JsonArray traces = order.getAsJsonArray("traces");
        JsonObject latest = null;
        for (JsonObject t : Beans.list(traces)) {
            if (latest == null || Beans.str(t, "time", "").compareTo(Beans.str(latest, "time", "")) > 0) latest = t;
        }
        out.addProperty("newMessage", Beans.str(latest, "context"));
        return out;
    }
}
