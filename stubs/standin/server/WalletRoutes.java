package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the backend stand-in (see BackendServer): coupons, wallet, commissions and withdrawals.
 * "commissions" holds every income of a user: kind 1 recommend bonus, 2 sales payment, 3 share
 * rebate, 4 shopping rebate; status 0 waiting, 1 settled. What can be withdrawn is the settled sum
 * less the withdrawals ("withdrawals", state "1" waiting, "2" paid out).
 */
class WalletRoutes {

    static void register(BackendServer server) {
        server.seed("seed-wallet.json");
        // seed incomes marked "today" are dated now, so the wallet has today's earnings
        for (JsonObject c : Beans.list(server.array("commissions"))) {
            if (Beans.bool(c, "today")) {
                c.addProperty("addTime", Beans.now());
                c.remove("today");
            }
        }

        // PageBean<Coupon>: the user's unused coupons, valid ones first (ending soonest), then the expired
        server.route("personal/queryCouponsList", req -> {
            String userId = Beans.str(server.user(req), "userId");
            String now = Beans.now();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject c : Beans.list(server.array("userCoupons"))) {
                if (userId.equals(Beans.str(c, "userId")) && !Beans.bool(c, "state")) mine.add(c);
            }
            mine.sort(Comparator.comparing((JsonObject c) -> Beans.str(c, "endTime", "9").compareTo(now) <= 0)
                    .thenComparing(c -> Beans.str(c, "endTime", "9")));
            JsonArray all = new JsonArray();
            for (JsonObject c : mine) {
                JsonObject out = new JsonObject();
                out.addProperty("id", Beans.integer(c, "id", 0));
                out.addProperty("couponName", Beans.str(c, "couponName"));
                out.addProperty("couponMoney", Beans.integer(c, "couponMoney", 0));
                out.addProperty("rule", Beans.str(c, "rule"));
                out.addProperty("explain", Beans.str(c, "explain"));
                out.addProperty("imageUuid", Beans.str(c, "imageUuid", ""));
                out.addProperty("state", false);
                out.addProperty("deadline", Beans.str(c, "endTime", "9").compareTo(now) <= 0);
                for (String key : new String[]{"addTime", "startTime", "endTime"}) {
                    if (c.has(key)) out.addProperty(key, iso(Beans.str(c, key)));
                }
                all.add(out);
            }
            return BackendServer.page(all, req.getInt("pageCurr", 1), req.getInt("pageSize", 20));
        });

        // MyWalletData: the sums and the "去赚钱" entries (tool menus of type 3)
        server.route("personal/myWallet", req -> {
            JsonObject user = server.user(req);
            JsonObject out = new JsonObject();
            out.add("myWalletData", walletSum(server, Beans.str(user, "userId")));
            out.add("tool", Beans.menus(server, 3, user));
            return out;
        });

        // {status 0/1/2 all, yearMonth "yyyy-M" or "", pageCurr, pageSize} -> RecommendCommssionDetaileData
        server.route("commission/getRecommendCommssionByMonth", req -> {
            List<JsonObject> rows = incomes(server, req, 1);
            JsonObject out = new JsonObject();
            out.addProperty("amountSum", sum(rows));
            JsonArray list = new JsonArray();
            for (JsonObject c : pageOf(rows, req)) {
                JsonObject source = Beans.userById(server, Beans.str(c, "sourceUserId"));
                JsonObject r = new JsonObject();
                r.addProperty("amount", amount(c));
                r.addProperty("content", Beans.str(c, "content"));
                r.addProperty("headimgurl", Beans.str(source, "headimgurl"));
                r.addProperty("status", Beans.integer(c, "status", 0));
                r.addProperty("addTime", Beans.str(c, "addTime"));
                r.addProperty("yearMonth", minute(c));
                list.add(r);
            }
            out.add("recommendCommssionDetaile", list);
            return out;
        });

        // same params -> PaymentDetailsData: payments for goods sold in my store
        server.route("commission/getPaymentDetailsByYearMonth", req -> {
            List<JsonObject> rows = incomes(server, req, 2);
            JsonObject out = new JsonObject();
            out.addProperty("amountSum", sum(rows));
            JsonArray list = new JsonArray();
            for (JsonObject c : pageOf(rows, req)) {
                JsonObject r = new JsonObject();
                r.addProperty("amount", amount(c));
                r.addProperty("commodityName", Beans.str(c, "commodityName"));
                r.addProperty("thumbnail", Beans.str(c, "thumbnail"));
                r.addProperty("num", Beans.str(c, "num", "1"));
                r.addProperty("orderNumber", Beans.str(c, "orderNumber"));
                r.addProperty("orderTime", Beans.str(c, "addTime"));
                r.addProperty("status", Beans.integer(c, "status", 0));
                r.addProperty("yearMonth", minute(c));
                list.add(r);
            }
            out.add("paymentDetails", list);
            return out;
        });

        // same params -> CommissionDetailsData of the share rebates
        server.route("commission/getCommissionDetailsByYearMonth", req -> commissionDetails(server, req, 3));
        // same params -> CommissionDetailsData of the shopping rebates
        server.route("commission/getBuyPayment", req -> commissionDetails(server, req, 4));

        // CashTip: what can be withdrawn now and the fee in percent
        server.route("store/limitCommission", req -> {
            JsonObject user = server.user(req);
            JsonObject out = new JsonObject();
            out.addProperty("commission", String.format("%.2f", Beans.num(walletSum(server, Beans.str(user, "userId")), "canCommission")));
            out.addProperty("tax", Beans.str(cashConfig(server), "tax"));
            return out;
        });

        // {money, way 1 Alipay / 2 WeChat}: a waiting withdrawal of part of the settled balance
        server.route("store/applyCommission", req -> {
            JsonObject user = server.user(req);
            String userId = Beans.str(user, "userId");
            double money;
            try {
                money = Double.parseDouble(req.require("money", "请输入提现金额").trim());
            } catch (NumberFormatException e) {
                throw new BackendServer.ApiError(500, "请输入正确的提现金额");
            }
            int way = req.getInt("way", 2);
            double lowest = Beans.num(cashConfig(server), "lowest");
            if (money < lowest) throw new BackendServer.ApiError(500, "最低提现金额为" + (int) lowest + "元");
            if (!"1".equals(Beans.str(user, "autonym"))) throw new BackendServer.ApiError(500, "请您先实名认证才能提现");
            if (way == 2 && Beans.str(user, "openId1", "").isEmpty()) throw new BackendServer.ApiError(500, "请先绑定微信");
            if (money > Beans.num(walletSum(server, userId), "canCommission") + 0.0001) {
                throw new BackendServer.ApiError(500, "提现金额不能超过可提现金额");
            }
            JsonObject cash = new JsonObject();
            cash.addProperty("id", server.array("withdrawals").size() + 1);
            cash.addProperty("userId", userId);
            cash.addProperty("money", String.format("%.2f", money));
            cash.addProperty("way", String.valueOf(way));
            cash.addProperty("state", "1");
            cash.addProperty("addTime", Beans.now());
            server.array("withdrawals").add(cash);
            return "提现申请已提交";
        });

        // {state "" all, "1" waiting, "2" paid out} -> PageBean<Cash>, newest first
        server.route("store/depositCommission", req -> {
            String userId = Beans.str(server.user(req), "userId");
            String state = req.get("state");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject w : Beans.list(server.array("withdrawals"))) {
                if (!userId.equals(Beans.str(w, "userId"))) continue;
                if (state != null && !state.isEmpty() && !state.equals(Beans.str(w, "state"))) continue;
                mine.add(w);
            }
            mine.sort(Comparator.comparing((JsonObject w) -> Beans.str(w, "addTime")).reversed());
            JsonArray all = new JsonArray();
            for (JsonObject w : mine) {
                JsonObject r = new JsonObject();
                r.addProperty("money", Beans.str(w, "money"));
                r.addProperty("state", Beans.str(w, "state"));
                r.addProperty("way", Beans.str(w, "way"));
                r.addProperty("addTime", iso(Beans.str(w, "addTime")));
                all.add(r);
            }
            return BackendServer.page(all, req.getInt("pageCurr", 1), req.getInt("pageSize", 20));
        });

        // {autonym (real name), identityCard}: the real-name check before a withdrawal
        server.route("personal/autonymAttestation", req -> {
            JsonObject user = server.user(req);
            String name = req.require("autonym", "请输入姓名").trim();
            String card = req.require("identityCard", "请输入身份证号码").trim().toUpperCase();
            if (!card.matches("\\d{17}[\\dX]")) throw new BackendServer.ApiError(500, "身份证号码格式不正确");
            user.addProperty("autonym", "1");
            user.addProperty("realName", name);
            user.addProperty("identityCard", card);
            return "认证成功";
        });
    }

    /** MyWalletSum of a user, worked out from his incomes and withdrawals. */
    static JsonObject walletSum(BackendServer server, String userId) {
        double all = 0;
        double waiting = 0;
        double settled = 0;
        double today = 0;
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (JsonObject c : Beans.list(server.array("commissions"))) {
            if (!userId.equals(Beans.str(c, "userId"))) continue;
            double amount = Beans.num(c, "amount");
            all += amount;
            if (Beans.integer(c, "status", 0) == 1) settled += amount;
            else waiting += amount;
            if (Beans.str(c, "addTime", "").startsWith(day)) today += amount;
        }
        double withdrawn = 0;
        for (JsonObject w : Beans.list(server.array("withdrawals"))) {
            if (userId.equals(Beans.str(w, "userId"))) withdrawn += Beans.num(w, "money");
        }
        JsonObject out = new JsonObject();
        out.addProperty("allCommission", Beans.money(all));
        out.addProperty("waitCommission", Beans.money(waiting));
        out.addProperty("alreadyCommission", Beans.money(withdrawn));
        out.addProperty("canCommission", Beans.money(settled - withdrawn));
        out.addProperty("nowCommission", Beans.money(today));
        return out;
    }

    private static JsonObject commissionDetails(BackendServer server, BackendServer.Req req, int kind) {
        List<JsonObject> rows = incomes(server, req, kind);
        JsonObject out = new JsonObject();
        out.addProperty("commissionDetailsSum", sum(rows));
        JsonArray list = new JsonArray();
        for (JsonObject c : pageOf(rows, req)) {
            JsonObject r = new JsonObject();
            r.addProperty("amount", amount(c));
            r.addProperty("commodityName", Beans.str(c, "commodityName"));
            r.addProperty("content", Beans.str(c, "num", "1"));
            r.addProperty("label", Beans.integer(c, "label", 0));
            r.addProperty("orderNumber", Beans.str(c, "orderNumber"));
            r.addProperty("sourcesName", Beans.str(Beans.userById(server, Beans.str(c, "sourceUserId")), "nickname"));
            r.addProperty("status", Beans.integer(c, "status", 0));
            r.addProperty("thumbnail", Beans.str(c, "thumbnail"));
            r.addProperty("addTime", Beans.str(c, "addTime"));
            r.addProperty("yearMonth", minute(c));
            list.add(r);
        }
        out.add("commissionDetails", list);
        return out;
    }

    /** The user's incomes of one kind matching the status and month filters, newest first. */
    private static List<JsonObject> incomes(BackendServer server, BackendServer.Req req, int kind) {
        String userId = Beans.str(server.user(req), "userId");
        int status = req.getInt("status", 2);
        String month = month(req.get("yearMonth"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : Beans.list(server.array("commissions"))) {
            if (!userId.equals(Beans.str(c, "userId")) || Beans.integer(c, "kind", 0) != kind) continue;
            if (status != 2 && Beans.integer(c, "status", 0) != status) continue;
            if (month != null && !Beans.str(c, "addTime", "").startsWith(month)) continue;
            rows.add(c);
        }
        rows.sort((a, b) -> Beans.str(b, "addTime", "").compareTo(Beans.str(a, "addTime", "")));
        return rows;
    }

    /** "2024-6" or "2024-06" -> "2024-06-"; empty -> null (no month filter). */
    private static String month(String yearMonth) {
        if (yearMonth == null || yearMonth.trim().isEmpty()) return null;
        String[] parts = yearMonth.trim().split("-");
        try {
            return String.format("%04d-%02d-", Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
        } catch (RuntimeException e) {
            throw new BackendServer.ApiError(500, "日期格式错误");
        }
    }

    private static List<JsonObject> pageOf(List<JsonObject> rows, BackendServer.Req req) {
        JsonArray all = new JsonArray();
        rows.forEach(all::add);
        return Beans.list(BackendServer.page(all, req.getInt("pageCurr", 1), req.getInt("pageSize", 20)));
    }

    private static String sum(List<JsonObject> rows) {
        double total = 0;
        for (JsonObject c : rows) total += Beans.num(c, "amount");
        return String.format("%.2f", Beans.money(total));
    }

    private static String amount(JsonObject c) {
        return String.format("%.2f", Beans.num(c, "amount"));
    }

    private static String minute(JsonObject c) {
        String time = Beans.str(c, "addTime", "");
        return time.length() >= 16 ? time.substring(0, 16) : time;
    }

    private static JsonObject cashConfig(BackendServer server) {
        return server.state.getAsJsonObject("cashConfig");
    }

    /** A stored "yyyy-MM-dd HH:mm:ss" as ISO 8601 with the local offset, the form Gson reads into a Date. */
    private static String iso(String time) {
        Date date = Beans.parseTime(time);
        return date == null ? null : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(date);
    }
}
