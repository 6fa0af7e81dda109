package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Part of the backend stand-in (see BackendServer): host applications and promotion. An
 * application record in "applies" (seed-apply.json) holds the form (inviter code, contact,
 * contactWay, identityCode, pictureList, identity), its inviter (inviteUserId) and its review state
 * (audit 0 checking, 1 approved, 2 rejected, with the cause); the applicant's account audit follows
 * it. live/auditApply (the inviter's decision) is served by MineRoutes.
 */
class ApplyRoutes {

    static void register(BackendServer server) {
        server.seed("seed-apply.json");

        // ApplayInfo: the user's latest application, or no data when he never applied
        server.route("live/queryApply", req -> {
            JsonObject apply = latest(server, Beans.str(server.user(req), "userId"));
            if (apply == null) return null;
            JsonObject out = new JsonObject();
            for (String key : new String[]{"contact", "contactWay", "identity", "identityCode", "inviter", "cause"}) {
                out.addProperty(key, Beans.str(apply, key));
            }
            if (!apply.has("contact")) out.addProperty("contact", Beans.str(apply, "realName"));
            out.addProperty("audit", Beans.str(apply, "audit"));
            out.add("pictureList", apply.has("pictureList") ? apply.get("pictureList").deepCopy() : new JsonArray());
            return out;
        });

        // {files, inviter, identity, contact, identityCode, contactWay} -> ApplyDataModel: the fee to pay
        server.route("live/saveApply", req -> {
            JsonObject user = server.user(req);
            String userId = Beans.str(user, "userId");
            JsonObject last = latest(server, userId);
            if (Beans.isMember(user)) throw new BackendServer.ApiError(500, "您已经是主播了");
            if (last != null && Beans.integer(last, "audit", 0) == 0) throw new BackendServer.ApiError(500, "您的申请正在审核中");
            if (last != null && Beans.integer(last, "audit", 0) == 2) throw new BackendServer.ApiError(500, "您的申请未通过，请修改后重新提交");
            JsonObject apply = new JsonObject();
            apply.addProperty("userId", userId);
            fill(server, apply, req);
            apply.addProperty("addTime", Beans.now());
            server.array("applies").add(apply);
            user.addProperty("audit", "0");
            return feeOrder(server, userId);
        });

        // The same fields: a rejected application is corrected and goes back to review
        server.route("live/updateApply", req -> {
            JsonObject user = server.user(req);
            JsonObject apply = latest(server, Beans.str(user, "userId"));
            if (apply == null) throw new BackendServer.ApiError(500, "申请不存在");
            if (Beans.integer(apply, "audit", 0) != 2) throw new BackendServer.ApiError(500, "当前申请状态不可修改");
            fill(server, apply, req);
            apply.addProperty("cause", "");
            apply.addProperty("addTime", Beans.now());
            user.addProperty("audit", "0");
            return null;
        });

        // {type (audit state, empty for all), inviteCode} -> PageBean<CheckMessage>: the applications
        // the user invited, newest first
        server.route("live/queryAuditApply", req -> {
            JsonObject me = server.user(req);
            String inviteCode = req.get("inviteCode");
            if (inviteCode != null && !inviteCode.isEmpty() && !inviteCode.equals(Beans.str(me, "inviteCode"))) {
                throw new BackendServer.ApiError(500, "邀请码错误");
            }
            String type = req.get("type");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : Beans.list(server.array("applies"))) {
                if (!Beans.str(me, "userId").equals(Beans.str(a, "inviteUserId"))) continue;
                if (type != null && !type.isEmpty() && !type.equals(Beans.str(a, "audit"))) continue;
                rows.add(a);
            }
            rows.sort((x, y) -> Beans.str(y, "addTime").compareTo(Beans.str(x, "addTime")));
            JsonArray out = new JsonArray();
            for (JsonObject a : rows) {
                JsonObject applicant = Beans.userById(server, Beans.str(a, "userId"));
                JsonObject inviter = Beans.userById(server, Beans.str(a, "inviteUserId"));
                JsonObject m = new JsonObject();
                m.addProperty("userId", Beans.str(a, "userId"));
                m.addProperty("audit", Beans.integer(a, "audit", 0));
                m.addProperty("cause", Beans.str(a, "cause"));
                m.addProperty("addTime", isoTime(Beans.str(a, "addTime")));
                m.addProperty("realName", Beans.str(a, "realName", Beans.str(a, "contact")));
                m.addProperty("nickname", Beans.str(applicant, "nickname"));
                m.addProperty("phoneNumber", Beans.str(applicant, "phoneNumber"));
                m.addProperty("headimgurl", Beans.str(applicant, "headimgurl"));
                m.addProperty("inviteUserId", Beans.str(inviter, "userId"));
                m.addProperty("inviteNickName", Beans.str(inviter, "nickname"));
                m.addProperty("invitePhoneNumber", Beans.str(inviter, "phoneNumber"));
                m.addProperty("inviteHeadImgUrl", Beans.str(inviter, "headimgurl"));
                out.add(m);
            }
            return out;
        });

        // JSON ApplyDataModel {orderNumber, payWay, platform} -> PayWayE: the WeChat prepay of the
        // unpaid fee order; the order stays unpaid until a payment is reported
        server.route("userestate/storePayOrder", req -> {
            String userId = Beans.str(server.user(req), "userId");
            String orderNumber = req.require("orderNumber", "订单不存在");
            JsonObject order = BackendServer.findBy(server.array("payOrders"), "orderNumber", orderNumber);
            if (order == null || !userId.equals(Beans.str(order, "userId"))) throw new BackendServer.ApiError(500, "订单不存在");
            if (Beans.integer(order, "payOrderState", 0) != 0) throw new BackendServer.ApiError(500, "订单已支付");
            if (!"1".equals(req.get("payWay"))) throw new BackendServer.ApiError(500, "暂不支持该支付方式");
            // WeChat Pay hands out prepay ids only through its own unified-order API; this one is
            // made up locally, so no real WeChat payment can follow from it.
            String prepayId = "wx" + UUID.randomUUID().toString().replace("-", "");
            order.addProperty("prepayId", prepayId);
            order.addProperty("platform", req.get("platform"));
            JsonObject pay = new JsonObject();
            pay.addProperty("appid", "YOUR_WECHAT_APP_ID");
            pay.addProperty("partnerid", "1900000109");
            pay.addProperty("prepayid", prepayId);
            pay.addProperty("noncestr", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.addProperty("package", "Sign=WXPay");
            // This sign is only the hex hashCode of the prepay id and the order number. A real
            // WeChat Pay sign is a digest of the payment fields, keyed with the merchant's API
            // key.
            pay.addProperty("sign", Integer.toHexString((prepayId + orderNumber).hashCode()).toUpperCase());
            return pay;
        });
    }

    static JsonObject latest(BackendServer server, String userId) {
        JsonObject found = null;
        for (JsonObject a : Beans.list(server.array("applies"))) {
            if (userId.equals(Beans.str(a, "userId"))) found = a;
        }
        return found;
    }

    /** Checks the form as the app's screen does and copies it into the record, in review again. */
    private static void fill(BackendServer server, JsonObject apply, BackendServer.Req req) {
        String inviter = req.require("inviter", "请输入邀请码").trim();
        String contact = req.require("contact", "请输入联系人姓名").trim();
        String contactWay = req.require("contactWay", "请输入联系电话").trim();
        String identityCode = req.require("identityCode", "请输入身份证号码").trim();
        if (identityCode.length() < 15) throw new BackendServer.ApiError(500, "身份证号码格式不正确");
        String files = req.require("files", "请上传身份证照片");
        String[] pictures = files.split(",");
        if (pictures.length != 2) throw new BackendServer.ApiError(500, "请上传身份证正反面照片");
        JsonObject inviteUser = BackendServer.findBy(server.array("users"), "inviteCode", inviter);
        if (inviteUser == null) throw new BackendServer.ApiError(500, "邀请码不存在");
        if (Beans.str(inviteUser, "userId").equals(Beans.str(apply, "userId"))) {
            throw new BackendServer.ApiError(500, "不能填写自己的邀请码");
        }
        JsonArray pictureList = new JsonArray();
        for (String p : pictures) pictureList.add(p.trim());
        apply.addProperty("inviter", inviter);
        apply.addProperty("inviteUserId", Beans.str(inviteUser, "userId"));
        apply.addProperty("identity", req.get("identity") == null ? "3" : req.get("identity"));
        apply.addProperty("contact", contact);
        apply.addProperty("realName", contact);
        apply.addProperty("contactWay", contactWay);
        apply.addProperty("identityCode", identityCode);
        apply.add("pictureList", pictureList);
        apply.addProperty("audit", 0);
    }

    /** The user's open (unpaid) fee order, or a new one of the configured fee. */
    static JsonObject feeOrder(BackendServer server, String userId) {
        for (JsonObject order : Beans.list(server.array("payOrders"))) {
            if (userId.equals(Beans.str(order, "userId")) && Beans.integer(order, "payOrderState", 0) == 0) return order;
        }
        String orderNumber = "AP" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                + String.format("%04d", server.array("payOrders").size() + 1);
        JsonObject order = new JsonObject();
        order.addProperty("id", String.valueOf(server.array("payOrders").size() + 1));
        order.addProperty("orderNumber", orderNumber);
        order.addProperty("uniqueId", orderNumber);
        order.addProperty("body", "申请成为主播，支付开通费用后即可开播");
        order.addProperty("payMoney", Beans.num(server.state.getAsJsonObject("config"), "anchorFee"));
        order.addProperty("payOrderState", 0);
        order.addProperty("isDelete", 0);
        order.addProperty("payWay", "1");
        order.addProperty("createTime", Beans.now());
        order.addProperty("userId", Integer.parseInt(userId));
        server.array("payOrders").add(order);
        return order;
    }

    /** "yyyy-MM-dd HH:mm:ss" as ISO 8601 with the zone, which Gson reads into a java.util.Date. */
    static String isoTime(String time) {
        Date date = Beans.parseTime(time);
        return date == null ? null : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(date);
    }
}
