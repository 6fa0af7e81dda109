package com.valravex.yqb.lvb.liveroom.roomutil.commondef;

/**
 * 主播信息（PK对象、PK主播列表）
 */
public class AnchorInfo {
    public String accelerateURL;
    public String liveID;
    public String userAvatar;
    public String userID;
    public String userName;

    public AnchorInfo(String userID, String liveID, String userName, String userAvatar) {
        this(userID, liveID, userName, userAvatar, "");
    }

    public AnchorInfo(String userID, String liveID, String userName, String userAvatar, String accelerateURL) {
        this.userID = userID;
        this.liveID = liveID;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.accelerateURL = accelerateURL;
    }
}
