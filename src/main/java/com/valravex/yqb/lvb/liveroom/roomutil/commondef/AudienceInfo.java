package com.valravex.yqb.lvb.liveroom.roomutil.commondef;

/**
 * 观众信息（进入直播间）
 */
public class AudienceInfo {
    public String userAvatar;
    public String userID;
    public String userName;
}
