package standin.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Random;

/**
 * Part of the backend stand-in (see BackendServer): log in by SMS code, log out, the user's
 * profile, the live (IM) login and the phone whitelist of the server-switch screen.
 */
class UserRoutes {

    private static final Random RANDOM = new SecureRandom();

    static void register(BackendServer server) {
        // {phone}: a whitelisted phone keeps its fixed code, any other gets a new 6-digit code
        server.route("userRegister/sendCode", req -> {
            String phone = checkPhone(req.get("phone"));
            if (whitelisted(server, phone) == null) {
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                smsCodes(server).addProperty(phone, code);
            }
            return null;
        });

        // {phone, code} -> Account with a new token; an unknown phone becomes a new user
        server.route("userRegister/login", req -> {
            String phone = checkPhone(req.get("phone"));
            String code = req.get("code");
            JsonObject white = whitelisted(server, phone);
            String sent = Beans.str(smsCodes(server), phone);
            boolean ok = code != null && ((white != null && code.equals(Beans.str(white, "code")))
                    || code.equals(sent));
            if (!ok) throw new BackendServer.ApiError(500, "验证码错误");
            if (code.equals(sent)) smsCodes(server).remove(phone);
            JsonObject user = BackendServer.findBy(server.array("users"), "phoneNumber", phone);
            if (user == null) user = newUser(server, phone);
            return Beans.account(user, server.newToken(user));
        });

        server.route("userRegister/loginOut", req -> {
            if (req.token != null) server.tokens.remove(req.token);
            return null;
        });

        server.route("userRegister/queryUserInfo", req -> Beans.account(server.user(req), req.token));

        // {files (avatar url), sex, nickname, signature, openId1 (WeChat bound for payouts)}: only the params sent are changed
        server.route("userRegister/setUserInfo", req -> {
            JsonObject user = server.user(req);
            String nickname = req.get("nickname");
            String sex = req.get("sex");
            String signature = req.get("signature");
            String avatar = req.get("files");
            if (nickname != null) {
                nickname = nickname.trim();
                if (nickname.isEmpty()) throw new BackendServer.ApiError(500, "昵称不能为空");
                if (nickname.length() > 16) throw new BackendServer.ApiError(500, "昵称不能超过16个字");
            }
            if (sex != null && !"1".equals(sex) && !"2".equals(sex)) {
                throw new BackendServer.ApiError(500, "性别参数错误");
            }
            if (signature != null && signature.length() > 60) {
                throw new BackendServer.ApiError(500, "个性签名不能超过60个字");
            }
            if (nickname != null) user.addProperty("nickname", nickname);
            if (sex != null) user.addProperty("sex", sex);
            if (signature != null) user.addProperty("signature", signature);
            if (avatar != null && !avatar.isEmpty()) user.addProperty("headimgurl", avatar);
            String openId = req.get("openId1");
            if (openId != null && !openId.isEmpty()) user.addProperty("openId1", openId);
            return "修改成功";
        });

        // IM login info; a host also gets the push address of his own room
        server.route("userRegister/liveLogin", req -> {
            JsonObject user = server.user(req);
            JsonObject config = server.state.getAsJsonObject("config");
            String userId = Beans.str(user, "userId");
            JsonObject info = new JsonObject();
            info.addProperty("userID", userId);
            info.addProperty("userSig", userSig(userId));
            info.addProperty("sdkAppID", (long) Beans.num(config, "sdkAppID"));
            info.addProperty("userName", Beans.str(user, "nickname", "益企播游客"));
            info.addProperty("userAvatar", Beans.str(user, "headimgurl", ""));
            JsonObject room = null;
            for (JsonObject r : Beans.list(server.array("rooms"))) {
                if (userId.equals(Beans.str(r, "userId")) && Beans.integer(r, "state", 0) == 1) room = r;
            }
            info.addProperty("liveId", room == null ? "" : Beans.str(room, "liveId"));
            info.addProperty("pushURL", room == null || !Beans.isMember(user) ? ""
                    : Beans.str(config, "pushDomain") + Beans.str(room, "liveNumber"));
            return info;
        });

        // {phone, code}: adds or updates a whitelisted phone with a fixed code
        server.route("initcache/addWhiltelist", req -> {
            String phone = req.require("phone", "请输入手机号");
            if (!phone.matches("\\d{11}")) throw new BackendServer.ApiError(500, "手机号必须是11位数字");
            String code = req.require("code", "请输入验证码");
            JsonObject entry = whitelisted(server, phone);
            if (entry == null) {
                entry = new JsonObject();
                entry.addProperty("phone", phone);
                server.array("whitelist").add(entry);
            }
            entry.addProperty("code", code.trim());
            return "添加成功";
        });

        server.route("initcache/removeWhiltelist", req -> {
            String phone = req.require("phone", "请输入手机号");
            JsonObject entry = whitelisted(server, phone);
            if (entry == null) throw new BackendServer.ApiError(500, "该手机号不在白名单中");
            server.array("whitelist").remove(entry);
            return "删除成功";
        });
    }

    private static String checkPhone(String phone) {
        if (phone == null || !phone.trim().matches("1\\d{10}")) {
            throw new BackendServer.ApiError(500, "请输入正确的手机号");
        }
        return phone.trim();
    }

    private static JsonObject whitelisted(BackendServer server, String phone) {
        return BackendServer.findBy(server.array("whitelist"), "phone", phone);
    }

    private static JsonObject smsCodes(BackendServer server) {
        if (!server.state.has("smsCodes")) server.state.add("smsCodes", new JsonObject());
        return server.state.getAsJsonObject("smsCodes");
    }

    private static JsonObject newUser(BackendServer server, String phone) {
        long maxId = 10000;
        for (JsonObject u : Beans.list(server.array("users"))) {
            maxId = Math.max(maxId, Long.parseLong(Beans.str(u, "userId")));
        }
        JsonObject user = new JsonObject();
        user.addProperty("userId", String.valueOf(maxId + 1));
        user.addProperty("phoneNumber", phone);
        user.addProperty("nickname", "用户" + phone.substring(phone.length() - 4));
        user.addProperty("sex", "0");
        user.addProperty("identity", "0");
        user.addProperty("uniqueId", Long.toHexString(RANDOM.nextLong() & 0xffffffffL));
        user.addProperty("contribution", 0);
        user.addProperty("redPaper", "0.00");
        server.array("users").add(user);
        return user;
    }

    private static String userSig(String userId) {
        byte[] nonce = new byte[12];
        RANDOM.nextBytes(nonce);
        String raw = userId + ":" + (System.currentTimeMillis() / 1000 + 86400 * 180) + ":"
                + Base64.getEncoder().encodeToString(nonce);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(raw.getBytes(StandardCharsets.UTF_8));
    }
}
