package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend stand-in (see BackendServer): the mine tab: the user's counts, the tool
 * menus, the live home's brand menu and the host application order; fans and follows, the
 * message list and the check of the applications ("applies") of users one invited.
 */
class MineRoutes {

    // Order states of "orders": 1 to pay, 2 to ship, 3 to receive, 4 finished, 5 refunding
    static final int ORDER_TO_PAY = 1;
    static final int ORDER_TO_SHIP = 2;
    static final int ORDER_TO_RECEIVE = 3;
    static final int ORDER_FINISHED = 4;
    static final int ORDER_REFUNDING = 5;

    static void register(BackendServer server) {
        server.seed("seed-mine.json");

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
            long concern = Beans.followCount(server, "userId", userId);
            long fans = Beans.followCount(server, "followUserId", userId);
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
            JsonObject sum = WalletRoutes.walletSum(server, userId);
            out.addProperty("totalCommission", String.format("%.2f", Beans.num(sum, "allCommission")));
            out.addProperty("nowCommission", Beans.num(sum, "nowCommission"));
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

        // {current, size} -> PageBean<ContactFocusModel>: who follows me, newest first
        server.route("personal/fanesList", req -> follows(server, req, "followUserId", "userId"));
        // {current, size} -> PageBean<ContactFocusModel>: whom I follow, newest first
        server.route("personal/myConcernsList", req -> follows(server, req, "userId", "followUserId"));

        // {current, size} -> PageBean<ContactFocusModel>: the hosts, most fans first, marked when followed
        server.route("personal/recommendList", req -> {
            String userId = Beans.str(server.user(req), "userId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : Beans.list(server.array("users"))) {
                if (Beans.isMember(u) && !userId.equals(Beans.str(u, "userId"))) {
                    rows.add(contact(server, userId, Beans.str(u, "userId"), null));
                }
            }
            rows.sort((a, b) -> Long.compare(b.get("userFanes").getAsLong(), a.get("userFanes").getAsLong()));
            return page(rows, req);
        });

        // {type 1 follow / 0 unfollow, liveUserId}
        server.route("live/concernLive", req -> {
            String userId = Beans.str(server.user(req), "userId");
            String type = req.get("type");
            String liveUserId = req.require("liveUserId", "主播不存在");
            if (Beans.userById(server, liveUserId) == null) throw new BackendServer.ApiError(500, "主播不存在");
            JsonObject follow = null;
            for (JsonObject f : Beans.list(server.array("follows"))) {
                if (userId.equals(Beans.str(f, "userId")) && liveUserId.equals(Beans.str(f, "followUserId"))) follow = f;
            }
            if ("1".equals(type)) {
                if (userId.equals(liveUserId)) throw new BackendServer.ApiError(500, "不能关注自己");
                if (follow != null) throw new BackendServer.ApiError(500, "已关注该主播");
                follow = new JsonObject();
                follow.addProperty("userId", userId);
                follow.addProperty("followUserId", liveUserId);
                follow.addProperty("addTime", Beans.now());
                server.array("follows").add(follow);
                return "关注成功";
            }
            if (!"0".equals(type)) throw new BackendServer.ApiError(500, "参数错误");
            if (follow == null) throw new BackendServer.ApiError(500, "未关注该主播");
            server.array("follows").remove(follow);
            return "取消关注成功";
        });

        // {userId, audit 1 agree / 2 reject, cause}: the inviter decides on a pending application
        server.route("live/auditApply", req -> {
            String me = Beans.str(server.user(req), "userId");
            String userId = req.require("userId", "申请不存在");
            int audit = req.getInt("audit", 0);
            JsonObject apply = null;
            for (JsonObject a : Beans.list(server.array("applies"))) {
                if (userId.equals(Beans.str(a, "userId")) && Beans.integer(a, "audit", 0) == 0) apply = a;
            }
            if (apply == null) throw new BackendServer.ApiError(500, "申请不存在或已审核");
            if (!me.equals(Beans.str(apply, "inviteUserId"))) throw new BackendServer.ApiError(500, "无权审核该申请");
            if (audit != 1 && audit != 2) throw new BackendServer.ApiError(500, "参数错误");
            String cause = req.get("cause") == null ? "" : req.get("cause").trim();
            if (audit == 2 && cause.isEmpty()) throw new BackendServer.ApiError(500, "请填写拒绝原因");
            apply.addProperty("audit", audit);
            apply.addProperty("cause", cause);
            apply.addProperty("auditTime", Beans.now());
            Beans.userById(server, userId).addProperty("audit", String.valueOf(audit));
            if (audit == 1) {
                JsonObject applicant = Beans.userById(server, userId);
                applicant.addProperty("audit", "1");
                applicant.addProperty("identity", Beans.str(apply, "identity", "3"));
            }
            return "审核成功";
        });

        // ApplyDataModel: an unpaid order for the host fee (an open one is reused); a trainee host
        // (identity 4) pays it to upgrade, full hosts are refused
        server.route("live/anchorUpgrade", req -> {
            JsonObject user = server.user(req);
            if (Beans.isMember(user) && !"4".equals(Beans.str(user, "identity"))) throw new BackendServer.ApiError(500, "您已经是主播了");
            return ApplyRoutes.feeOrder(server, Beans.str(user, "userId"));
        });
    }

    /** share/queryMessage with {type, pageCurr, pageSize}: a page of the user's messages of that type, newest first. */
    static JsonArray messages(BackendServer server, BackendServer.Req req) {
        String userId = Beans.str(server.user(req), "userId");
        String type = req.get("type");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : Beans.list(server.array("messages"))) {
            if (!userId.equals(Beans.str(m, "userId"))) continue;
            if (type != null && !type.isEmpty() && !type.equals(Beans.str(m, "type", "1"))) continue;
            JsonObject out = new JsonObject();
            out.addProperty("type", Beans.str(m, "type", "1"));
            out.addProperty("addTime", Beans.str(m, "addTime"));
            out.addProperty("title", Beans.str(m, "title"));
            out.addProperty("content", Beans.str(m, "content", ""));
            out.addProperty("imageUrl", Beans.str(m, "imageUrl", ""));
            rows.add(out);
        }
        rows.sort((a, b) -> Beans.str(b, "addTime", "").compareTo(Beans.str(a, "addTime", "")));
        JsonArray all = new JsonArray();
        rows.forEach(all::add);
        return BackendServer.page(all, req.getInt("pageCurr", 1), req.getInt("pageSize", 20));
    }

    /**
     * The follows whose {@code mineKey} is the user, newest first, each as the user sees the one
     * under {@code otherKey}: fans (followUserId mine, userId theirs) or follows (the other way).
     */
    private static JsonArray follows(BackendServer server, BackendServer.Req req, String mineKey, String otherKey) {
        String userId = Beans.str(server.user(req), "userId");
        List<JsonObject> follows = Beans.list(server.array("follows"));
        follows.sort((a, b) -> Beans.str(b, "addTime", "").compareTo(Beans.str(a, "addTime", "")));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : follows) {
            if (userId.equals(Beans.str(f, mineKey))) {
                rows.add(contact(server, userId, Beans.str(f, otherKey), Beans.str(f, "addTime")));
            }
        }
        return page(rows, req);
    }

    private static JsonArray page(List<JsonObject> rows, BackendServer.Req req) {
        JsonArray all = new JsonArray();
        rows.forEach(all::add);
        return BackendServer.page(all, req.getInt("current", 1), req.getInt("size", 20));
    }

    /** ContactFocusModel of another user as I see him: his counts and whether I follow him. */
    private static JsonObject contact(BackendServer server, String me, String otherId, String since) {
        JsonObject other = Beans.userById(server, otherId);
        long fans = Beans.followCount(server, "followUserId", otherId);
        long concerns = Beans.followCount(server, "userId", otherId);
        boolean followed = Beans.follows(server, me, otherId);
        JsonObject out = new JsonObject();
        out.addProperty("id", Integer.parseInt(otherId));
        out.addProperty("nickname", Beans.str(other, "nickname"));
        out.addProperty("headimgurl", Beans.str(other, "headimgurl"));
        out.addProperty("signature", Beans.str(other, "signature", ""));
        out.addProperty("identity", Beans.str(other, "identity"));
        out.addProperty("sex", Beans.integer(other, "sex", 0));
        out.addProperty("isConcerne", followed ? 1 : 0);
        out.addProperty("userFanes", fans);
        out.addProperty("userConcernes", concerns);
        if (since != null) out.addProperty("concernTime", since);
        return out;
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
