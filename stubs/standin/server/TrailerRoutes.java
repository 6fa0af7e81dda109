package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Part of the backend stand-in (see BackendServer): trailers and their reminders: the host's
 * trailers and the ones the user asked to be reminded of (grouped by day), creating and removing
 * trailers, setting and cancelling reminders, a trailer's details, goods and its host's replays.
 */
class TrailerRoutes {

    /** Waiting trailers a host may have at once. */
    static final int MAX_WAITING = 3;
    static final String FULL = "当前您的预告创建次数已满，请先开播完成现有的预告";

    static void register(BackendServer server) {
        // {pageCurr, pageSize} -> PageBean<TrailerDataModel>: the host's trailers by day
        server.route("notice/noticePageList", req -> {
            JsonObject user = server.user(req);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject t : Beans.list(server.array("trailers"))) {
                if (Beans.str(user, "userId").equals(Beans.str(t, "userId"))) mine.add(t);
            }
            return byDay(server, mine, user, req);
        });

        // {pageCurr, pageSize} -> PageBean<TrailerDataModel>: the trailers the user asked to be reminded of
        server.route("notice/noticeByUserIdPageList", req -> {
            JsonObject user = server.user(req);
            List<JsonObject> reminded = new ArrayList<>();
            for (JsonObject r : Beans.list(server.array("noticeReminders"))) {
                if (!Beans.str(user, "userId").equals(Beans.str(r, "userId"))) continue;
                JsonObject t = find(server, Beans.str(r, "noticeId"));
                if (t != null) reminded.add(t);
            }
            return byDay(server, reminded, user, req);
        });

        // -> Boolean: whether the host may publish another trailer
        server.route("notice/isAddNotice", req -> {
            JsonObject user = server.user(req);
            if (!Beans.isMember(user)) throw new BackendServer.ApiError(500, "您还不是主播，不能发布预告");
            return waiting(server, Beans.str(user, "userId")) < MAX_WAITING;
        });

        // TrailerModel {noticeTopic, noticeViceTopic, noticeType (column), liveTime, files (cover), commodityIdList}
        // -> the TrailerModel created
        server.route("notice/createNotice", req -> {
            JsonObject user = server.user(req);
            if (!Beans.isMember(user)) throw new BackendServer.ApiError(500, "您还不是主播，不能发布预告");
            String topic = req.require("noticeTopic", "请填写直播主题").trim();
            Date time = Beans.parseTime(req.require("liveTime", "请选择开播时间"));
            if (time == null) throw new BackendServer.ApiError(500, "开播时间格式有误");
            if (time.getTime() <= System.currentTimeMillis()) throw new BackendServer.ApiError(500, "开播时间不能早于当前时间");
            String cover = req.require("files", "请设置开播封面图");
            String column = req.require("noticeType", "请选择开播类型");
            if (BackendServer.findBy(server.array("liveColumns"), "columnId", column) == null) {
                throw new BackendServer.ApiError(500, "开播类型不存在");
            }
            String userId = Beans.str(user, "userId");
            if (waiting(server, userId) >= MAX_WAITING) throw new BackendServer.ApiError(500, FULL);
            JsonArray goodsIds = new JsonArray();
            if (req.json.has("commodityIdList") && req.json.get("commodityIdList").isJsonArray()) {
                for (JsonElement e : req.json.getAsJsonArray("commodityIdList")) {
                    JsonObject goods = Beans.goods(server, e.getAsString());
                    if (goods == null || !Beans.onShelves(goods)) throw new BackendServer.ApiError(500, "商品已下架");
                    goodsIds.add(e.getAsLong());
                }
            }
            long id = 30000;
            for (JsonObject t : Beans.list(server.array("trailers"))) id = Math.max(id, Long.parseLong(Beans.str(t, "id")));
            JsonObject t = new JsonObject();
            t.addProperty("id", String.valueOf(id + 1));
            t.addProperty("userId", userId);
            t.addProperty("noticeTopic", topic);
            t.addProperty("noticeViceTopic", req.get("noticeViceTopic"));
            t.addProperty("noticeCover", cover);
            t.addProperty("files", cover);
            t.addProperty("liveTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(time));
            t.addProperty("noticeStatus", LiveRoutes.STATUS_WAITING);
            t.addProperty("noticeType", column);
            t.add("commodityIdList", goodsIds);
            t.addProperty("addTime", Beans.now());
            server.array("trailers").add(t);
            return LiveRoutes.trailer(server, t, user);
        });

        // {id}: the host removes a trailer and the reminders set for it
        server.route("notice/removeNotice", req -> {
            JsonObject user = server.user(req);
            JsonObject t = find(server, req.require("id", "预告不存在"));
            if (t == null || !Beans.str(user, "userId").equals(Beans.str(t, "userId"))) {
                throw new BackendServer.ApiError(500, "预告不存在");
            }
            if (LiveRoutes.status(server, t) == LiveRoutes.STATUS_LIVE) {
                throw new BackendServer.ApiError(500, "预告正在直播，不能删除");
            }
            server.array("trailers").remove(t);
            for (JsonObject r : LiveRoutes.reminders(server, Beans.str(t, "id"))) server.array("noticeReminders").remove(r);
            return "删除成功";
        });

        // {id} -> TrailerModel
        server.route("notice/noticeDetails", req -> {
            JsonObject t = find(server, req.require("id", "预告不存在"));
            if (t == null) throw new BackendServer.ApiError(500, "预告不存在");
            return LiveRoutes.trailer(server, t, Beans.optUser(server, req));
        });

        // {noticeId, userName, isRemind}: the user asks to be reminded when the trailer goes live
        server.route("notice/addNoticeDetails", req -> {
            JsonObject user = server.user(req);
            JsonObject t = find(server, req.require("noticeId", "预告不存在"));
            if (t == null) throw new BackendServer.ApiError(500, "预告不存在");
            String userId = Beans.str(user, "userId");
            if (userId.equals(Beans.str(t, "userId"))) throw new BackendServer.ApiError(500, "不能预约自己的直播");
            if (LiveRoutes.status(server, t) != LiveRoutes.STATUS_WAITING) {
                throw new BackendServer.ApiError(500, "预告已开播或已结束");
            }
            if (reminder(server, Beans.str(t, "id"), userId) != null) throw new BackendServer.ApiError(500, "您已预约过该直播");
            JsonObject r = new JsonObject();
            r.addProperty("noticeId", Beans.str(t, "id"));
            r.addProperty("userId", userId);
            r.addProperty("userName", req.get("userName"));
            r.addProperty("addTime", Beans.now());
            server.array("noticeReminders").add(r);
            return "预约成功";
        });

        // {id} (the trailer's): the user cancels the reminder
        server.route("notice/removeNoticeDetails", req -> {
            JsonObject user = server.user(req);
            JsonObject r = reminder(server, req.require("id", "预告不存在"), Beans.str(user, "userId"));
            if (r == null) throw new BackendServer.ApiError(500, "您还未预约该直播");
            server.array("noticeReminders").remove(r);
            return "已取消预约";
        });

        // {noticeId, current, size} -> PageBean<RoomGood>: the goods of the trailer's shopping bag
        server.route("notice/noticeLiveCommodity", req -> {
            JsonObject t = find(server, req.require("noticeId", "预告不存在"));
            if (t == null) throw new BackendServer.ApiError(500, "预告不存在");
            JsonArray out = new JsonArray();
            if (t.has("commodityIdList")) {
                for (JsonElement e : t.getAsJsonArray("commodityIdList")) {
                    JsonObject goods = Beans.goods(server, e.getAsString());
                    if (goods == null || !Beans.onShelves(goods)) continue;
                    JsonObject g = new JsonObject();
                    g.addProperty("commodityId", Beans.str(goods, "commodityId"));
                    g.addProperty("commodityName", Beans.str(goods, "commodityName"));
                    g.addProperty("thumbnail", Beans.str(goods, "thumbnail"));
                    g.addProperty("livePrice", Beans.str(goods, "livePrice"));
                    g.addProperty("originalPrice", Beans.str(goods, "originalPrice"));
                    out.add(g);
                }
            }
            return BackendServer.page(out, req.getInt("current", 1), req.getInt("size", 20));
        });

        // {userId, pageCurr, pageSize} -> PageBean<Room>: the host's replays, newest first
        server.route("notice/noticeBackList", req -> {
            String userId = req.require("userId", "主播不存在");
            JsonArray out = new JsonArray();
            for (JsonElement e : LiveRoutes.replays(server, null)) {
                if (userId.equals(Beans.str(e.getAsJsonObject(), "liveUserId"))) out.add(e);
            }
            return BackendServer.page(out, req.getInt("pageCurr", 1), req.getInt("pageSize", 20));
        });
    }

    static JsonObject find(BackendServer server, String id) {
        return BackendServer.findBy(server.array("trailers"), "id", id);
    }

    private static JsonObject reminder(BackendServer server, String noticeId, String userId) {
        for (JsonObject r : LiveRoutes.reminders(server, noticeId)) {
            if (userId.equals(Beans.str(r, "userId"))) return r;
        }
        return null;
    }

    private static int waiting(BackendServer server, String userId) {
        int n = 0;
        for (JsonObject t : Beans.list(server.array("trailers"))) {
            if (userId.equals(Beans.str(t, "userId")) && LiveRoutes.status(server, t) == LiveRoutes.STATUS_WAITING) n++;
        }
        return n;
    }

    /** The trailers as TrailerDataModel groups {time, list} by day (latest day first, each day by time), paged by group. */
    private static JsonArray byDay(BackendServer server, List<JsonObject> trailers, JsonObject user, BackendServer.Req req) {
        trailers.sort((a, b) -> Beans.str(a, "liveTime", "").compareTo(Beans.str(b, "liveTime", "")));
        Map<String, JsonArray> days = new TreeMap<>((a, b) -> b.compareTo(a));
        for (JsonObject t : trailers) {
            String day = Beans.str(t, "liveTime", "").split(" ")[0];
            days.computeIfAbsent(day, k -> new JsonArray()).add(LiveRoutes.trailer(server, t, user));
        }
        JsonArray groups = new JsonArray();
        for (Map.Entry<String, JsonArray> e : days.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("time", e.getKey());
            group.add("list", e.getValue());
            groups.add(group);
        }
        return BackendServer.page(groups, req.getInt("pageCurr", 1), req.getInt("pageSize", 20));
    }
}
