/*
 * Shares a Share object to the WeChat chat or timeline scene through the OpenSDK. forActivity
 * binds an Activity, and getSender builds a sender that uses the configured app id. The sender
 * routes each share to a mini-program card, a webpage or image message, or, for image-only shares,
 * a saved JPEG passed to WeChat's share screens by explicit intent. SDK sends report failure to an
 * optional callback if WeChat is missing or registration fails; otherwise they report whether
 * sendReq was accepted. The image-file route never reports. On every path that reaches a send, the
 * Share's bitmap is recycled, so it cannot be reused afterwards.
 */
package com.valravex.yqb.common.share.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.valravex.yqb.common.share.bean.Share;
import com.valravex.yqb.common.share.config.WxAppConfig;
import com.valravex.yqb.common.share.util.TimestampUtil;
import com.valravex.yqb.common.util.BitmapUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class WxShareHelper {

    /**
     * Set only by forActivity. It is used to create the SDK API, resolve the FileProvider URI,
     * show the toast and start WeChat's activity.
     */
    private Activity activity;

    public interface ShareCallback {
        void onSuccess();

        void onFailed();
    }


    public static WxShareHelper forActivity(Activity activity) {
        WxShareHelper helper = new WxShareHelper();
        helper.activity = activity;
        return helper;
    }

    /**
     * A new sender is built on each call, and it reads WxAppConfig.appId at that moment, so a
     * changed id applies to later senders only.
     */
    public WxSender getSender() {
        return new WxSender(WxAppConfig.appId);
    }

    /**
     * Non-static so that it can reach the outer helper's activity.
     */
    public class WxSender {
        String appId;

        WxSender(String appId) {
            this.appId = appId;
        }

        /**
         * isShareMini chooses a mini-program card. Otherwise the share goes out as a webpage or
         * image message, and the scene constant decides whether it lands in chat or the timeline.
         */
        public void shareToSession(Share share, ShareCallback callback) {
            if (share.isShareMini()) {
                sendMiniProgram(share, SendMessageToWX.Req.WXSceneSession, callback);
            } else {
                sendWebPageOrImage(share, SendMessageToWX.Req.WXSceneSession, callback);
            }
        }

        public void shareToTimeline(Share share, ShareCallback callback) {
            if (share.isShareMini()) {
                sendMiniProgram(share, SendMessageToWX.Req.WXSceneTimeline, callback);
            } else {
                sendWebPageOrImage(share, SendMessageToWX.Req.WXSceneTimeline, callback);
            }
        }

        /**
         * Returns null when WeChat is not installed or registerApp fails. Both send methods treat
         * null as failure and never reach sendReq.
         */
        private IWXAPI createApi() {
            IWXAPI api =  WXAPIFactory.createWXAPI(activity, appId, false);
            if(!api.isWXAppInstalled()){
                return null;
            }
            boolean i  = api.isWXAppInstalled();
            if(!i){
                return null;
            }
            // 将应用的appId注册到微信
            boolean b = api.registerApp(appId);
            if(!b){
                return null;
            }
            return api;
        }

        private void sendMiniProgram(Share share, int scene, ShareCallback callback) {
            IWXAPI mWxApi = createApi();
            if(mWxApi == null){
                if (callback != null) {
                    callback.onFailed();
                }
                return;
            }

            Bitmap imgBmp = share.getThumbBitmap();
            WXMiniProgramObject object = new WXMiniProgramObject();
            // 低版本 url
            object.webpageUrl = "http://www.shop.example";
            object.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
            object.userName = "YOUR_MINI_PROGRAM_ID"; // 原始微信ID
            // TextUtils.isEmpty covers both null and "", so either one falls back to the fixed
            // default page path.
            object.path = TextUtils.isEmpty(share.getMinaPath()) ?  "/pages/y_play/y_play" : share.getMinaPath();     //拉起小程序页面的可带参路径，不填默认拉起主页面

            WXMediaMessage msg = new WXMediaMessage(object);
            msg.title = TextUtils.isEmpty(share.getTitle()) ? "益企播" : share.getTitle();
            // 小程序消息thumbData大小不超过128kb
            msg.thumbData = BitmapUtil.compressToSize(imgBmp, 100);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction tag lets the SDK's later response be matched to this request.
            req.transaction = TimestampUtil.appendTimestamp("webpage");
            req.message = msg;
            req.scene = scene;


            // The success branch also runs when callback is null, so the else branch only ever
            // runs with a non-null callback. Both branches recycle the bitmap. A null thumbnail is
            // not guarded on this path.
            if (mWxApi.sendReq(req) || callback == null) {
                if (callback != null) {
                    callback.onSuccess();
                }
                if (!imgBmp.isRecycled()) {
                    imgBmp.recycle();
                }
            } else {
                callback.onFailed();
                if (!imgBmp.isRecycled()) {
                    imgBmp.recycle();
                }
            }
        }

        /**
         * An image-only share that has a bitmap skips the SDK and the callback entirely. WeChat is
         * never checked here; its absence surfaces as an exception inside shareImageFile.
         */
        private void sendWebPageOrImage(Share share, int scene, ShareCallback callback) {
            if(share.getThumbBitmap() != null && share.isOnlyImg()){
                shareImageFile(share.getThumbBitmap(), scene);
                return;
            }
            IWXAPI mWxApi = createApi();
            if(mWxApi == null){
                if (callback != null) {
                    callback.onFailed();
                }
                return;
            }

            Bitmap imgBmp = share.getThumbBitmap();


            SendMessageToWX.Req req = new SendMessageToWX.Req();
            WXMediaMessage msg;
            // A non-empty URL produces a webpage card that uses the bitmap only as a thumbnail.
            // Otherwise the bitmap itself is sent as the image object.
            if(!TextUtils.isEmpty(share.getUrl())){
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = share.getUrl();
                msg = new WXMediaMessage(webpage);
                msg.title = share.getTitle();
                msg.description = share.getContent();
                // The 150x150 copy is made before the original is recycled, because
                // createScaledBitmap needs the original's pixels. compressThumb then recycles the
                // copy.
                Bitmap scaled = Bitmap.createScaledBitmap(imgBmp, 150, 150, true);
                imgBmp.recycle();
                msg.thumbData = compressThumb(scaled, true);
                req.transaction = TimestampUtil.appendTimestamp("webpage");
                req.message = msg;
                req.scene = scene;
            } else {
                WXImageObject imgObj = new WXImageObject(imgBmp);
                msg = new WXMediaMessage();
                msg.mediaObject = imgObj;
                Bitmap scaled = Bitmap.createScaledBitmap(imgBmp, 150, 150, true);
                imgBmp.recycle();
                msg.thumbData = compressThumb(scaled, true);
                req.transaction = TimestampUtil.appendTimestamp("img");
                req.message = msg;
                req.scene = scene;
            }

            if (mWxApi.sendReq(req) || callback == null) {
                if (callback != null) {
                    callback.onSuccess();
                }
                if (!imgBmp.isRecycled()) {
                    imgBmp.recycle();
                }
            } else {
                callback.onFailed();
                if (!imgBmp.isRecycled()) {
                    imgBmp.recycle();
                }
            }
        }



        /**
         * Encodes the thumbnail as PNG, which is lossless, so Android ignores the quality value of
         * 100. The log shows the raw in-memory byte count, not the encoded size: a 150x150
         * ARGB_8888 bitmap is 150*150*4 = 90000 bytes and logs 90kb. Recycling happens only after
         * compress, which needs the pixels. Closing a ByteArrayOutputStream has no effect, so the
         * catch block never runs.
         */
        public byte[] compressThumb(Bitmap thumb, boolean recycle) {
            int i = thumb.getByteCount();
            Log.d("bmp", "kb ===== " + i / 1000 + "kb");
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.PNG, 100, baos);
            if (recycle) {
                thumb.recycle();
            }
            byte[] result = baos.toByteArray();
            try {
                baos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Saves the bitmap, which recycles it, then launches WeChat's image share screen by
         * explicit class name: the timeline UI for the timeline scene and the image UI otherwise.
         * The URI authority must match a provider declared in the app manifest, or getUriForFile
         * throws. That error, and ActivityNotFoundException when WeChat is absent, both end in the
         * toast. Request code 1 comes back to the activity's onActivityResult.
         */
        private void shareImageFile(Bitmap imgBmp, int scene) {
            try {
                String pash = saveBitmapToFile(imgBmp);


                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // 由文件得到uri
                Uri imageUri = FileProvider.getUriForFile(activity, "com.valravex.yqb.provider", new File(pash));
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                shareIntent.setType("image/*");
                shareIntent.setClassName("com.tencent.mm",
                        scene == SendMessageToWX.Req.WXSceneTimeline ? "com.tencent.mm.ui.tools.ShareToTimeLineUI" : "com.tencent.mm.ui.tools.ShareImgUI");
                activity.startActivityForResult(shareIntent, 1);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, "请安装微信", Toast.LENGTH_SHORT).show();
            }

        }


    }

    /**
     * Creates Pictures/yqb/share/ in public external storage if needed and writes a quality-100
     * JPEG named <currentTimeMillis>.jpg. The bitmap is recycled in finally whether or not the
     * write succeeded. Once the path is built it is returned even if writing failed; null comes
     * back only if building the path throws.
     */
    public static String saveBitmapToFile(Bitmap bitmap) {
        FileOutputStream fos = null;
        String url = null;
        try {
            url = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "yqb/share/";
            File file = new File(url);
            if (!file.exists()) {
                file.mkdirs();
            }

            url = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "yqb/share/" +
                    System.currentTimeMillis() + ".jpg";
            fos = new FileOutputStream(url);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            // Covers the path where an exception skips the close in the try block; a second close
            // on an already closed stream does no harm.
            closeQuietly(fos);
        }
        return url;
    }

    /**
     * Skips a null array and null elements. An IOException from one close is printed, not thrown,
     * so the remaining closeables are still closed.
     */
    static void closeQuietly(Closeable... closeables) {
        if (closeables == null) return;
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
