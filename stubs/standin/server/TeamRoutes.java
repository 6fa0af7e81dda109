package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Part of the backend stand-in (see BackendServer): teams, brands and their rankings. A team
 * ("clans", seed-team.json) has its invitation code, its creator (userId), name, slogan, head
 * image, brand topic and pictures and its members' userIds; the members' numbers come from their
 * rooms, trailers, goods and follows. The downline of "/store/teamList" are the users whose
 * application named the user as inviter.
 */
class TeamRoutes {

    static void register(BackendServer server) {
        server.seed("seed-team.json");

        // {identity, pageCurr, pageSize} -> PageBean<Team>: the approved users of that identity one invited,
        // each with the counts of his own downline
        server.route("store/teamList", req -> {
            String me = Beans.str(server.user(req), "userId");
            String identity = req.get("identity");
            JsonArray rows = new JsonArray();
            for (JsonObject u : invited(server, me)) {
                if (!"1".equals(Beans.str(u, "audit")) || (identity != null && !identity.equals(Beans.str(u, "identity")))) continue;
                JsonObject t = new JsonObject();
                t.addProperty("nickname", Beans.str(u, "nickname"));
                t.addProperty("headimgurl", Beans.str(u, "headimgurl"));
                JsonObject apply = ApplyRoutes.latest(server, Beans.str(u, "userId"));
                t.addProperty("addTime", ApplyRoutes.isoTime(Beans.str(apply, "auditTime", Beans.str(apply, "addTime"))));
                int[] counts = new int[4];
                for (JsonObject d : invited(server, Beans.str(u, "userId"))) {
                    int level = Beans.integer(d, "identity", 0);
                    if ("1".equals(Beans.str(d, "audit")) && level >= 1 && level <= 3) counts[level]++;
                }
                t.addProperty("partner", counts[1]);
                t.addProperty("service", counts[2]);
                t.addProperty("shopkeeper", counts[3]);
                rows.add(t);
            }
            return BackendServer.page(rows, req.getInt("pageCurr", 1), req.getInt("pageSize", 10));
        });

        // {current, type (0 month, 1 day), size} -> TeamRankingData: teams by their members' watchers
        server.route("user/clan/living", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject clan : Beans.list(server.array("clans"))) {
                JsonObject m = clanInfo(server, clan);
                m.addProperty("num", members(clan).size());
                m.addProperty("total", String.valueOf(m.get("watch").getAsLong()));
                rows.add(m);
            }
            rows.sort((a, b) -> Long.compare(b.get("watch").getAsLong(), a.get("watch").getAsLong()));
            return ranking(rows, req);
        });

        // hosts by their watchers
        server.route("user/clan/anchorList", req -> {
            List<JsonObject> rows = hosts(server, req);
            rows.sort((a, b) -> Long.compare(b.get("watch").getAsLong(), a.get("watch").getAsLong()));
            return ranking(rows, req);
        });

        // hosts by their fans
        server.route("user/clan/fanList", req -> {
            List<JsonObject> rows = hosts(server, req);
            rows.sort((a, b) -> Long.compare(b.get("num").getAsLong(), a.get("num").getAsLong()));
            return ranking(rows, req);
        });

        // {invitationCode, pageCurr, pageSize} -> TeamInfoDataModel: the team and a page of its members'
        // lives (classify 1 living, 3 replay) and trailers (2), newest first
        server.route("user/clan/detailsNew", req -> {
            JsonObject clan = clan(server, req.require("invitationCode", "战队不存在"));
            JsonObject user = Beans.optUser(server, req);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject room : Beans.list(server.array("rooms"))) {
                if (!members(clan).contains(Beans.str(room, "userId"))) continue;
                int state = Beans.integer(room, "state", 0);
                if (state != 1 && state != 3) continue;
                JsonObject host = Beans.userById(server, Beans.str(room, "userId"));
                JsonObject d = new JsonObject();
                d.addProperty("id", Beans.str(room, "liveId"));
                d.addProperty("liveId", Beans.str(room, "liveId"));
                d.addProperty("userId", Beans.str(room, "userId"));
                d.addProperty("classify", state);
                d.addProperty("status", state);
                d.addProperty("liveName", Beans.str(room, "liveName"));
                d.addProperty("httpAddress", Beans.str(room, "httpAddress"));
                d.addProperty("assist", Beans.integer(room, "assist", 0));
                d.addProperty("praise", Beans.integer(room, "praise", 0));
                d.addProperty("nickname", Beans.str(host, "nickname"));
                d.addProperty("headimgurl", Beans.str(host, "headimgurl"));
                JsonArray goods = new JsonArray();
                if (room.has("pitch")) {
                    for (int i = 0; i < room.getAsJsonArray("pitch").size(); i++) {
                        JsonObject g = Beans.goods(server, room.getAsJsonArray("pitch").get(i).getAsString());
                        if (g != null) goods.add(Beans.str(g, "thumbnail"));
                    }
                }
                d.add("commodityList", goods);
                d.addProperty("commodityNum", goods.size());
                d.addProperty("liveTime", time(Beans.str(room, "addTime")));
                rows.add(d);
            }
            for (JsonObject t : Beans.list(server.array("trailers"))) {
                if (!members(clan).contains(Beans.str(t, "userId"))) continue;
                JsonObject d = new JsonObject();
                d.addProperty("id", Beans.str(t, "id"));
                d.addProperty("userId", Beans.str(t, "userId"));
                d.addProperty("classify", 2);
                d.addProperty("noticeTopic", Beans.str(t, "noticeTopic"));
                d.addProperty("httpAddress", Beans.str(t, "noticeCover"));
                d.addProperty("liveTime", time(Beans.str(t, "liveTime")));
                boolean reminded = false;
                for (JsonObject r : Beans.list(server.array("noticeReminders"))) {
                    reminded |= user != null && Beans.str(t, "id").equals(Beans.str(r, "noticeId"))
                            && Beans.str(user, "userId").equals(Beans.str(r, "userId"));
                }
                d.addProperty("isRemind", reminded ? 1 : 0);
                rows.add(d);
            }
            rows.sort((a, b) -> Long.compare(b.has("liveTime") ? b.get("liveTime").getAsLong() : 0,
                    a.has("liveTime") ? a.get("liveTime").getAsLong() : 0));
            JsonArray all = new JsonArray();
            rows.forEach(all::add);
            JsonObject out = clanInfo(server, clan);
            out.add("list", BackendServer.page(all, req.getInt("pageCurr", 1), req.getInt("pageSize", 10)));
            return out;
        });

        // {invitationCode, pageCurr, pageSize} -> PageBean<Goods>: the goods on shelves of the team's hosts
        server.route("user/clan/listClanCommodity", req -> {
            JsonObject clan = clan(server, req.require("invitationCode", "战队不存在"));
            JsonArray rows = new JsonArray();
            for (JsonObject g : Beans.list(server.array("goods"))) {
                if (Beans.onShelves(g) && members(clan).contains(Beans.str(g, "anchorUserId"))) {
                    rows.add(Beans.roomGoods(server, g, Beans.str(g, "anchorUserId")));
                }
            }
            return BackendServer.page(rows, req.getInt("pageCurr", 1), req.getInt("pageSize", 10));
        });

        // {invitationCode, current, size} -> TeamDetails of that team with a page of its members
        server.route("user/clan/details", req -> {
            JsonObject clan = clan(server, req.require("invitationCode", "战队不存在"));
            JsonObject user = Beans.optUser(server, req);
            return details(server, clan, user == null ? null : Beans.str(user, "userId"), req);
        });

        // {current, size} -> TeamDetails of the user's own team (status 4); else status 1 a partner may
        // create one, 2 the team of the one who invited him to join, 3 nothing
        server.route("live/clan/details", req -> {
            JsonObject user = server.user(req);
            String me = Beans.str(user, "userId");
            JsonObject clan = clanOf(server, me);
            if (clan != null) return details(server, clan, me, req);
            JsonObject out = new JsonObject();
            if ("1".equals(Beans.str(user, "audit")) && "1".equals(Beans.str(user, "identity"))) {
                out.addProperty("status", 1);
                return out;
            }
            JsonObject invitedTo = null;
            for (JsonObject a : Beans.list(server.array("applies"))) {
                if (me.equals(Beans.str(a, "userId")) && a.has("inviteUserId")) invitedTo = clanOf(server, Beans.str(a, "inviteUserId"));
            }
            if (invitedTo == null) {
                out.addProperty("status", 3);
                return out;
            }
            out = clanInfo(server, invitedTo);
            out.addProperty("status", 2);
            return out;
        });

        // {invitationCode}: the user joins that team
        server.route("user/clan/join", req -> {
            String me = Beans.str(server.user(req), "userId");
            JsonObject clan = clan(server, req.require("invitationCode", "战队不存在"));
            JsonObject mine = clanOf(server, me);
            if (mine == clan) throw new BackendServer.ApiError(500, "您已加入该战队");
            if (mine != null) throw new BackendServer.ApiError(500, "您已加入其他战队");
            clan.getAsJsonArray("members").add(me);
            return "加入成功";
        });

        // {name, slogan, headImage, topic, brandPictures}: a partner creates his team
        server.route("live/clan/save", req -> {
            JsonObject user = server.user(req);
            String me = Beans.str(user, "userId");
            if (!"1".equals(Beans.str(user, "audit")) || !"1".equals(Beans.str(user, "identity"))) {
                throw new BackendServer.ApiError(500, "只有合伙人才能创建战队");
            }
            if (clanOf(server, me) != null) throw new BackendServer.ApiError(500, "您已加入战队，不能再创建");
            JsonObject clan = new JsonObject();
            clan.addProperty("invitationCode", "ZD" + me.substring(Math.max(0, me.length() - 4)));
            clan.addProperty("userId", me);
            clan.addProperty("createTime", Beans.now());
            clan.add("members", new JsonArray());
            clan.getAsJsonArray("members").add(me);
            clan.addProperty("share", 0);
            edit(server, clan, req, true);
            server.array("clans").add(clan);
            return "创建成功";
        });

        // {invitationCode, name, slogan, headImage, topic, brandPictures}: its creator edits the team
        server.route("live/clan/update", req -> {
            String me = Beans.str(server.user(req), "userId");
            JsonObject clan = clan(server, req.require("invitationCode", "战队不存在"));
            if (!me.equals(Beans.str(clan, "userId"))) throw new BackendServer.ApiError(500, "只有创建者可以修改战队");
            edit(server, clan, req, false);
            return "修改成功";
        });
    }

    private static void edit(BackendServer server, JsonObject clan, BackendServer.Req req, boolean create) {
        String name = req.require("name", "请输入战队名称").trim();
        if (name.length() < 4) throw new BackendServer.ApiError(500, "战队名称不能少于4个字");
        for (JsonObject other : Beans.list(server.array("clans"))) {
            if (other != clan && name.equals(Beans.str(other, "name"))) throw new BackendServer.ApiError(500, "战队名称已存在");
        }
        String slogan = req.require("slogan", "请输入战队口号").trim();
        String topic = req.require("topic", "请输入品牌名称").trim();
        String headImage = req.get("headImage");
        String brandPictures = req.get("brandPictures");
        if (create && (headImage == null || headImage.isEmpty())) throw new BackendServer.ApiError(500, "请上传战队头像");
        if (create && (brandPictures == null || brandPictures.isEmpty())) throw new BackendServer.ApiError(500, "请上传品牌图片");
        clan.addProperty("name", name);
        clan.addProperty("slogan", slogan);
        clan.addProperty("topic", topic);
        if (headImage != null && !headImage.isEmpty()) clan.addProperty("headImage", headImage);
        if (brandPictures != null && !brandPictures.isEmpty()) clan.addProperty("brandPictures", brandPictures);
    }

    static JsonObject clan(BackendServer server, String invitationCode) {
        JsonObject clan = BackendServer.findBy(server.array("clans"), "invitationCode", invitationCode);
        if (clan == null) throw new BackendServer.ApiError(500, "战队不存在");
        return clan;
    }

    static JsonObject clanOf(BackendServer server, String userId) {
        for (JsonObject clan : Beans.list(server.array("clans"))) {
            if (members(clan).contains(userId)) return clan;
        }
        return null;
    }

    static List<String> members(JsonObject clan) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < clan.getAsJsonArray("members").size(); i++) out.add(clan.getAsJsonArray("members").get(i).getAsString());
        return out;
    }

    /** The users whose latest application named this user as inviter. */
    static List<JsonObject> invited(BackendServer server, String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : Beans.list(server.array("users"))) {
            JsonObject apply = ApplyRoutes.latest(server, Beans.str(u, "userId"));
            if (apply != null && userId.equals(Beans.str(apply, "inviteUserId"))) out.add(u);
        }
        return out;
    }

    /** TeamInfoModel: the team's own fields and its totals. */
    static JsonObject clanInfo(BackendServer server, JsonObject clan) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"invitationCode", "name", "slogan", "headImage", "topic", "brandPictures", "createTime"}) {
            out.addProperty(key, Beans.str(clan, key));
        }
        out.addProperty("userId", Beans.integer(clan, "userId", 0));
        long watch = 0, creations = 0, fans = 0;
        for (String member : members(clan)) {
            JsonObject stats = hostStats(server, member);
            watch += stats.get("watch").getAsLong();
            creations += stats.get("play").getAsLong();
            fans += stats.get("num").getAsLong();
        }
        out.addProperty("watch", watch);
        out.addProperty("creationNum", creations);
        out.addProperty("fanNum", fans);
        out.addProperty("share", Beans.integer(clan, "share", 0));
        out.addProperty("shareAddress", ShareRoutes.sharePage(server, "3").replace("notice/notice", "team/team")
                + "?id=" + Beans.str(clan, "invitationCode"));
        return out;
    }

    /** A host's numbers: rooms (play), watchers and praise over them, fans, whether one is living. */
    static JsonObject hostStats(BackendServer server, String userId) {
        long play = 0, watch = 0, praise = 0;
        String living = null;
        for (JsonObject room : Beans.list(server.array("rooms"))) {
            if (!userId.equals(Beans.str(room, "userId"))) continue;
            play++;
            watch += Beans.integer(room, "assist", 0);
            praise += Beans.integer(room, "praise", 0);
            if (Beans.integer(room, "state", 0) == 1) living = Beans.str(room, "liveId");
        }
        long fans = Beans.followCount(server, "followUserId", userId);
        JsonObject out = new JsonObject();
        out.addProperty("play", play);
        out.addProperty("watch", watch);
        out.addProperty("praise", praise);
        out.addProperty("num", fans);
        out.addProperty("concernNum", fans);
        out.addProperty("status", living == null ? 0 : 1);
        if (living != null) out.addProperty("liveId", living);
        return out;
    }

    private static JsonObject details(BackendServer server, JsonObject clan, String me, BackendServer.Req req) {
        JsonObject out = clanInfo(server, clan);
        out.addProperty("status", 4);
        JsonArray rows = new JsonArray();
        for (String member : members(clan)) {
            JsonObject m = member(server, member);
            if (member.equals(me)) out.add("self", m);
            rows.add(m);
        }
        out.add("list", BackendServer.page(rows, req.getInt("current", 1), req.getInt("size", 10)));
        return out;
    }

    /** TeamMembers: one member and his numbers. */
    private static JsonObject member(BackendServer server, String userId) {
        JsonObject user = Beans.userById(server, userId);
        JsonObject stats = hostStats(server, userId);
        JsonObject m = new JsonObject();
        m.addProperty("userId", Integer.parseInt(userId));
        m.addProperty("nickname", Beans.str(user, "nickname"));
        m.addProperty("headimgurl", Beans.str(user, "headimgurl"));
        m.addProperty("play", stats.get("play").getAsLong());
        m.addProperty("watch", stats.get("watch").getAsLong());
        m.addProperty("praise", stats.get("praise").getAsLong());
        m.addProperty("share", 0);
        m.addProperty("status", stats.get("status").getAsInt());
        if (stats.has("liveId")) m.addProperty("liveId", stats.get("liveId").getAsString());
        double sales = 0;
        for (JsonObject order : Beans.list(server.array("orders"))) {
            if (!order.has("items")) continue;
            for (JsonObject item : Beans.list(order.getAsJsonArray("items"))) {
                JsonObject g = Beans.goods(server, Beans.str(item, "commodityId"));
                if (g != null && userId.equals(Beans.str(g, "anchorUserId"))) sales += Beans.num(item, "livePrice") * Beans.integer(item, "amount", 1);
            }
        }
        m.addProperty("sales", (long) sales);
        return m;
    }

    /** The approved hosts (audit 1) with their numbers and whether the user follows them. */
    private static List<JsonObject> hosts(BackendServer server, BackendServer.Req req) {
        JsonObject user = Beans.optUser(server, req);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : Beans.list(server.array("users"))) {
            if (!"1".equals(Beans.str(u, "audit"))) continue;
            String userId = Beans.str(u, "userId");
            JsonObject m = hostStats(server, userId);
            if (m.get("play").getAsLong() == 0) continue;
            m.addProperty("userId", userId);
            m.addProperty("nickname", Beans.str(u, "nickname"));
            m.addProperty("headimgurl", Beans.str(u, "headimgurl"));
            boolean follows = user != null && Beans.follows(server, Beans.str(user, "userId"), userId);
            m.addProperty("isConcerns", follows ? "1" : "0");
            rows.add(m);
        }
        return rows;
    }

    /** TeamRankingData: a page of the ranked rows and the time left until the day's or month's list closes. */
    private static JsonObject ranking(List<JsonObject> rows, BackendServer.Req req) {
        JsonArray all = new JsonArray();
        rows.forEach(all::add);
        Calendar end = Calendar.getInstance();
        if (req.getInt("type", 0) == 0) {
            end.set(Calendar.DAY_OF_MONTH, 1);
            end.add(Calendar.MONTH, 1);
        } else {
            end.add(Calendar.DAY_OF_MONTH, 1);
        }
        end.set(Calendar.HOUR_OF_DAY, 0);
        end.set(Calendar.MINUTE, 0);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        JsonObject out = new JsonObject();
        out.add("list", BackendServer.page(all, req.getInt("current", 1), req.getInt("size", 10)));
        out.addProperty("remainingTime", end.getTimeInMillis() - System.currentTimeMillis());
        return out;
    }

    private static Long time(String text) {
        java.util.Date date = Beans.parseTime(text);
        return date == null ? null : date.getTime();
    }
}
