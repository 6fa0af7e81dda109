// Stand-in for ShareSDK's cn.sharesdk.facebook.Facebook: the Facebook sign-in platform.
package cn.sharesdk.facebook;

import cn.sharesdk.framework.Platform;

public class Facebook extends Platform {

    public static final String NAME = "Facebook";

    @Override
    public String getName() {
        return NAME;
    }
}
