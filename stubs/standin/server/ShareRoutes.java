package standin.server;

import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Part of the backend stand-in (see BackendServer): the app-wide "share/" paths: adverts, live
 * banners, the current app version and file uploads.
 */
class ShareRoutes {

    static void register(BackendServer server) {
        // {type} -> HomeAdvE of that advert place, or no data when none is set
        server.route("share/queryMessage", req -> {
            String type = req.get("type");
            JsonObject found = null;
            for (JsonObject adv : Beans.list(server.array("adverts"))) {
                if (type == null || type.equals(Beans.str(adv, "type"))) found = adv;
            }
            if (found == null) return null;
            JsonObject out = new JsonObject();
            out.addProperty("imageUrl", Beans.str(found, "imageUrl"));
            out.addProperty("imageHttp", Beans.str(found, "imageHttp"));
            return out;
        });

        server.route("share/queryBanner", req -> Beans.banners(server, "live"));

        // {appType} -> AppVersion: the newest version published for that app type
        server.route("share/queryAppVersion", req -> {
            String appType = req.get("appType");
            JsonObject newest = null;
            for (JsonObject v : Beans.list(server.array("appVersions"))) {
                if (appType != null && !appType.equals(Beans.str(v, "appType"))) continue;
                if (newest == null || compareVersion(Beans.str(v, "newVersion"), Beans.str(newest, "newVersion")) > 0) {
                    newest = v;
                }
            }
            if (newest == null) throw new BackendServer.ApiError(500, "暂无版本信息");
            JsonObject out = newest.deepCopy();
            out.remove("appType");
            return out;
        });

        // {file, path (folder)} -> the address of the stored file, kept under a new name with the sent extension
        server.route("share/uploadFile", req -> {
            server.user(req);
            byte[] file = req.files.get("file");
            if (file == null || file.length == 0) throw new BackendServer.ApiError(500, "请选择要上传的文件");
            String folder = req.get("path") == null ? "" : req.get("path").replaceAll("^/+|/+$", "");
            String sentName = req.fileNames.get("file");
            int dot = sentName.lastIndexOf('.');
            String name = UUID.randomUUID().toString().replace("-", "") + (dot < 0 ? "" : sentName.substring(dot));
            String key = folder.isEmpty() ? name : folder + "/" + name;
            server.storedFiles.put(key, file);
            return server.baseUrl() + "files/" + key;
        });
    }

    static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? part(pa[i]) : 0;
            int vb = i < pb.length ? part(pb[i]) : 0;
            if (va != vb) return va > vb ? 1 : -1;
        }
        return 0;
    }

    private static int part(String part) {
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
