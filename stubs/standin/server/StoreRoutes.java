package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Part of the backend stand-in (see BackendServer): hosts' stores, their chosen goods (storeGoods),
 * discount settings (discountSettings) and deleting replays (the replay list is TrailerRoutes'
 * notice/noticeBackList), and going live: creating a room, its state and the end of a mixed
 * stream. Store data of its own is in seed-store.json.
 */
class StoreRoutes {

    // Room states besides LiveRoutes' living (1) and replay (3)
    static final int STATE_CREATED = 0;
    static final int STATE_CLOSED = 2;

    static void register(BackendServer server) {
        server.seed("seed-store.json");

        // {type: 1 own store, 2 liveUserId's store, pageCurr, pageSize} -> PageBean<Goods>: the
        // store's chosen goods on shelves, last chosen first
        server.route("store/queryCommodityList", req -> {
            String userId = "2".equals(req.get("type")) ? req.require("liveUserId", "店铺不存在")
                    : Beans.str(server.user(req), "userId");
            JsonArray out = new JsonArray();
            for (String id : chosen(server, userId)) {
                JsonObject goods = Beans.goods(server, id);
                if (Beans.onShelves(goods)) out.add(Beans.roomGoods(server, goods, userId));
            }
            return BackendServer.page(out, req.getInt("pageCurr", 1), req.getInt("pageSize", 20));
        });

        // {type: 1 choose, 2 take out, commodityId}: the user's store goods
        server.route("store/operationChoose", req -> {
            JsonObject user = host(server, req);
            String userId = Beans.str(user, "userId");
            String id = req.require("commodityId", "请选择商品");
            JsonObject goods = Beans.goods(server, id);
            if (goods == null) throw new BackendServer.ApiError(500, "商品不存在");
            boolean has = chosen(server, userId).contains(id);
            int type = req.getInt("type", 0);
            if (type == 1) {
                if (!Beans.onShelves(goods)) throw new BackendServer.ApiError(500, "商品已下架");
                if (!has) {
                    JsonObject choice = new JsonObject();
                    choice.addProperty("userId", userId);
                    choice.addProperty("commodityId", Long.parseLong(id));
                    choice.addProperty("addTime", Beans.now());
                    server.array("storeGoods").add(choice);
                }
            } else if (type == 2) {
                for (Iterator<JsonElement> it = server.array("storeGoods").iterator(); it.hasNext(); ) {
                    JsonObject c = it.next().getAsJsonObject();
                    if (userId.equals(Beans.str(c, "userId")) && id.equals(Beans.str(c, "commodityId"))) it.remove();
                }
            } else {
                throw new BackendServer.ApiError(500, "参数错误");
            }
            return String.valueOf(chosen(server, userId).size());
        });

        // {type: 2 classifies (first level, or the children of commodityClassifyId) -> PageBean<Classify>;
        // type 1 goods of commodityClassifyId or matching search, with isCheck "1" when in the
        // user's store -> PageBean<Goods>}
        server.route("store/queryClassified", req -> {
            JsonObject user = server.user(req);
            String classifyId = req.get("commodityClassifyId");
            if ("2".equals(req.get("type"))) {
                String parent = classifyId == null || classifyId.isEmpty() ? "0" : classifyId;
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject c : Beans.list(server.array("classifies"))) {
                    if (parent.equals(Beans.str(c, "parentId"))) items.add(c);
                }
                items.sort((a, b) -> Integer.compare(Beans.integer(a, "sort", 0), Beans.integer(b, "sort", 0)));
                JsonArray out = new JsonArray();
                for (JsonObject c : items) {
                    JsonObject classify = new JsonObject();
                    classify.addProperty("commodityClassifyId", Beans.str(c, "id"));
                    classify.addProperty("classifyName", Beans.str(c, "classifyName"));
                    classify.addProperty("imageUuid", Beans.str(c, "imageUuid"));
                    out.add(classify);
                }
                return out;
            }
            String search = req.get("search");
            List<String> mine = chosen(server, Beans.str(user, "userId"));
            JsonArray out = new JsonArray();
            for (JsonObject g : Beans.list(server.array("goods"))) {
                if (!Beans.onShelves(g)) continue;
                if (search != null && !search.isEmpty()) {
                    if (!Beans.str(g, "commodityName", "").contains(search)) continue;
                } else if (classifyId == null || !classifyId.equals(Beans.str(g, "classifyId"))) {
                    continue;
                }
                JsonObject goods = Beans.roomGoods(server, g, Beans.str(g, "anchorUserId"));
                goods.addProperty("isCheck", mine.contains(Beans.str(g, "commodityId")) ? "1" : "0");
                out.add(goods);
            }
            return BackendServer.page(out, req.getInt("pageCurr", 1), req.getInt("pageSize", 15));
        });

        // {anchorUserId} -> ShopInfo: the host's profile, fans, follows, the viewer's follow and the
        // trailers still to come or live
        server.route("store/queryStoreDetails", req -> {
            JsonObject viewer = Beans.optUser(server, req);
            JsonObject anchor = Beans.userById(server, req.get("anchorUserId"));
            if (anchor == null) throw new BackendServer.ApiError(500, "店铺不存在");
            String anchorId = Beans.str(anchor, "userId");
            long fans = Beans.followCount(server, "followUserId", anchorId);
            long concern = Beans.followCount(server, "userId", anchorId);
            boolean followed = viewer != null && Beans.follows(server, Beans.str(viewer, "userId"), anchorId);
            JsonArray notices = new JsonArray();
            for (JsonObject t : Beans.list(server.array("trailers"))) {
                int status = Beans.integer(t, "noticeStatus", 0);
                if (anchorId.equals(Beans.str(t, "userId")) && (status == 1 || status == 2)) {
                    notices.add(LiveRoutes.trailer(server, t, viewer));
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("nickname", Beans.str(anchor, "nickname"));
            out.addProperty("headimgurl", Beans.str(anchor, "headimgurl"));
            out.addProperty("beanVermicelli", fans);
            out.addProperty("concern", concern);
            out.addProperty("isconcern", followed ? "1" : "0");
            out.add("noticeList", notices);
            return out;
        });

        // {files (cover), commodityIds "a,b", transmitStream, liveColumnId, liveName, isOpen (1 open,
        // 0 with password), password, appType, noticeId (a trailer of the host's that starts it)}
        // -> LoginInfo of the new room, not yet living
        server.route("live/createLive", req -> {
            JsonObject user = host(server, req);
            String name = req.require("liveName", "请输入直播间名称");
            String cover = req.require("files", "请上传直播封面");
            String column = req.require("liveColumnId", "请选择直播栏目");
            if (BackendServer.findBy(server.array("liveColumns"), "columnId", column) == null) {
                throw new BackendServer.ApiError(500, "请选择直播栏目");
            }
            String password = "";
            if (req.getInt("isOpen", 1) == 0) {
                password = req.get("password") == null ? "" : req.get("password");
                if (password.length() != 6) throw new BackendServer.ApiError(500, "请输入6位直播间密码");
            }
            String noticeId = req.get("noticeId");
            if (noticeId != null && !noticeId.isEmpty()) {
                JsonObject t = BackendServer.findBy(server.array("trailers"), "id", noticeId);
                if (t == null || !Beans.str(user, "userId").equals(Beans.str(t, "userId"))) throw new BackendServer.ApiError(500, "预告不存在");
            }
            JsonArray pitch = new JsonArray();
            String ids = req.get("commodityIds");
            if (ids != null) {
                for (String id : ids.split(",")) {
                    if (id.trim().isEmpty()) continue;
                    if (!Beans.onShelves(Beans.goods(server, id.trim()))) throw new BackendServer.ApiError(500, "商品已下架");
                    pitch.add(Long.parseLong(id.trim()));
                }
            }
            long liveId = 20000;
            for (JsonObject r : Beans.list(server.array("rooms"))) liveId = Math.max(liveId, Long.parseLong(Beans.str(r, "liveId")));
            liveId++;
            JsonObject config = server.state.getAsJsonObject("config");
            JsonObject room = new JsonObject();
            room.addProperty("liveId", String.valueOf(liveId));
            room.addProperty("liveNumber", "66" + liveId);
            room.addProperty("userId", Beans.str(user, "userId"));
            room.addProperty("liveName", name);
            JsonArray columns = new JsonArray();
            columns.add(column);
            room.add("columnIds", columns);
            room.addProperty("state", STATE_CREATED);
            room.addProperty("httpAddress", cover);
            room.addProperty("addTime", Beans.now());
            room.addProperty("assist", "0");
            room.addProperty("praise", 0);
            room.add("pitch", pitch);
            room.addProperty("password", password);
            room.addProperty("noticeId", req.get("noticeId"));
            server.array("rooms").add(room);

            JsonObject info = new JsonObject();
            info.addProperty("liveId", String.valueOf(liveId));
            info.addProperty("pushURL", Beans.str(config, "pushDomain") + Beans.str(room, "liveNumber"));
            info.addProperty("sdkAppID", (long) Beans.num(config, "sdkAppID"));
            info.addProperty("userID", Beans.str(user, "userId"));
            info.addProperty("userName", Beans.str(user, "nickname"));
            info.addProperty("userAvatar", Beans.str(user, "headimgurl", ""));
            return info;
        });

        // {state: 1 the push started, 3 it ended, liveId}: a room that ends after living becomes a
        // replay of its recording; one that never went live is closed
        server.route("live/updateState", req -> {
            JsonObject room = ownRoom(server, req);
            int state = req.getInt("state", -1);
            int now = Beans.integer(room, "state", 0);
            if (state == LiveRoutes.STATE_LIVING) {
                if (now != STATE_CREATED && now != LiveRoutes.STATE_LIVING) throw new BackendServer.ApiError(500, "直播已结束");
                if (now == STATE_CREATED) room.addProperty("startTime", System.currentTimeMillis());
                room.addProperty("state", LiveRoutes.STATE_LIVING);
            } else if (state == LiveRoutes.STATE_REPLAY) {
                if (now == LiveRoutes.STATE_LIVING) {
                    JsonObject config = server.state.getAsJsonObject("config");
                    room.addProperty("state", LiveRoutes.STATE_REPLAY);
                    room.addProperty("duration", System.currentTimeMillis() - (long) Beans.num(room, "startTime"));
                    room.addProperty("videoUrl", Beans.str(config, "playDomain") + Beans.str(room, "liveNumber") + ".mp4");
                } else if (now == STATE_CREATED) {
                    room.addProperty("state", STATE_CLOSED);
                }
            } else {
                throw new BackendServer.ApiError(500, "参数错误");
            }
            return String.valueOf(Beans.integer(room, "state", 0));
        });

        // {liveId}: ends the streams mixed into or out of that room (RoomRoutes' mixStreams)
        server.route("live/cancelStream", req -> {
            server.user(req);
            String liveId = req.require("liveId", "直播间不存在");
            int ended = 0;
            for (Iterator<JsonElement> it = server.array("mixStreams").iterator(); it.hasNext(); ) {
                JsonObject mix = it.next().getAsJsonObject();
                if (liveId.equals(Beans.str(mix, "mainLiveId")) || liveId.equals(Beans.str(mix, "beLiveId"))) {
                    it.remove();
                    ended++;
                }
            }
            return String.valueOf(ended);
        });

        // {liveId}: the host deletes one of his replays
        server.route("live/remove", req -> {
            JsonObject room = ownRoom(server, req);
            if (Beans.integer(room, "state", 0) == LiveRoutes.STATE_LIVING) throw new BackendServer.ApiError(500, "直播中，无法删除");
            server.array("rooms").remove(room);
            return Beans.str(room, "liveId");
        });

        // {current, size} -> PageBean<ActivityModel>: the user's discount settings
        server.route("discount/setting/list", req -> {
            String userId = Beans.str(server.user(req), "userId");
            JsonArray out = new JsonArray();
            for (JsonObject s : Beans.list(server.array("discountSettings"))) {
                if (userId.equals(Beans.str(s, "userId")) && !"1".equals(Beans.str(s, "del"))) out.add(s.deepCopy());
            }
            return BackendServer.page(out, req.getInt("current", 1), req.getInt("size", 20));
        });

        // {id, isOpen}: turns one of the user's discount settings on or off; one whose goods are
        // no longer in the store on shelves cannot be turned on
        server.route("discount/setting/update", req -> {
            String userId = Beans.str(server.user(req), "userId");
            JsonObject setting = BackendServer.findBy(server.array("discountSettings"), "id", req.require("id", "活动不存在"));
            if (setting == null || !userId.equals(Beans.str(setting, "userId")) || "1".equals(Beans.str(setting, "del"))) {
                throw new BackendServer.ApiError(500, "活动不存在");
            }
            int isOpen = req.getInt("isOpen", -1);
            if (isOpen != 0 && isOpen != 1) throw new BackendServer.ApiError(500, "参数错误");
            String goodsId = Beans.str(setting, "commodityId");
            if (isOpen == 1 && (!Beans.onShelves(Beans.goods(server, goodsId)) || !chosen(server, userId).contains(goodsId))) {
                throw new BackendServer.ApiError(500, "活动商品已下架，无法开启");
            }
            setting.addProperty("isOpen", isOpen);
            return String.valueOf(isOpen);
        });
    }

    /** Ids of the goods in the user's store, last chosen first. */
    static List<String> chosen(BackendServer server, String userId) {
        List<String> ids = new ArrayList<>();
        for (JsonObject c : Beans.list(server.array("storeGoods"))) {
            if (userId.equals(Beans.str(c, "userId"))) ids.add(Beans.str(c, "commodityId"));
        }
        Collections.reverse(ids);
        return ids;
    }

    /** The user, who must be a host (or shop owner) to keep a store and go live. */
    private static JsonObject host(BackendServer server, BackendServer.Req req) {
        JsonObject user = server.user(req);
        if (!Beans.isMember(user)) throw new BackendServer.ApiError(500, "您还不是主播，请先申请成为主播");
        return user;
    }

    /** The room of liveId, which must be the user's own. */
    private static JsonObject ownRoom(BackendServer server, BackendServer.Req req) {
        JsonObject user = server.user(req);
        String liveId = req.require("liveId", "直播间不存在");
        JsonObject room = BackendServer.findBy(server.array("rooms"), "liveId", liveId);
        if (room == null) throw new BackendServer.ApiError(500, "直播间不存在");
        if (!Beans.str(user, "userId").equals(Beans.str(room, "userId"))) throw new BackendServer.ApiError(500, "无权操作该直播间");
        return room;
    }
}
