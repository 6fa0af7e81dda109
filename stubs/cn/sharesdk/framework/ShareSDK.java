// Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK: looks platforms up by name.
package cn.sharesdk.framework;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates each known platform on first lookup and caches it; the synchronized getPlatform shares
 * one instance across threads, and an unknown name gives null and is not cached.
 */
public class ShareSDK {

    private static final Map<String, Platform> platforms = new HashMap<>();

    /**
     * One instance per platform name; null for an unknown name.
     */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = newPlatform(name);
            if (platform != null) {
                platforms.put(name, platform);
            }
        }
        return platform;
    }

    private static Platform newPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        } else if (QQ.NAME.equals(name)) {
            return new QQ();
        } else if (QZone.NAME.equals(name)) {
            return new QZone();
        } else if (Facebook.NAME.equals(name)) {
            return new Facebook();
        } else if (Twitter.NAME.equals(name)) {
            return new Twitter();
        }
        return null;
    }
}
