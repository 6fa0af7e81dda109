package standin.server;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Part of the backend stand-in (see BackendServer): the app-wide "share/" paths: adverts, live
 * banners, the current app version and file uploads; the "commodityShare/" paths: the mini-program
 * page of a share type and the mini-program code (a QR image) of one shared item.
 */
class ShareRoutes {

    static void register(BackendServer server) {
        server.seed("seed-share.json");
        // the web pages (agreements, rules) are served as text/html under h5/
        for (JsonObject page : Beans.list(server.array("h5Pages"))) {
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Beans.str(page, "title")
                    + "</title></head><body><h1>" + Beans.str(page, "title") + "</h1><p>" + Beans.str(page, "body")
                    + "</p></body></html>";
            server.storedFiles.put("h5/" + Beans.str(page, "name"), html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }

        // {type} -> the mini-program page path that type of share opens
        server.route("commodityShare/maSharePage", req -> sharePage(server, req.get("type")));

        // JSON {type, id, shareId} -> Base64 PNG of the code that opens the page with ?id=&shareId=; kept in "shares"
        server.route("commodityShare/generateWxMaQrcode", req -> {
            String page = sharePage(server, req.get("type"));
            String id = req.require("id", "分享内容不存在");
            String shareId = req.get("shareId") == null ? "0" : req.get("shareId");
            String scene = page + "?id=" + id + "&shareId=" + shareId;
            JsonObject share = new JsonObject();
            share.addProperty("type", req.get("type"));
            share.addProperty("id", id);
            share.addProperty("shareId", shareId);
            share.addProperty("scene", scene);
            share.addProperty("addTime", Beans.now());
            server.array("shares").add(share);
            return qrPng(scene, 280);
        });

        // {type} -> HomeAdvE of that advert place, or no data when none is set
        server.route("share/queryMessage", req -> {
            if (req.get("pageCurr") != null) return MineRoutes.messages(server, req); // the message list (MsgListActivity)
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

    static String sharePage(BackendServer server, String type) {
        if (type == null) throw new BackendServer.ApiError(500, "分享类型不能为空");
        JsonObject page = BackendServer.findBy(server.array("sharePages"), "type", type);
        if (page == null) throw new BackendServer.ApiError(500, "不支持的分享类型");
        return Beans.str(page, "page");
    }

    /** The text as a QR code, a Base64 PNG of size x size pixels. */
    static String qrPng(String text, int size) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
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
