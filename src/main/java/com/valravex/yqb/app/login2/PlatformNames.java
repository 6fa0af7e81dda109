/*
 * Maps the short platform keys that callers pass to login onto ShareSDK platform names. The map is
 * filled once by a static block, and LoginManager returns silently for any key without an entry.
 */
package com.valravex.yqb.app.login2;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

public class PlatformNames {

    public static final Map<String, String> platformNames = new HashMap<>();

    static {
        platformNames.put("qq", QQ.NAME);
        platformNames.put("qzone", QZone.NAME);
        platformNames.put("wx", Wechat.NAME);
        platformNames.put("wchat", WechatMoments.NAME);
        platformNames.put("facebook", Facebook.NAME);
        platformNames.put("twitter", Twitter.NAME);

    }
}
