package com.valravex.yqb.lvb.liveroom.roomutil.commondef;

/**
 * 直播登录信息（userRegister/liveLogin、创建直播间的返回）：IM 登录信息和直播间推流信息
 */
public class LoginInfo {
    public String liveId;
    public String pushURL;
    public long sdkAppID;
    public String userAvatar;
    public String userID;
    public String userName;
    public String userSig;
}
