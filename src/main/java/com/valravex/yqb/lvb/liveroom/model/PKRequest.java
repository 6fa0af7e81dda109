package com.valravex.yqb.lvb.liveroom.model;

/**
 * PK请求（type "request"，action "start"/"stop"），timestamp 为毫秒
 */
public class PKRequest {
    public String accelerateURL;
    public String action;
    public String roomID;
    public long timestamp;
    public String type;
    public String userAvatar;
    public String userID;
    public String userName;
}
