package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Part of the backend stand-in (see BackendServer): the live tab: columns, live and replay room
 * lists and the trailers (notices) shown on the live home.
 */
class LiveRoutes {

    static final int STATE_LIVING = 1;
    static final int STATE_REPLAY = 3;
    /** Trailer states kept in the state: live, waiting, ended, expired; 3 (reserved) is a waiting one with reminders. */
    static final int STATUS_LIVE = 1;
    static final int STATUS_WAITING = 2;
    static final int STATUS_RESERVED = 3;
    static final int STATUS_ENDED = 4;

    static void register(BackendServer server) {
        // {type: 1 live columns, 2 replay columns} -> PageBean<Channel>
        server.route("live/queryLiveColumn", req -> {
            String type = req.get("type");
            JsonArray out = new JsonArray();
            for (JsonObject c : Beans.list(server.array("liveColumns"))) {
                if (type != null && !type.isEmpty() && !Beans.contains(c, "types", type)) continue;
                JsonObject channel = new JsonObject();
                channel.addProperty("columnId", Beans.str(c, "columnId"));
                channel.addProperty("columnName", Beans.str(c, "columnName"));
                channel.addProperty("columnIcon", Beans.str(c, "columnIcon"));
                out.add(channel);
            }
            return out;
        });

        // {liveColumnId, pageCurr, pageSize} -> LivePageBean<Room>: the column's living rooms
        // (most liked first), followed by its replays (newest first)
        server.route("live/queryLiveingList", req -> {
            String column = req.get("liveColumnId");
            JsonArray rooms = livingRooms(server, column);
            rooms.addAll(replays(server, column));
            return livePage(rooms, req);
        });

        // {liveColumnId, pageCurr, pageSize} -> LivePageBean<Room> of the column's replays
        server.route("live/queryLivebackList", req -> livePage(replays(server, req.get("liveColumnId")), req));

        // {search, pageCurr, pageSize} -> PageBean<Room>: living rooms, then replays, whose name,
        // room number or host's nickname holds the words
        server.route("live/searchLiveSingle", req -> {
            String words = req.require("search", "请输入搜索内容").trim().toLowerCase();
            JsonArray found = new JsonArray();
            JsonArray rooms = livingRooms(server, null);
            rooms.addAll(replays(server, null));
            for (JsonElement e : rooms) {
                JsonObject r = e.getAsJsonObject();
                for (String key : new String[]{"liveName", "liveNumber", "nickname"}) {
                    if (Beans.str(r, key, "").toLowerCase().contains(words)) {
                        found.add(r);
                        break;
                    }
                }
            }
            return BackendServer.page(found, req.getInt("pageCurr", 1), req.getInt("pageSize", 20));
        });

        // {pageCurr, pageSize} -> PageBean<TrailerModel>: trailers that are live or still to come
        server.route("notice/homeNoticePageList", req -> {
            JsonObject user = Beans.optUser(server, req);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject t : Beans.list(server.array("trailers"))) {
                int status = status(server, t);
                if (status == STATUS_LIVE || status == STATUS_WAITING) items.add(t);
            }
            items.sort((a, b) -> {
                int sa = status(server, a);
                int sb = status(server, b);
                if (sa != sb) return Integer.compare(sa, sb);
                return Beans.str(a, "liveTime", "").compareTo(Beans.str(b, "liveTime", ""));
            });
            JsonArray out = new JsonArray();
            for (JsonObject t : items) out.add(trailer(server, t, user));
            return BackendServer.page(out, req.getInt("pageCurr", 1), req.getInt("pageSize", 20));
        });
    }

    /** Rooms of a column (all columns when null or empty) in a state. */
    private static List<JsonObject> rooms(BackendServer server, String column, int state) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : Beans.list(server.array("rooms"))) {
            if (Beans.integer(r, "state", 0) != state) continue;
            if (column != null && !column.isEmpty() && !Beans.contains(r, "columnIds", column)) continue;
            out.add(r);
        }
        return out;
    }

    static JsonArray livingRooms(BackendServer server, String column) {
        List<JsonObject> living = rooms(server, column, STATE_LIVING);
        living.sort((a, b) -> Double.compare(Beans.num(b, "praise"), Beans.num(a, "praise")));
        JsonArray out = new JsonArray();
        for (JsonObject r : living) out.add(Beans.room(server, r));
        return out;
    }

    static JsonArray replays(BackendServer server, String column) {
        List<JsonObject> replays = rooms(server, column, STATE_REPLAY);
        replays.sort((a, b) -> Beans.str(b, "addTime", "").compareTo(Beans.str(a, "addTime", "")));
        JsonArray out = new JsonArray();
        for (JsonObject r : replays) out.add(Beans.room(server, r));
        return out;
    }

    private static JsonObject livePage(JsonArray rooms, BackendServer.Req req) {
        JsonObject out = new JsonObject();
        out.addProperty("addTime", Beans.now());
        out.add("liveingList", BackendServer.page(rooms, req.getInt("pageCurr", 1), req.getInt("pageSize", 20)));
        return out;
    }

    /** The room a trailer's live was started in (live/createLive with its noticeId), or null. */
    static JsonObject startedRoom(BackendServer server, JsonObject t) {
        JsonObject found = null;
        for (JsonObject r : Beans.list(server.array("rooms"))) {
            if (Beans.str(t, "id").equals(Beans.str(r, "noticeId"))) found = r;
        }
        return found;
    }

    /** A trailer's state: live while its started room is living, ended once that room is a replay. */
    static int status(BackendServer server, JsonObject t) {
        JsonObject room = startedRoom(server, t);
        int roomState = room == null ? -1 : Beans.integer(room, "state", 0);
        if (roomState == STATE_LIVING) return STATUS_LIVE;
        if (roomState == STATE_REPLAY) return STATUS_ENDED;
        return Beans.integer(t, "noticeStatus", STATUS_WAITING);
    }

    /** The reminders set for a trailer. */
    static List<JsonObject> reminders(BackendServer server, String noticeId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : Beans.list(server.array("noticeReminders"))) {
            if (noticeId.equals(Beans.str(r, "noticeId"))) out.add(r);
        }
        return out;
    }

    /**
     * TrailerModel, with the countdown worked out now, the number of reminders and the user's
     * reminder (noticeDetailsId is empty when the user has none).
     */
    static JsonObject trailer(BackendServer server, JsonObject t, JsonObject user) {
        JsonObject anchor = Beans.userById(server, Beans.str(t, "userId"));
        String id = Beans.str(t, "id");
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.addProperty("userId", Beans.str(t, "userId"));
        out.addProperty("userName", Beans.str(anchor, "nickname"));
        out.addProperty("headimgurl", Beans.str(anchor, "headimgurl"));
        out.addProperty("noticeTopic", Beans.str(t, "noticeTopic"));
        out.addProperty("noticeViceTopic", Beans.str(t, "noticeViceTopic"));
        out.addProperty("noticeCover", Beans.str(t, "noticeCover"));
        out.addProperty("noticeType", Beans.str(t, "noticeType", "3"));
        List<JsonObject> reminders = reminders(server, id);
        int status = status(server, t);
        out.addProperty("noticeStatus", status == STATUS_WAITING && !reminders.isEmpty() ? STATUS_RESERVED : status);
        out.addProperty("noticeDetailsCount", reminders.size());
        String userId = Beans.str(user, "userId");
        boolean reminded = false;
        for (JsonObject r : reminders) reminded |= userId != null && userId.equals(Beans.str(r, "userId"));
        out.addProperty("noticeDetailsId", reminded ? userId : "");
        JsonObject room = startedRoom(server, t);
        out.addProperty("liveId", room != null ? Beans.str(room, "liveId") : Beans.str(t, "liveId", ""));
        out.addProperty("files", Beans.str(t, "files"));
        out.addProperty("videoUrl", room != null ? Beans.str(room, "videoUrl") : Beans.str(t, "videoUrl"));
        String liveTime = Beans.str(t, "liveTime");
        out.addProperty("liveTime", liveTime);
        Date time = Beans.parseTime(liveTime);
        long remaining = time == null ? 0 : Math.max(0, time.getTime() - System.currentTimeMillis());
        out.addProperty("remainingTime", remaining);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        out.addProperty("isTime", time != null && day.format(time).equals(day.format(new Date())));
        out.addProperty("isTrailerLive", reminded);
        JsonArray goodsIds = new JsonArray();
        if (t.has("commodityIdList")) {
            for (JsonElement e : t.getAsJsonArray("commodityIdList")) goodsIds.add(e.getAsLong());
        }
        out.add("commodityIdList", goodsIds);
        return out;
    }
}
