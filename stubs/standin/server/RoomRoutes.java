package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend stand-in (see BackendServer): inside a live room: entering, chat lines,
 * likes, members, the contribution/share/prize rankings, the PK anchor list, reports and
 * feedback. Room state of its own is in seed-room.json (roomMembers, roomTalks,
 * roomContributions, roomShares, roomPrizes); reports and mixStreams are what it is sent.
 */
class RoomRoutes {

    /** Chat lines a room's detail carries back to a new viewer. */
    static final int TALKS_SHOWN = 20;
    /** Avatars of the members shown in the room's head list. */
    static final int HEADS_SHOWN = 3;

    static void register(BackendServer server) {
        server.seed("seed-room.json");

        // {type: 1 host, 2 audience, liveId} -> RoomDetail; an audience user enters the room
        server.route("live/queryLiveDetails", req -> {
            JsonObject user = Beans.optUser(server, req);
            JsonObject room = room(server, req);
            if (user != null && req.getInt("type", 2) == 2) enter(server, room, user);
            JsonObject out = Beans.room(server, room);
            String liveId = Beans.str(room, "liveId");
            out.addProperty("roomId", Beans.str(room, "liveNumber"));
            out.addProperty("concerns", Long.parseLong(Beans.str(room, "assist", "0")));
            out.addProperty("isConcerns", user != null && Beans.follows(server, Beans.str(user, "userId"), Beans.str(room, "userId")) ? "1" : "0");
            List<JsonObject> talks = new ArrayList<>();
            for (JsonObject t : Beans.list(server.array("roomTalks"))) {
                if (liveId.equals(Beans.str(t, "liveId"))) talks.add(t);
            }
            JsonArray talkList = new JsonArray();
            for (JsonObject t : talks.subList(Math.max(0, talks.size() - TALKS_SHOWN), talks.size())) {
                JsonObject speaker = Beans.userById(server, Beans.str(t, "userId"));
                JsonObject msg = new JsonObject();
                msg.addProperty("nickname", Beans.str(speaker, "nickname"));
                msg.addProperty("headimgurl", Beans.str(speaker, "headimgurl"));
                msg.addProperty("content", Beans.str(t, "content"));
                msg.addProperty("msgType", 1);
                talkList.add(msg);
            }
            out.add("talkList", talkList);
            return out;
        });

        // {liveId}: the user enters the room (a member, one more visit)
        server.route("live/entranceLive", req -> {
            enter(server, room(server, req), server.user(req));
            return null;
        });

        // {liveId, content}: a chat line said in the room
        server.route("live/dynamicLive", req -> {
            JsonObject user = server.user(req);
            JsonObject room = room(server, req);
            String content = req.require("content", "请输入内容").trim();
            JsonObject talk = new JsonObject();
            talk.addProperty("liveId", Beans.str(room, "liveId"));
            talk.addProperty("userId", Beans.str(user, "userId"));
            talk.addProperty("content", content);
            talk.addProperty("addTime", Beans.now());
            server.array("roomTalks").add(talk);
            return null;
        });

        // {liveId, saluteCount} -> RoomUpdateNumberModel: adds the user's likes (0 only reads the
        // counts), with the room's visits, its prizes on offer now and its members' avatars
        server.route("live/saluteLive", req -> {
            JsonObject user = server.user(req);
            JsonObject room = room(server, req);
            String liveId = Beans.str(room, "liveId");
            int count = req.getInt("saluteCount", 0);
            if (count < 0) throw new BackendServer.ApiError(500, "点赞数不正确");
            if (count > 0) {
                room.addProperty("praise", (long) Beans.num(room, "praise") + count);
                JsonObject row = row(server.array("roomContributions"), liveId, Beans.str(user, "userId"));
                row.addProperty("contribution", (long) Beans.num(row, "contribution") + count);
            }
            JsonObject out = new JsonObject();
            out.addProperty("praise", String.valueOf((long) Beans.num(room, "praise")));
            out.addProperty("assist", Beans.str(room, "assist", "0"));
            JsonArray discount = new JsonArray();
            String now = Beans.now();
            for (JsonObject p : prizes(server, liveId)) {
                if (Beans.str(p, "beginTime").compareTo(now) > 0 || Beans.str(p, "endTime").compareTo(now) < 0) continue;
                JsonObject goods = Beans.roomGoods(server, Beans.goods(server, Beans.str(p, "commodityId")), Beans.str(room, "userId"));
                goods.addProperty("id", Beans.str(p, "id"));
                goods.addProperty("type", Beans.str(p, "type"));
                goods.addProperty("servantsPrice", Beans.str(p, "price"));
                discount.add(goods);
            }
            out.add("discount", discount);
            JsonArray heads = new JsonArray();
            List<JsonObject> members = members(server, liveId);
            for (int i = members.size() - 1; i >= 0 && heads.size() < HEADS_SHOWN; i--) {
                heads.add(Beans.str(Beans.userById(server, Beans.str(members.get(i), "userId")), "headimgurl"));
            }
            out.add("userLiveList", heads);
            return out;
        });

        // {liveId, current, size} -> PageBean<LivePersonnelRankingModel>, most likes first
        server.route("user/livetotal/contributionList", req -> ranking(server, req, "roomContributions", "contribution"));

        // {liveId, current, size} -> PageBean<LivePersonnelRankingModel>, most shares first
        server.route("user/livetotal/shareList", req -> ranking(server, req, "roomShares", "share"));

        // {liveId, current, size} -> PageBean<LivePrizeModel>: the room's prizes, soonest first
        server.route("live/discount/list", req -> {
            JsonObject room = room(server, req);
            List<JsonObject> prizes = prizes(server, Beans.str(room, "liveId"));
            prizes.sort((a, b) -> Beans.str(a, "beginTime").compareTo(Beans.str(b, "beginTime")));
            JsonArray out = new JsonArray();
            for (JsonObject p : prizes) {
                JsonObject goods = Beans.goods(server, Beans.str(p, "commodityId"));
                JsonObject prize = new JsonObject();
                for (String key : new String[]{"id", "liveId", "type", "commodityId", "price", "description", "beginTime", "endTime"}) {
                    prize.addProperty(key, Beans.str(p, key));
                }
                prize.addProperty("commodityName", Beans.str(goods, "commodityName"));
                prize.addProperty("thumbnail", Beans.str(goods, "thumbnail"));
                prize.addProperty("livePrice", Beans.str(goods, "livePrice"));
                prize.addProperty("liveUserId", Beans.str(room, "userId"));
                prize.addProperty("isDiscount", Beans.integer(p, "isDiscount", 0));
                out.add(prize);
            }
            return BackendServer.page(out, req.getInt("current", 1), req.getInt("size", 20));
        });

        // {liveId, content}: a report of the room with its reason
        server.route("live/reportLive", req -> {
            JsonObject user = server.user(req);
            JsonObject room = room(server, req);
            JsonObject report = new JsonObject();
            report.addProperty("liveId", Beans.str(room, "liveId"));
            report.addProperty("userId", Beans.str(user, "userId"));
            report.addProperty("content", req.require("content", "请选择举报原因"));
            report.addProperty("addTime", Beans.now());
            server.array("reports").add(report);
            return null;
        });

        // {pageCurr, pageSize, search} -> PageBean<AnchorInfo>: the other hosts now living, found
        // by name or room number
        server.route("live/inviteAnchor", req -> {
            JsonObject user = server.user(req);
            String search = req.get("search");
            JsonArray out = new JsonArray();
            for (JsonObject r : Beans.list(server.array("rooms"))) {
                if (Beans.integer(r, "state", 0) != LiveRoutes.STATE_LIVING) continue;
                if (Beans.str(user, "userId").equals(Beans.str(r, "userId"))) continue;
                JsonObject anchor = Beans.userById(server, Beans.str(r, "userId"));
                if (search != null && !search.isEmpty() && !Beans.str(anchor, "nickname", "").contains(search)
                        && !Beans.str(r, "liveNumber").equals(search)) {
                    continue;
                }
                JsonObject info = new JsonObject();
                info.addProperty("userID", Beans.str(r, "userId"));
                info.addProperty("liveID", Beans.str(r, "liveId"));
                info.addProperty("userName", Beans.str(anchor, "nickname"));
                info.addProperty("userAvatar", Beans.str(anchor, "headimgurl"));
                info.addProperty("accelerateURL", Beans.str(Beans.room(server, r), "transmitStream"));
                out.add(info);
            }
            return BackendServer.page(out, req.getInt("pageCurr", 1), req.getInt("pageSize", 20));
        });

        // JSON {mainLiveId, beLiveId}: mixes the PK partner's stream into the host's room
        server.route("live/createCommonMixStream", req -> {
            server.user(req);
            JsonObject main = BackendServer.findBy(server.array("rooms"), "liveId", req.require("mainLiveId", "直播间不存在"));
            JsonObject be = BackendServer.findBy(server.array("rooms"), "liveId", req.require("beLiveId", "直播间不存在"));
            if (main == null || be == null) throw new BackendServer.ApiError(500, "直播间不存在");
            JsonObject mix = new JsonObject();
            mix.addProperty("mainLiveId", Beans.str(main, "liveId"));
            mix.addProperty("beLiveId", Beans.str(be, "liveId"));
            mix.addProperty("addTime", Beans.now());
            server.array("mixStreams").add(mix);
            return null;
        });
    }

    private static JsonObject room(BackendServer server, BackendServer.Req req) {
        String liveId = req.get("liveId");
        JsonObject room = liveId == null ? null : BackendServer.findBy(server.array("rooms"), "liveId", liveId);
        if (room == null) throw new BackendServer.ApiError(500, "直播间不存在");
        return room;
    }

    /** A user entering: one more visit; a user not yet among the members becomes one. */
    private static void enter(BackendServer server, JsonObject room, JsonObject user) {
        String liveId = Beans.str(room, "liveId");
        String userId = Beans.str(user, "userId");
        room.addProperty("assist", String.valueOf(Long.parseLong(Beans.str(room, "assist", "0")) + 1));
        for (JsonObject m : members(server, liveId)) {
            if (userId.equals(Beans.str(m, "userId"))) return;
        }
        JsonObject member = new JsonObject();
        member.addProperty("liveId", liveId);
        member.addProperty("userId", userId);
        member.addProperty("addTime", Beans.now());
        server.array("roomMembers").add(member);
    }

    private static List<JsonObject> members(BackendServer server, String liveId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : Beans.list(server.array("roomMembers"))) {
            if (liveId.equals(Beans.str(m, "liveId"))) out.add(m);
        }
        return out;
    }

    private static List<JsonObject> prizes(BackendServer server, String liveId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : Beans.list(server.array("roomPrizes"))) {
            if (liveId.equals(Beans.str(p, "liveId"))) out.add(p);
        }
        return out;
    }

    /** The user's row of a room's ranking, made when missing. */
    private static JsonObject row(JsonArray rows, String liveId, String userId) {
        for (JsonObject r : Beans.list(rows)) {
            if (liveId.equals(Beans.str(r, "liveId")) && userId.equals(Beans.str(r, "userId"))) return r;
        }
        JsonObject r = new JsonObject();
        r.addProperty("liveId", liveId);
        r.addProperty("userId", userId);
        rows.add(r);
        return r;
    }

    /** A room's ranking rows as LivePersonnelRankingModel, largest key first. */
    private static JsonArray ranking(BackendServer server, BackendServer.Req req, String rows, String key) {
        String liveId = Beans.str(room(server, req), "liveId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : Beans.list(server.array(rows))) {
            if (liveId.equals(Beans.str(r, "liveId")) && Beans.num(r, key) > 0) list.add(r);
        }
        list.sort((a, b) -> Double.compare(Beans.num(b, key), Beans.num(a, key)));
        JsonArray out = new JsonArray();
        for (JsonObject r : list) {
            JsonObject user = Beans.userById(server, Beans.str(r, "userId"));
            JsonObject item = new JsonObject();
            item.addProperty("userId", Beans.str(r, "userId"));
            item.addProperty("liveId", liveId);
            item.addProperty("nickName", Beans.str(user, "nickname"));
            item.addProperty("headimgurl", Beans.str(user, "headimgurl"));
            item.addProperty("contribution", (long) Beans.num(r, "contribution"));
            item.addProperty("share", (long) Beans.num(r, "share"));
            item.addProperty("shareSale", (long) Beans.num(r, "shareSale"));
            out.add(item);
        }
        return BackendServer.page(out, req.getInt("current", 1), req.getInt("size", 20));
    }
}
