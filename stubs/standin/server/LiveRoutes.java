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

        // {pageCurr, pageSize} -> PageBean<TrailerModel>: trailers that are live or still to come
        server.route("notice/homeNoticePageList", req -> {
            JsonObject user = Beans.optUser(server, req);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject t : Beans.list(server.array("trailers"))) {
                int status = Beans.integer(t, "noticeStatus", 0);
                if (status == 1 || status == 2) items.add(t);
            }
            items.sort((a, b) -> {
                int sa = Beans.integer(a, "noticeStatus", 0);
                int sb = Beans.integer(b, "noticeStatus", 0);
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

    /** TrailerModel, with the countdown worked out now and the user's reminder flag. */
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
        out.addProperty("noticeStatus", Beans.integer(t, "noticeStatus", 2));
        out.addProperty("noticeDetailsCount", Beans.integer(t, "noticeDetailsCount", 0));
        out.addProperty("noticeDetailsId", Beans.str(t, "noticeDetailsId", id));
        out.addProperty("liveId", Beans.str(t, "liveId", ""));
        out.addProperty("files", Beans.str(t, "files"));
        out.addProperty("videoUrl", Beans.str(t, "videoUrl"));
        String liveTime = Beans.str(t, "liveTime");
        out.addProperty("liveTime", liveTime);
        Date time = Beans.parseTime(liveTime);
        long remaining = time == null ? 0 : Math.max(0, time.getTime() - System.currentTimeMillis());
        out.addProperty("remainingTime", remaining);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        out.addProperty("isTime", time != null && day.format(time).equals(day.format(new Date())));
        boolean reminded = false;
        if (user != null) {
            for (JsonObject r : Beans.list(server.array("noticeReminders"))) {
                if (id.equals(Beans.str(r, "noticeId")) && Beans.str(user, "userId").equals(Beans.str(r, "userId"))) {
                    reminded = true;
                }
            }
        }
        out.addProperty("isTrailerLive", reminded);
        JsonArray goodsIds = new JsonArray();
        if (t.has("commodityIdList")) {
            for (JsonElement e : t.getAsJsonArray("commodityIdList")) goodsIds.add(e.getAsLong());
        }
        out.add("commodityIdList", goodsIds);
        return out;
    }
}
